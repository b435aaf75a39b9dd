/*
 * String constants for the D_Audio table's column names, plus the code values some columns hold.
 * IsOperated takes isOperated_YES or isOperated_NO ("1" or "0"), and F_SYZT takes one of the three
 * STATUS_ codes. Some fields alias the same key, so reading either one reads the same column.
 */
package com.eltevik.ddfm.tablefield;

/**
 * 节目
 */
public class AudioField {

    public static final String tableName = "D_Audio";

    public static final String rowKey = "RowKey";// 字符串 节目ID

    public static final String id = "Id";// 数字型 序列号

    public static final String del = "Del";// 字符串 是否删除	0为不删除，1为已删除	,默认0

    public static final String timeStamp = "TimeStamp";// 时间戳 时间戳
    public static final String icon = "Icon";// 节目图像ICON地址

    public static final String label = "Label";// 字符串 标签 来自我的标签/系统标签…

    public static final String playTime = "PlayTimes";


    public static final String goodTime = "PraiseTimes";// 节目点赞次数


    public static final String commentTime = "CommentTimes";// 节目评论次数

    public static final String size = "Size";

    /**
     * length and audioLength both hold "Length"; either refers to the same column.
     */
    public static final String length = "Length";

    public static final String audioLength = "Length";

    public static final String simpleIntro = "Brief";// 简介


    public static final String albumName = "AlbumName";

    public static final String uploadOS = "OS";// 数字型 手机系统 1:android 2:ios

    public static final String albumId = "AlbumID";// 专辑ID

    public static final String isOperated = "IsOperated";// 字符型 是否已处理

    public static final String authorName = "F_CRUserName";// 字符串 节目创建者名字

    public static final String authorId = "F_CRUser";// 字符串 节目创建者ID

    /**
     * The codes are Strings, so a value read as a number must be converted before comparing it
     * with them.
     */
    public static final String isOperated_YES = "1";

    public static final String isOperated_NO = "0";

    public static final String STATUS = "F_SYZT";

    public static final String STATUS_DRAFT = "0";//草稿

    public static final String STATUS_TO_AUDIT = "1";//待审核

    public static final String STATUS_RELEASE = "2";//已发布

    /**
     * Same value as ActivityUserField.codedUrl.
     */
    public static final String codeUrl = "CodedUrl";




    public static final String isCollected = "AudioIsCollected";//未收藏为0 已收藏为1



    /**
     * "Name" is also the value of AlbumField.albumName and ActivityField.name.
     */
    public static final String audioName = "Name";


    /**
     * Unlike F_SYZT, no value constants are defined for CodedStatus here.
     */
    public static final String codedStatus = "CodedStatus";


    public static final String failReason = "RebutReason";


    public static final String audioGUID = "FileGuid";



    public static final String authorIcon = "F_CRUserIcon";

    public static final String createDate = "F_CRDATE";

    public static final String changeDate = "F_CHDATE";

    /**
     * count and categoryList repeat the keys AlbumField uses for the same names.
     */
    public static final String count = "Count";

    public static final String categoryList = "CategoryList";


}
