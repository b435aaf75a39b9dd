/*
 * Supplies a layout id and wraps a given item view in a holder.
 */
package com.eltevik.ddfm.view.banner.holder;

import android.view.View;

public interface CBViewHolderCreator<T extends Holder> {

    /**
     * 创建ViewHolder
     */
    T createHolder(View itemView);

    /**
     * 创建布局资源id
     */
    int getLayoutId();
}
