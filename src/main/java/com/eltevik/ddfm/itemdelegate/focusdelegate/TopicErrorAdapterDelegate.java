/*
 * Catch-all topic delegate: it accepts every item, adds no child content and does nothing on
 * share, so the row carries no extra content of its own.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.ddfm.bean.EventEntity;

public class TopicErrorAdapterDelegate extends TopicBaseAdapterDelegate {
    public TopicErrorAdapterDelegate(Context context) {
        super(context);
    }

    public TopicErrorAdapterDelegate(Context context, String pageName) {
        super(context, pageName);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        // Returns true for any item, whatever its type or topic bean.
        return true;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return null;
    }

    @Override
    public void share(EventEntity eventEntity) {

    }
}
