/*
 * Wraps a response made of result, result code, message and a list of DataBean entries. Each
 * DataBean holds an id, name, picture, chat room id, introduction, audio and video live URLs, a
 * live switch and its own list of ColumnEntity items. Both classes are Serializable, and DataBean
 * is also Cloneable. When setColumns is called, each column receives the parent's chat room id and
 * fOtherAudioLiveUrl, so those two parent fields should be set before the columns are assigned.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

public class RadioEntity implements Serializable {

    /**
     * Both status fields are Strings, so any checks against them are string comparisons.
     */
    private String result;
    private String resultcode;
    private String message;
    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<RadioEntity.DataBean> data;


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<RadioEntity.DataBean> getData() {
        return data;
    }

    public void setData(List<RadioEntity.DataBean> data) {
        this.data = data;
    }


    /**
     * Includes data, which prints each DataBean's toString, and that in turn prints its columns.
     */
    @Override
    public String toString() {
        return "RadioEntity{" +
                "result='" + result + '\'' +
                ", resultcode='" + resultcode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable, Cloneable {

        private String fId;
        private String fName;
        private String fPicture;
        private String fChatRoomId;
        private String fBriefIntroduction;
        private String fIosAudioLiveUrl;
        private String fOtherAudioLiveUrl;


        /**
         * Filled only through setColumns, which rewrites fields on each element.
         */
        private List<ColumnEntity> columns;
        private String fIosVideoLiveUrl;
        /**
         * An int, not a boolean; this class does not read it.
         */
        private int fLiveSwitch;
        private String fVideoLiveUrl;
        private String fWebVideoLiveUrl;

        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getFName() {
            return fName;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public String getFPicture() {
            return fPicture;
        }

        public void setFPicture(String fPicture) {
            this.fPicture = fPicture;
        }

        public String getfChatRoomId() {
            return fChatRoomId;
        }

        public void setfChatRoomId(String fChatRoomId) {
            this.fChatRoomId = fChatRoomId;
        }

        public String getFBriefIntroduction() {
            return fBriefIntroduction;
        }

        public void setFBriefIntroduction(String fBriefIntroduction) {
            this.fBriefIntroduction = fBriefIntroduction;
        }

        public String getFIosAudioLiveUrl() {
            return fIosAudioLiveUrl;
        }

        public void setFIosAudioLiveUrl(String fIosAudioLiveUrl) {
            this.fIosAudioLiveUrl = fIosAudioLiveUrl;
        }

        public String getFOtherAudioLiveUrl() {
            return fOtherAudioLiveUrl;
        }

        public void setFOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
            this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
        }

        public List<ColumnEntity> getColumns() {
            return columns;
        }

        // 把电台的聊天室和直播地址同步给每个栏目
        public void setColumns(List<ColumnEntity> columns) {
            // Loops by index and throws NullPointerException on a null list, while an empty list
            // is stored with no changes. Each column's fChatRoomId and fOtherAudioLiveUrl are
            // overwritten with this bean's current values, so changing those values later does not
            // update the columns.
            for (int i = 0; i < columns.size(); i++) {
                columns.get(i).setfChatRoomId(getfChatRoomId());
                columns.get(i).setfOtherAudioLiveUrl(getFOtherAudioLiveUrl());
            }
            // Stores the caller's list itself, so the caller and this bean share the same elements
            // and later edits show through.
            this.columns = columns;
        }

        public String getFIosVideoLiveUrl() {
            return fIosVideoLiveUrl;
        }

        public void setFIosVideoLiveUrl(String fIosVideoLiveUrl) {
            this.fIosVideoLiveUrl = fIosVideoLiveUrl;
        }

        public int getFLiveSwitch() {
            return fLiveSwitch;
        }

        public void setFLiveSwitch(int fLiveSwitch) {
            this.fLiveSwitch = fLiveSwitch;
        }

        public String getFVideoLiveUrl() {
            return fVideoLiveUrl;
        }

        public void setFVideoLiveUrl(String fVideoLiveUrl) {
            this.fVideoLiveUrl = fVideoLiveUrl;
        }

        public String getFWebVideoLiveUrl() {
            return fWebVideoLiveUrl;
        }

        public void setFWebVideoLiveUrl(String fWebVideoLiveUrl) {
            this.fWebVideoLiveUrl = fWebVideoLiveUrl;
        }

        /**
         * Makes a shallow copy: the clone shares the same columns list and ColumnEntity objects,
         * so changing a column through one bean changes it for both. The cast holds because
         * Object.clone keeps the runtime class.
         */
        @Override
        public RadioEntity.DataBean clone() throws CloneNotSupportedException {
            return (DataBean) super.clone();
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "fId='" + fId + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fPicture='" + fPicture + '\'' +
                    ", fChatRoomId='" + fChatRoomId + '\'' +
                    ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                    ", fIosAudioLiveUrl='" + fIosAudioLiveUrl + '\'' +
                    ", fOtherAudioLiveUrl='" + fOtherAudioLiveUrl + '\'' +
                    ", columns=" + columns +
                    ", fIosVideoLiveUrl='" + fIosVideoLiveUrl + '\'' +
                    ", fLiveSwitch=" + fLiveSwitch +
                    ", fVideoLiveUrl='" + fVideoLiveUrl + '\'' +
                    ", fWebVideoLiveUrl='" + fWebVideoLiveUrl + '\'' +
                    '}';
        }
    }
}
