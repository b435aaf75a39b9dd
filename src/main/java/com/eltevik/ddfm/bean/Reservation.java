/*
 * Holds one booked program as ten plain string fields. They are set either all at once through the
 * full constructor or one at a time through setters on an empty instance. Nothing is parsed or
 * checked, so the date and time values stay in whatever text form the caller supplies, and any
 * field not set stays null.
 */
package com.eltevik.ddfm.bean;

public class Reservation {

	private String id;
	private String columnId;// 电台id
	private String mediaId;// 电台对应的节目ID
	private String icon;
	private String columnName;// 电台name

	private String playDate;// 播出日期yyyy-MM-dd
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	private String reservationTime;// 预约时间
	private String detail_time;

	/**
	 * Every argument is a String, so the order id, columnId, mediaId, icon, columnName, playDate,
	 * startTime, endTime, reservationTime, detail_time must be kept exactly. Two swapped arguments
	 * still compile and silently land in the wrong fields.
	 */
	public Reservation(String id, String columnId, String mediaId, String icon, String columnName,
			String playDate, String startTime, String endTime,
			String reservationTime, String detail_time) {

		super();
		this.id=id;
		this.columnId = columnId;
		this.mediaId = mediaId;
		this.icon = icon;
		this.columnName = columnName;
		this.playDate = playDate;
		this.startTime = startTime;
		this.endTime = endTime;
		this.reservationTime = reservationTime;
		this.detail_time = detail_time;
	}

	/**
	 * Leaves every field null, and each getter returns null until the matching setter has run.
	 */
	public Reservation() {
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getPlayDate() {
		return playDate;
	}

	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getReservationTime() {
		return reservationTime;
	}

	public void setReservationTime(String reservationTime) {
		this.reservationTime = reservationTime;
	}

	public String getDetail_time() {
		return detail_time;
	}

	public void setDetail_time(String detail_time) {
		this.detail_time = detail_time;
	}

  
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
