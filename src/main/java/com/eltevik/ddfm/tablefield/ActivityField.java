/*
 * String constants naming the columns of the D_Activity table. Field names and stored values often
 * differ: createDate holds "F_CRDATE" and isOperated holds "IsOperated", so lookups must use these
 * constants rather than spelling keys by hand. Several values also appear in other table classes,
 * so a key alone does not show which table it came from.
 */
package com.eltevik.ddfm.tablefield;

/**
 * 活动类型
 */
public class ActivityField {

    /*D_Activity*/
    public static final String tableName = "D_Activity";

    /**
     * "RowKey" is the same value in every table class here; only the owning class tells which
     * table's ID it is.
     */
    public static final String rowKey = "RowKey";//字符串 活动ID

    public static final String id = "Id";//数字 序列号

    public static final String name = "Name";//字符串 活动名字

    public static final String icon = "Icon";//字符串 活动icon

    public static final String introduce = "Introduce";//字符串 活动详细介绍

    public static final String activityAddress = "ActivityAddress";//字符串 活动地址

    public static final String activityStatus = "ActivityStatus";//数字 活动状态 报名未开始：0，报名中：1，报名结束：2，活动结束：3

    public static final String voteStatus = "VoteStatus";//数字 投票状态 未开始：0，进行中：1，已结束：2

    public static final String voteStartTime = "VoteStartTime";//datetime 投票开始时间

    public static final String voteEndTime = "VoteEndTime";//datetime 投票结束时间

    public static final String signUpStartTime = "SignUpStartTime";

    public static final String signUpEndTime = "SignUpEndTime";

    public static final String startTime = "StartTime";//datetime 活动开始时间

    public static final String endTime = "EndTime";//datetime 活动结束时间

    public static final String createDate = "F_CRDATE";//地层字段 创建时间

    public static final String changeDate = "F_CHDATE";//底层字段 修改时间

    /**
     * These three F_CRUser keys carry the same values that AlbumField and AudioField expose as
     * authorId, authorName and authorIcon.
     */
    public static final String crUser = "F_CRUser";

    public static final String crUserName = "F_CRUserName";

    public static final String crUserIcon = "F_CRUserIcon";

    public static final String isOperated = "IsOperated";//接受字段 是否已处理

    /**
     * Not the same code set as activityStatus: here 0 means published, whereas activityStatus 0
     * means registration has not started.
     */
    public static final String status = "Status";//接受字段 0为发布，1为未发布，2为审核不通过

    public static final String contacts = "Contacts";

    public static final String hotLine1 = "HotLine1";

    public static final String hotLine2 = "HotLine2";

    public static final String worksRequire = "WorksRequire";

    public static final String topicNumber = "TopicNumber";

    public static final String price = "Price";

    public static final String enrollAddress = "EnrollAddress";

    public static final String email = "Email";

    /**
     * The same "Brief" value serves as simpleIntro in AlbumField and AudioField.
     */
    public static final String brief = "Brief";

    public static final String participateCount = "ParticipateCount";

    public static final String activityIntroduceFileName = "ActivityIntroduceFileName";

    public static final String uploadStatus = "UploadStatus";


}
