/*
 * One selectable range block, with start and end bounds, a checked flag and the page the block
 * sits on.
 */
package com.eltevik.ddfm.bean;

/** 
 * 专辑部分Bean类（音频）
 */
public class AlbumPartBean {
	public boolean isChecked = false;  //是否被选中
	public int start;
	public int end;
	public int currentPage;  //当前block所在page
	public void setEnd(int mEnd) {
		this.end = mEnd;
	}
	
	public AlbumPartBean(int start, int end) {
		this.start = start;
		this.end = end;
	}
	
	/**
	 * Joins the bounds with a hyphen and no padding, so start 1 and end 20 give 1-20.
	 */
	public String getText(){
		return start + "-" + end;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public int getCurrentPage(){
		return currentPage;
	}
}
