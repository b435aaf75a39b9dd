/*
 * Header entry backed by a drawable resource id and a fixed label. Its click handler does nothing,
 * so the entry is display-only unless a subclass overrides it.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

public class WonderfulHeaderBean extends AbstractWonderHeader {

    public int res;
    public String text;

    public WonderfulHeaderBean(int res, String text) {
        this.res = res;
        this.text = text;
    }

    @Override
    public Drawable getIcon() {
        // The drawable is looked up from the application resources on every call rather than
        // cached.
        return Utils.getApp().getResources().getDrawable(res);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

}
