/*
 * Contract that builds a holder per title, supplies channel lists keyed by string in insertion
 * order, and restyles a holder for edit, fixed, focused, normal or other states.
 */
package com.calrolix.channel.adapter;

import android.view.ViewGroup;

import com.calrolix.channel.Channel;
import com.calrolix.channel.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 一个adapter...
 *
 */
public interface StyleAdapter<VH extends ViewHolder> {
    VH createStyleView(ViewGroup viewGroup, String title);

    LinkedHashMap<String, List<Channel>> getChannelData();

    void setEditStyle(VH styleView); //编辑样式

    void setFixedStyle(VH styleView); //固定分组

    void setFocusedStyle(VH styleView); //当前分组

    void setNormalStyle(VH styleView); //其他普通分组

    void setOtherChannelStyle(VH styleView); //其他样式...

}
