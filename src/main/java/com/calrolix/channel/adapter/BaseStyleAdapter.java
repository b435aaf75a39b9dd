/*
 * Partial StyleAdapter whose setOtherChannelStyle does nothing, so subclasses need not implement
 * it.
 */
package com.calrolix.channel.adapter;

import com.calrolix.channel.ViewHolder;

/**
 * 频道样式适配器
 *
 */
public abstract class BaseStyleAdapter<VH extends ViewHolder> implements StyleAdapter<VH>{

    @Override
    public void setOtherChannelStyle(VH styleView) {
// 默认实现为空 不作样式变化
    }

}
