/*
 * Shows a picture-only topic: a topic item of object type 0 whose picture content is non-empty
 * while its sound and video content are empty. convert splits the picture content on commas and
 * hands the resulting array to the TopicImagesView in item_topic_image.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.view.TopicImagesView;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TopicImageAdapterDelegate extends TopicBaseAdapterDelegate {
    public TopicImageAdapterDelegate(Context context) {
        super(context);
    }

    public TopicImageAdapterDelegate(Context context, String pageName) {
        super(context, pageName);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.item_topic_image, parent, true);
        return null;
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        TopicEntity topicItemBean = item.getTopicItemBean();
        // Sound or video content rules the item out even when it has pictures, leaving it to
        // another delegate.
        return item.getObjType() == 0
                && topicItemBean != null
                && TextUtils.isEmpty(topicItemBean.getFSoundContent())
                && !TextUtils.isEmpty(topicItemBean.getFPictureContent())
                && TextUtils.isEmpty(topicItemBean.getFVideoContent());
    }

    @Override
    public void convert(ViewHolder holder, EventEntity eventEntity, int position) {
        super.convert(holder, eventEntity, position);

        TopicImagesView imageView = holder.getView(R.id.imagesView);

        // String.split drops trailing empty strings, so "a,b," gives two entries, while "a,,b"
        // keeps an empty middle entry and gives three.
        String[] images = eventEntity.getTopicItemBean().getFPictureContent().split(",");
        imageView.setImages(images);
    }
}
