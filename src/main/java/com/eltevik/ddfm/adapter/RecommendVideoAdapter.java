/*
 * Shows recommended short videos as cards for positions below 20 and uses a look-more layout for
 * position 20 and above. getItemViewType picks the layout by position, onCreateViewHolder inflates
 * it, and onBindViewHolder either fills the card or wires the look-more click. The like button
 * sends a praise request and flips the bean's isPraise flag only when the response succeeds.
 * Tapping a cover or the look-more row starts the short video player with the whole list.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.utils.PraiseUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.ViewHolder> {

    /**
     * Held by reference. Its size is the item count, and every position indexes into it.
     */
    public List<VideoInfoBean> mVideoInfoBeans;

    public RecommendVideoAdapter(List<VideoInfoBean> videoInfoBeans) {
        mVideoInfoBeans = videoInfoBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        // getItemViewType returns only 0 or 1, so these two branches cover every row it produces.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.look_more_user, parent, false);
        } else if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.recommend_list_item_view, parent, false);
        } else {
            view = null;
        }
        // The holder runs every findViewById on whichever layout was inflated, so fields whose ids
        // are absent from that layout are null for that row.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // This must match the threshold in getItemViewType. Rows below 20 were inflated as video
        // cards, and rows from 20 on as the look-more layout.
        if (position < 20) {
            final VideoInfoBean videoInfoBean = mVideoInfoBeans.get(position);
            // TextUtils.isEmpty treats null as empty, so a missing name falls back to the text
            // content.
            String title = TextUtils.isEmpty(videoInfoBean.fObjName) ?
                    videoInfoBean.getfTextContent() : videoInfoBean.fObjName;
            holder.mTvTitle.setText(title);
            holder.mTvName.setText(videoInfoBean.getfCreateUserName());
            // The duration is multiplied by 1000 into milliseconds for the formatter, so 95
            // becomes 95000.
            holder.mTvTime.setText(PlayerUtils.stringForTime(videoInfoBean.fVideoDuration * 1000));
            // The first video frame is used only when the object picture is empty.
            String fVideoFirstImgUrl = TextUtils.isEmpty(videoInfoBean.getfObjPic()) ?
                    videoInfoBean.getfVideoFirstImage() : videoInfoBean.getfObjPic();
            Glide.with(JNTVApplication.getAppContext()).load(fVideoFirstImgUrl)
                    .placeholder(R.mipmap.placehold_special)
                    .error(R.mipmap.placehold_special)
                    .into(holder.mIvVideo);
            Glide.with(JNTVApplication.getAppContext()).load(videoInfoBean.getfCreateUserPic())
                    .placeholder(R.mipmap.default_anchor)
                    .error(R.mipmap.default_anchor)
                    .into(holder.mIvAnchor);
            PraiseUtils.setGoodStatus(videoInfoBean.isPraise, holder.mIvLike);
            holder.mIvLike.setOnClickListener(v -> {
                // The button stays disabled while the request is pending, so repeated taps cannot
                // stack praise requests. It is re-enabled on the not-logged-in path and when a
                // response arrives.
                holder.mIvLike.setClickable(false);
                if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                    ToastUtils.showCustomeShortToast("请先登录");
                    holder.mIvLike.setClickable(true);
                    return;
                }
                // Passes the current flag, the id as a string and the constant 1 to PraiseUtils,
                // which answers through the callback below.
                PraiseUtils.praise(videoInfoBean.isPraise,
                        String.valueOf(videoInfoBean.fId), 1, new PraiseUtils.IClickCallBackListener() {
                    @Override
                    public void onClickCallBack(CommonResonseBean commonResponseBean) {
                        if (commonResponseBean == null) {
                            return;
                        }
                        holder.mIvLike.setClickable(true);
                        if (commonResponseBean.isSuccess()) {
                            // The local flag is flipped and the icon redrawn only on success, so
                            // the shown state follows what the server accepted.
                            videoInfoBean.setPraise(!videoInfoBean.isPraise);
                            PraiseUtils.setGoodStatus(videoInfoBean.isPraise, holder.mIvLike);
                        }
                    }
                });
            });
            // Passes this row's position and the full list so the player opens at the tapped
            // video.
            holder.mIvVideo.setOnClickListener(v -> ShortVideoPlayActivity.start(JNTVApplication.getAppContext(), position, mVideoInfoBeans, true));

        } else {
            // The look-more row opens the player at index 0 of the same list.
            holder.mLlLookMore.setOnClickListener(v -> ShortVideoPlayActivity.start(JNTVApplication.getAppContext(), 0, mVideoInfoBeans, true));
        }
    }

    @Override
    public int getItemCount() {
        return mVideoInfoBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 20) {
            return 1;
        } else {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvVideo;
        public TextView mTvTitle;
        public TextView mTvName;
        public ImageView mIvAnchor;
        public TextView mTvTime;
        public ImageView mIvLike;
        public LinearLayout mLlLookMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvVideo = itemView.findViewById(R.id.iv_video);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvAnchor = itemView.findViewById(R.id.iv_anchor);
            mIvLike = itemView.findViewById(R.id.iv_like);
            mLlLookMore = itemView.findViewById(R.id.ll_recycler_view_rg);
        }
    }
}
