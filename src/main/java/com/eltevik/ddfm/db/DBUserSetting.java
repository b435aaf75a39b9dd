/*
 * Defines the schema of a settings table with a text key and four integer columns. Outside this
 * class, only the table name, the create statement and the helper field are reachable, because the
 * column names are private.
 */
package com.eltevik.ddfm.db;

public class DBUserSetting {

    public PersonalDBOpenHelper mDatabaseHelper;
    public static final String TABLE_NAME = "setting";	// 表名
    private static final String ID = "ID";				//设置编号
    private static final String WIFI = "wifi";			//wifi状态下播放
    private static final String LISTEN = "listen";		//视听模式
    private static final String CLOSE = "close";		//定时关闭
    private static final String PUSH = "push";			//消息推送
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME
            + "("
            + ID + " Text primary key,"
            + WIFI + " Integer,"
            + LISTEN + " Integer,"
            + CLOSE + " Integer,"
            + PUSH + " Integer"
            + ");";

}
