/*
 * Callback that mirrors RecyclerView scroll and scroll-state events and also reports a newly
 * selected page position.
 */
package com.eltevik.ddfm.view.banner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {


    void onScrolled(RecyclerView recyclerView, int dx, int dy);


    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onPageSelected(int position);
}
