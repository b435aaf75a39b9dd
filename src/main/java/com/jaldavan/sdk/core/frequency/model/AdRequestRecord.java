/*
 * Holds a per-position count of ad requests with the date that count belongs to, and supplies the
 * SQL that creates and drops the ad_request table storing such records.
 */
package com.jaldavan.sdk.core.frequency.model;

import com.jaldavan.sdk.core.manager.RequestHeaderTimeManger;
import com.jaldavan.sdk.core.util.DateUtil;

/**
 * Describe : 广告请求的记录
 */

public class AdRequestRecord {
    /**
     * The position id is fixed once built, while count and date change through the setters as the
     * record is updated.
     */
    private final String posId;
    private int count;
    private String date;

    public AdRequestRecord(String posId, int count, String date) {
        this.posId = posId;
        this.count = count;
        this.date = date;
    }
    public String getPosId() {
        return posId;
    }
    public int getCount() {
        return count;
    }
    public String getDate() {
        return date;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setDate(String date) {
        this.date = date;
    }
    /**
     * Stamps the record with the time held by RequestHeaderTimeManger, formatted as a string by
     * DateUtil, instead of taking a date from the caller.
     */
    public AdRequestRecord(String posId, int count) {
        this.posId = posId;
        this.count = count;
        String oldDate = DateUtil.formatDate(RequestHeaderTimeManger.getInstance().getTime());
        this.date = oldDate;
    }

    /**
     * 数据库的广告请求的记录的创建表语句
     */
    public static String getCreateTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("create table ad_request").append(" (");
        sql.append("pos_id text(32),");
        sql.append("count integer,");
        sql.append("date integer,");
        // With pos_id as the primary key, the table keeps at most one row per ad position, so each
        // position has a single running count.
        sql.append("primary key(").append("pos_id").append(")");
        sql.append(")");
        return sql.toString();
    }

    /**
     * 数据库的广告请求的记录的删除表语句
     */
    public static String getDropTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("drop table ad_request");
        return sql.toString();
    }


}
