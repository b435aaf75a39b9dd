/*
 * Plain row data: title, description, icon, divider flag and row type.
 */
package com.eltevik.ddfm.bean;

@SuppressWarnings("all")
public class Item {
	public String title;
	public String desc;
	public String icon;
	public boolean hasDivider;
	public int itemType;
}
