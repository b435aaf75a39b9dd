/* Stand-in for the zhy base-adapter library's AbstractItemViewDelegate (not served by a registry here): only the members this app calls. */
package com.zhy.adapter.recyclerview.base;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/** A delegate that builds its item view in code instead of naming a layout id. */
public abstract class AbstractItemViewDelegate<T> implements ItemViewDelegate<T> {
    private MultiItemTypeAdapter<T> mAdapter;

    public abstract View getItemView(ViewGroup parent);

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    /** The adapter this delegate was added to, or null before that. */
    public MultiItemTypeAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(MultiItemTypeAdapter<T> adapter) {
        mAdapter = adapter;
    }
}
