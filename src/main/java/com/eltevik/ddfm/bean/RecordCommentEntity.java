/*
 * Joins one comment with the item it refers to: a TopicCommentEntity, an int objType, an Obj
 * holding that item's fields, and further comment and topic fields. The nested Obj is a flat
 * record of content, author, counts, timestamps and moderation flags, read and written through
 * plain getters and setters. No field is validated or derived.
 */
package com.eltevik.ddfm.bean;

public class RecordCommentEntity {

    private TopicCommentEntity comment;
    /**
     * An int code whose values are not defined in this class.
     */
    private int objType;
    private Obj obj;
    private TopicCommentEntity objComment;
    private TopicDetailEntity objTopic;

    public TopicCommentEntity getComment() {
        return comment;
    }

    public int getObjType() {
        return objType;
    }

    public Obj getObj() {
        return obj;
    }

    public void setComment(TopicCommentEntity comment) {
        this.comment = comment;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * A static nested class, so it can be created without an outer RecordCommentEntity. Its fields
     * are null, 0 or 0L until set.
     */
    public static class Obj {

        private String fContent;
        private String fCreateUserPicture;
        private int fLikeNum;
        /**
         * fCheckTime, like fCrdate and fChdate, is a long that reads 0 until set, and this class
         * does not fix its unit.
         */
        private long fCheckTime;
        private int fIsDelete;
        private int fCommentObjType;
        /**
         * Reply and like counts are ints that start at 0; nothing here increments them.
         */
        private int fReplyNum;
        private String fCreateUserNickname;
        private long fCrdate;
        private String fCreateUserid;
        /**
         * Popularity is a String, not a number, so it is stored as received and any numeric use
         * needs parsing.
         */
        private String fPopularity;
        private long fChdate;
        /**
         * Check status, delete, report and filter result are int flags or codes whose values this
         * class does not define.
         */
        private int fCheckStatus;
        private int fIsReport;
        private int fSensitiveWordFilterResult;
        private String fCommentObjOwnerId;
        /**
         * The only field without the f prefix, so its accessors are getSource and setSource.
         */
        private int source;
        /**
         * fCommentObjId, fCommentObjType and fCommentObjOwnerId describe the commented item
         * together, but they are set one by one with no check that they agree.
         */
        private String fCommentObjId;
        private String fId;

        /**
         * Accessors are get or set followed by the field name with its f capitalised, for example
         * getFCreateUserid for fCreateUserid.
         */
        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getFContent() {
            return fContent;
        }

        public void setFContent(String fContent) {
            this.fContent = fContent;
        }

        public String getFCreateUserid() {
            return fCreateUserid;
        }

        public void setFCreateUserid(String fCreateUserid) {
            this.fCreateUserid = fCreateUserid;
        }

        public String getFCreateUserNickname() {
            return fCreateUserNickname;
        }

        public void setFCreateUserNickname(String fCreateUserNickname) {
            this.fCreateUserNickname = fCreateUserNickname;
        }

        public String getFCreateUserPicture() {
            return fCreateUserPicture;
        }

        public void setFCreateUserPicture(String fCreateUserPicture) {
            this.fCreateUserPicture = fCreateUserPicture;
        }

        public long getFCrdate() {
            return fCrdate;
        }

        public void setFCrdate(long fCrdate) {
            this.fCrdate = fCrdate;
        }

        public long getFChdate() {
            return fChdate;
        }

        public void setFChdate(long fChdate) {
            this.fChdate = fChdate;
        }

        public int getFCommentObjType() {
            return fCommentObjType;
        }

        public void setFCommentObjType(int fCommentObjType) {
            this.fCommentObjType = fCommentObjType;
        }

        public String getFCommentObjId() {
            return fCommentObjId;
        }

        public void setFCommentObjId(String fCommentObjId) {
            this.fCommentObjId = fCommentObjId;
        }

        public String getFCommentObjOwnerId() {
            return fCommentObjOwnerId;
        }

        public void setFCommentObjOwnerId(String fCommentObjOwnerId) {
            this.fCommentObjOwnerId = fCommentObjOwnerId;
        }

        public int getFReplyNum() {
            return fReplyNum;
        }

        public void setFReplyNum(int fReplyNum) {
            this.fReplyNum = fReplyNum;
        }

        public int getFLikeNum() {
            return fLikeNum;
        }

        public void setFLikeNum(int fLikeNum) {
            this.fLikeNum = fLikeNum;
        }

        public String getFPopularity() {
            return fPopularity;
        }

        public void setFPopularity(String fPopularity) {
            this.fPopularity = fPopularity;
        }

        public long getFCheckTime() {
            return fCheckTime;
        }

        public void setFCheckTime(long fCheckTime) {
            this.fCheckTime = fCheckTime;
        }

        public int getFCheckStatus() {
            return fCheckStatus;
        }

        public void setFCheckStatus(int fCheckStatus) {
            this.fCheckStatus = fCheckStatus;
        }

        public int getFIsDelete() {
            return fIsDelete;
        }

        public void setFIsDelete(int fIsDelete) {
            this.fIsDelete = fIsDelete;
        }

        public int getFIsReport() {
            return fIsReport;
        }

        public void setFIsReport(int fIsReport) {
            this.fIsReport = fIsReport;
        }

        public int getFSensitiveWordFilterResult() {
            return fSensitiveWordFilterResult;
        }

        public void setFSensitiveWordFilterResult(int fSensitiveWordFilterResult) {
            this.fSensitiveWordFilterResult = fSensitiveWordFilterResult;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }

}
