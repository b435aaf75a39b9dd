/*
 * Shows topics that carry a video but no sound or picture as a cover image with a play button that
 * opens MediaPlayerActivity with the video URL. convert first binds the shared fields through the
 * base class, then setVideoStyle sizes the video block from the video's width and height, and
 * Glide loads the first-frame image. The block width read on the first setVideoStyle call is
 * cached in two fields and reused for every later landscape item.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TopicVideoAdapterDelegate extends TopicBaseAdapterDelegate {


    /**
     * The width found in the block's layout params on the first setVideoStyle call; landscape
     * items get it back after a portrait item has changed the params of a recycled view.
     */
    private int laidOutVideoBlockWidth;
    private boolean videoBlockWidthKnown;

    public TopicVideoAdapterDelegate(Context context) {
        super(context);
    }

    public TopicVideoAdapterDelegate(Context context, String dial) {
        super(context, dial);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        TopicEntity bean = item.getTopicItemBean();

        // Uses the local isEmpty, so whitespace-only sound, picture or video strings count as
        // empty here, unlike the TextUtils.isEmpty checks in the other topic delegates.
        return item.getObjType() == 0
                && bean != null
                && isEmpty(bean.getFSoundContent())
                && isEmpty(bean.getFPictureContent())
                && !isEmpty(bean.getFVideoContent())
                ;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.ll_comment_topic_content_video, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity item, int position) {
        super.convert(holder, item, position);
        TopicEntity topicEntity = item.getTopicItemBean();
        setVideoStyle(holder, topicEntity);

        String fVideoContent = topicEntity.getFVideoContent();
        String fVideoFirstImage = topicEntity.getFVideoFirstImage();

        Glide.with(context)
                .load(fVideoFirstImage)
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into((ImageView) holder.getView(R.id.iv_VideoImage));

        // The context is cast to Activity when the button is tapped, so the tap throws if this
        // delegate was built with a non-Activity context.
        holder.getView(R.id.play_icon_temp).setOnClickListener((v)
                -> MediaPlayerActivity.open((Activity) context, fVideoContent)
        );
    }

    public final void setVideoStyle(ViewHolder holder, TopicEntity topicEntity) {
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.fl_videoObjectBlock).getLayoutParams();
        // Reads the width only once, because a later bind could read a width that a portrait item
        // has already overwritten.
        if (!videoBlockWidthKnown) {
            laidOutVideoBlockWidth = layoutParams.width;
            videoBlockWidthKnown = true;
        }
        // A video wider than tall gets the cached width and a height of 194 dp; a square or taller
        // one gets two thirds of the screen width, e.g. a 1080 px screen gives 1080 / 3 * 2 = 720
        // px, and a height from a dimension resource.
        if (topicEntity.getFVideoWidth() > topicEntity.getFVideoHeight()) {
            layoutParams.width = laidOutVideoBlockWidth;
            layoutParams.height = SizeUtils.dp2px(194);
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth() / 3 * 2;
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.common_topic_content_video_height);
        }
        holder.getView(R.id.fl_videoObjectBlock).setLayoutParams(layoutParams);
    }

    /**
     * Treats null, empty and whitespace-only text as empty; e.g. "  " trims to "" and returns
     * true.
     */
    public boolean isEmpty(CharSequence cs) {
        return TextUtils.isEmpty(cs) || TextUtils.isEmpty(cs.toString().trim());
    }

}
