package com.eltevik.ddfm.tablefield;

/**
 * 专辑
 */

public class AlbumField {
    public static final String tableName = "D_Album";

    public static final String rowKey = "RowKey";// 字符串 专辑ID

    public static final String id = "Id";// 数字型 序列号

    /**
     * The album name key is plain "Name"; "AlbumName" belongs to AudioField.
     */
    public static final String albumName = "Name";

    public static final String brief = "Brief";//字符串，简短介绍

    public static final String del = "Del";// 字符串 是否删除	0为不删除，1为已删除,默认0

    public static final String albumIcon = "Icon";// 字符串 专辑图像ICON地址

    public static final String isOperated = "IsOperated";// 字符型 是否已处理

    public static final String createDate = "F_CRDATE";// 地层字段 创建时间

    public static final String changeDate = "F_CHDATE";// 底层字段 修改时间

    public static final String audioCount = "AudioCount";//字符串 音频数量

    /**
     * The key is plural, "ShareTimes".
     */
    public static final String shareTime = "ShareTimes";

    public static final String audioPlayCount = "AudioPlayTimes"; //数字型 节目播放数

    public static final String labelName = "Label";// 字符串 标签 来自我的标签/系统标签…

    public static final String categoryList = "CategoryList";

    public static final String authorName = "F_CRUserName";// 字符串 专辑创建者名字

    public static final String authorId = "F_CRUser";// 字符串 专辑创建者ID

    public static final String authorIcon = "F_CRUserIcon";// 字符串 专辑创建者图标

    public static final String count = "Count";// 节目数

    /**
     * simpleIntro and brief both resolve to "Brief" and read the same value.
     */
    public static final String simpleIntro = "Brief";// 简介

    /**
     * IsOperated values are strings, so compare "0" and "1" as text.
     */
    public static final String isOperated_NO = "0";

    public static final String isOperated_YES = "1";

}
