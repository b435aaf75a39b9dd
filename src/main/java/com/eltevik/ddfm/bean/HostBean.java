/*
 * Describes a host with id, name, detail text, icon and a like flag that can be toggled through
 * setLike.
 */
package com.eltevik.ddfm.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HostBean implements Serializable {

	public String fHostId;
	public String fHostName;
	public String fHostDetail;
	public String imgIcon;
	public boolean isLike;

	/**
	 * Replaces a null or empty detail with a fixed placeholder and stores it in the field, so
	 * later reads and serialization see the placeholder.
	 */
	public String getfHostDetail() {
		if(TextUtils.isEmpty(fHostDetail)){
			fHostDetail = "还没想好写什么呢";
		}
		return fHostDetail;
	}

	public boolean isLike() {
		return isLike;
	}

	public void setLike(boolean like) {
		isLike = like;
	}

	public String getFHostId() {
		return fHostId;
	}

	public String getFHostName() {
		return fHostName;
	}

	public String getImgIcon() {
		return imgIcon;
	}
}
