/*
 * String constants naming the columns of the D_ActivityUser table, where one record mixes three
 * groups of keys. Keys prefixed activity describe the activity, those prefixed audio describe the
 * submitted audio, and those prefixed activityUser describe the participant. The contact keys at
 * the end carry no prefix. Several values repeat keys from other table classes but have different
 * field names here, so code that copies values between record types must translate field by field.
 */
package com.eltevik.ddfm.tablefield;

/**
 * User相关字段
 *
 */
public class ActivityUserField {
    /*D_ActivityUser*/
    public static final String tableName = "D_ActivityUser";

    /**
     * Distinct from activityUserID ("ActivityUserID") even though both are labelled as a user ID;
     * choose by column, not by label.
     */
    public static final String rowKey = "RowKey";//字符串 用户ID

    public static final String activityID = "ActivityID";//字符串 活动ID

    public static final String voteCount = "VoteCount";//数字型 投票总数

    /**
     * Same 0–3 codes as ActivityField.activityStatus, but stored under "Status", which in
     * ActivityField holds the publish state instead.
     */
    public static final String status = "Status";//数字 活动状态 报名未开始：0，报名中：1，报名结束：2，活动结束：3


    public static final String activityName = "ActivityName";//字符串 活动名字

    public static final String activityIcon = "ActivityIcon";//字符串 活动icon

    public static final String activityCRUserName = "ActivityCRUserName";


    /**
     * Spelled differently from AudioField.audioGUID ("FileGuid"), although both are described as
     * an audio GUID.
     */
    public static final String audioGuid = "AudioGuid";//字符串 音频地址Guid

    public static final String audioID = "AudioID";//数字 音频ID

    public static final String audioName = "AudioName";//字符串 音频名字

    public static final String audioIcon = "AudioIcon";//字符串 音频icon

    public static final String audioUploadTime = "AudioUploadTime";//datetime 音频上传时间


    /**
     * Same value as ActivityField.createDate and AudioField.createDate, only named differently
     * here.
     */
    public static final String f_CRDATE = "F_CRDATE";//地层字段 创建时间

    public static final String f_CHDATE = "F_CHDATE";//底层字段 修改时间


    public static final String codedUrl = "CodedUrl";//字符串 音频地址

    public static final String activityUserID = "ActivityUserID";//字符串 用户ID

    public static final String activityUserName = "ActivityUserName";//字符串 用户名字

    public static final String activityUserRealName = "ActivityUserRealName";//字符串 用户真实姓名

    public static final String activityUserIcon = "ActivityUserIcon";//字符串 用户icon

    public static final String activityUserSex = "ActivityUserSex";//数字 用户性别 0为女，1为男，2为保密

    public static final String activityUserNumber = "ActivityUserNumber";

    public static final String activityUserBirth = "ActivityUserBirth";

    public static final String activityUserWorkplace = "ActivityUserWorkplace";
    public static final String activityUserJob = "ActivityUserJob";
    public static final String activityUserBrief = "ActivityUserBrief";
    public static final String activityUserAddress = "ActivityUserAddress";

    public static final String qq = "QQ";

    public static final String weChat = "WeChat";

    public static final String phone = "Phone";

    public static final String phoneBak = "PhoneBak";

    /**
     * The participant's email and ActivityField.email share the value "Email"; only the table
     * tells them apart.
     */
    public static final String email = "Email";




}
