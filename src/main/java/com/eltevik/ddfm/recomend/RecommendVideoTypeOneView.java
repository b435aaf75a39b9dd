/*
 * Tangram cell view that shows one featured video under a section title. Every constructor
 * inflates the layout and looks up the children once. Each bind reads the Title and VideoData
 * string params, parses VideoData as a JSON array of VideoInfoBean and shows only the first entry,
 * while a tap on the card plays the whole list from index 0. A null or empty list resets the view
 * to a placeholder, so a recycled view shows no stale video.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.activities.VideoListActivity;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

public class RecommendVideoTypeOneView extends LinearLayout implements ITangramViewLifeCycle {

    private TextView mTvHeaderTitle;
    private ImageView mIvVideoThumb;
    private TextView mTvVideoName;
    private CardView mCardViewVideo;
    private TextView mTvCheckMore;

    public RecommendVideoTypeOneView(Context context) {
        super(context);

        initView();
    }

    public RecommendVideoTypeOneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RecommendVideoTypeOneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_recommend_video_type_one_view, this);

        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mIvVideoThumb = findViewById(R.id.iv_video_thumb);
        mTvVideoName = findViewById(R.id.tv_video_name);
        mCardViewVideo = findViewById(R.id.cardViewVideo);
        mTvCheckMore = findViewById(R.id.tv_right);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        String title = cell.optStringParam("Title");
        String videoDataJsonStr = cell.optStringParam("VideoData");
        // The "more" action opens the video list whatever the data is, so it is set before the
        // empty check.
        mTvCheckMore.setOnClickListener((v) -> {
            VideoListActivity.open();
        });
        List<VideoInfoBean> videoData = JSON.parseArray(videoDataJsonStr, VideoInfoBean.class);
        // Resets every field the full path sets, including removing the card listener, because
        // Tangram may rebind this view to another cell.
        if (videoData == null || videoData.isEmpty()) {
            mTvHeaderTitle.setText(title);
            mTvVideoName.setText(null);
            mIvVideoThumb.setImageResource(R.mipmap.placehold_special);
            mCardViewVideo.setOnClickListener(null);
            return;
        }

        // The lambda captures this bind's list and replaces any listener from an earlier bind.
        mCardViewVideo.setOnClickListener((v) -> ShortVideoPlayActivity.start(getContext(), 0, videoData, true));

        VideoInfoBean bean = videoData.get(0);
        // The entry's fObjName is preferred; the text content is the fallback when the name is
        // null or empty.
        String videoName = TextUtils.isEmpty(bean.fObjName) ? bean.getfTextContent() : bean.fObjName;
        mTvVideoName.setText(videoName);
        mTvHeaderTitle.setText(title);

        // Same fallback for the thumbnail: the object picture first, then the video first-image
        // URL.
        String thumbUrl = TextUtils.isEmpty(bean.getfObjPic()) ? bean.getfVideoFirstImage() : bean.getfObjPic();

        // The placeholder shows while loading and the error image shows if loading fails; both are
        // the same mipmap.
        Glide.with(getContext())
                .load(thumbUrl)
                .placeholder(R.mipmap.placehold_special)
                .error(R.mipmap.placehold_special)
                .into(mIvVideoThumb);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
