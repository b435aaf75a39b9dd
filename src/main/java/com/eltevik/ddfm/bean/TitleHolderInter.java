/*
 * Declares getTitle, the title text a holder shows to the user.
 */
package com.eltevik.ddfm.bean;

public interface TitleHolderInter {

	/**
	 * 用户看到的标题 
	 */
	public String getTitle();
	
}
