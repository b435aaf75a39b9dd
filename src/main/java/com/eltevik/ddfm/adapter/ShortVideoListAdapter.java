/*
 * Fills each row of a short-video list from a list of VideoInfoBean and handles clicks on the row
 * and on its like button. Rows are inflated from item_video_list, and their views are found by the
 * holder's binding plus one direct lookup. A like tap checks login and sends the praise request
 * through PraiseUtils. On success it flips the bean's praise flag and count and restyles the
 * button with setGoodState, which onBindViewHolder also uses for the first display.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.util.PlayerUtils;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.PraiseUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.banner.listener.OnItemClickListener;
import com.pansoft.dingdongfm3.R;

import java.util.List;

/**
 * 短视频列表适配器
 */
public class ShortVideoListAdapter extends RecyclerView.Adapter<ShortVideoListAdapter.VideoListViewHolder> {

    /**
     * Held by reference, so changes made by the caller show only after the adapter is notified.
     */
    public final List<VideoInfoBean> list;
    public final Context context;
    /**
     * Optional; when null, onBindViewHolder sets no row click listener.
     */
    public OnItemClickListener onItemClickListener;

    public ShortVideoListAdapter(List<VideoInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new VideoListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListViewHolder holder, int position) {
        VideoInfoBean javs = list.get(position);

        // Without a cover URL the placeholder is set directly, so a recycled row does not keep the
        // previous row's image.
        String video_cover_pic = javs.getfVideoFirstImage();
        if (!TextUtils.isEmpty(video_cover_pic)) {
            LoadImageUtils.loadImage(holder.iv_video, video_cover_pic, R.drawable.placehold_other);
        } else {
            holder.iv_video.setImageResource(R.drawable.placehold_other);
        }

        // Duration is multiplied by 1000 before formatting, so fVideoDuration is taken in seconds;
        // for example 75 becomes 75000 before PlayerUtils formats it.
        holder.tv_time.setText(PlayerUtils.stringForTime(javs.fVideoDuration * 1000));

        // Empty text falls back to a fixed label; any other text goes through
        // SmileUtils.getSmiledText.
        CharSequence title = TextUtils.isEmpty(javs.fTextContent) ? "分享视频" : SmileUtils.getSmiledText(javs.fTextContent);
        holder.tv_title.setText(title);

        LoadImageUtils.loadImage(holder.iv_author, javs.fCreateUserPic, R.mipmap.default_anchor);
        holder.tv_name.setText(javs.fCreateUserName);

        setGoodState(javs, holder.tv_like);

        // Only the value 1 shows the hot marker; every other value hides it with GONE.
        if (javs.getfVideoIsOnTop() == 1) {
            holder.ivHotVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivHotVideo.setVisibility(View.GONE);
        }


        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(itemView -> onItemClickListener.onItemClick(position));
        }

        //点赞
        holder.tv_like.setOnClickListener(view -> {
            // The button is disabled while a request is pending so repeated taps do not send
            // overlapping praise calls. It is enabled again when login fails or when a non-null
            // response arrives.
            holder.tv_like.setClickable(false);
            //登录才能点赞
            if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                ToastUtils.showCustomeShortToast("请先登录");
                holder.tv_like.setClickable(true);
                return;
            }

            PraiseUtils.videoPraise(javs.isPraise, String.valueOf(javs.fId), 1, bean -> {
                if (bean == null) return;
                holder.tv_like.setClickable(true);
                if (bean.isSuccess()) {
                    boolean isPraise = javs.isPraise;
                    // The new count derives from fLikeNumFake: with 10 and isPraise true the
                    // result is 9 and the flag becomes false; with isPraise false it is 11.
                    int fLikeNum = isPraise ? javs.fLikeNumFake - 1 : javs.fLikeNumFake + 1;
                    javs.setPraise(!isPraise);
                    javs.setfLikeNum(fLikeNum);
                    setGoodState(javs, holder.tv_like);
                }
            });

        });
    }

    /**
     * Only the icon and text color change here; the count text is not set. A praised bean shows
     * zan_hong with text_color_selected, any other shows zan with gray.
     */
    public final void setGoodState(VideoInfoBean tmp, TextView GoodTxtView) {
        if (tmp.isPraise) {
            GoodTxtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_hong, 0, 0, 0);
            GoodTxtView.setTextColor(context.getResources().getColor(R.color.text_color_selected)); // 红色
        } else {
            GoodTxtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
            GoodTxtView.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public static class VideoListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_author)
        ImageView iv_author;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_like)
        TextView tv_like;

        /**
         * Looked up directly rather than through the binding, so unbind does not clear it.
         */
        public ImageView ivHotVideo;

        public VideoListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ivHotVideo = itemView.findViewById(R.id.iv_hot_video);
        }
    }

}
