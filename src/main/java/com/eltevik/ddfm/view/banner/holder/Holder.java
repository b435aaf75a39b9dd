/*
 * A RecyclerView holder whose constructor passes the item view straight to initView, so view
 * lookup happens while the holder is still being built.
 */
package com.eltevik.ddfm.view.banner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner page holder: finds its views once in initView and shows one item in updateUI.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        // Subclass field initializers run only after this call returns, and would overwrite any
        // field that initView set.
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
