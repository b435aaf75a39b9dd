/*
 * Base for a header entry that doubles as an item-click listener. Icon and text default to null
 * and long clicks are refused, so subclasses only supply onItemClick and what they show.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public abstract class AbstractWonderHeader implements MultiItemTypeAdapter.OnItemClickListener {
    public Drawable getIcon() {
        return null;
    }

    public String getText() {
        return null;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
