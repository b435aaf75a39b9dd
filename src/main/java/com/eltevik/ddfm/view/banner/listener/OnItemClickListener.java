/*
 * Callback that receives the position of a clicked item.
 */
package com.eltevik.ddfm.view.banner.listener;

/**
 * Item点击监听
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
