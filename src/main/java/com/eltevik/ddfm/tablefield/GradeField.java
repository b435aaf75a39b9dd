package com.eltevik.ddfm.tablefield;

public class GradeField {

    /**
     * The table is D_Score, yet the points value is read from "Value"; "Score" is a separate key.
     */
    public static final String tableName = "D_Score";
    public static final String rowKey = "RowKey";//字符串 UGC的专辑ID或者节目ID或者直播专辑
    public static final String mediaId = "MediaId";//字符串	音/视频ID
    public static final String gradeNum = "Value";//数字型	积分值
    /**
     * Description maps to "Remark".
     */
    public static final String Description = "Remark";//字符串	积分
    public static final String date = "Date";
    public static final String score = "Score";


    public static final String type = "Type";//字符串 积分类型 分享 听123次直播 听获得积分
    public static final String os = "OS";//字符串 android/ios/wp/b


    //积分点标准
    public static final String Type_UPDATE = "601";//上传
    /**
     * Type codes are strings, so "801" will not equal the number 801.
     */
    public static final String Type_BUYING = "801";//消费
    public static final String Type_Share_F = "303";//分享APP
    public static final String Type_Share_SINGLE = "313";//分享时间点节目
    public static final String Type_Share_MULTI = "304";//分享时间点专辑
    public static final String Type_Listen_30_min = "701";//连续听 10分
    public static final String Type_Listen_1 = "702";//首次听 5分
    public static final String Type_Listen_2 = "703";//第二次听 2分
    public static final String Type_Listen_F = "301";//第一次听电台 10分


}
