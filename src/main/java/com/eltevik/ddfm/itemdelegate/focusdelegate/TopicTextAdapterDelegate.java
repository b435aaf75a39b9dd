/*
 * Handles topics with text but no sound, picture, share id or video: getChildView adds no views,
 * and convert leaves all binding to TopicBaseAdapterDelegate.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TopicTextAdapterDelegate extends TopicBaseAdapterDelegate {


    public TopicTextAdapterDelegate(Context context) {
        super(context);
    }

    public TopicTextAdapterDelegate(Context context, String dial) {
        super(context, dial);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        TopicEntity bean = item.getTopicItemBean();
        // The share id is tested here but not in the sound or video delegates, so a text topic
        // that also has a share id is not matched by this delegate.
        return item.getObjType() == 0
                && bean != null
                && !TextUtils.isEmpty(bean.getFTextContent())
                && TextUtils.isEmpty(bean.getFSoundContent())
                && TextUtils.isEmpty(bean.getFPictureContent())
                && TextUtils.isEmpty(bean.getFShareObjectId())
                && TextUtils.isEmpty(bean.getFVideoContent())
                ;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // Returns null without inflating anything, so the row shows only what the base layout and
        // base convert provide.
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity item, int position) {
        super.convert(holder, item, position);
    }
}
