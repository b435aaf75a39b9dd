/*
 * Pages full-screen short videos in a ViewPager, one VideoInfoBean per page, and recycles page
 * views through a small pool. instantiateItem takes a pooled view or inflates a new one, fills it
 * from the bean, queues the video with the preload manager and wires the page's buttons.
 * destroyItem detaches the view, drops that preload and returns the view to the pool. Likes and
 * comments write back into the bean; likes and follows are also posted on the default EventBus.
 * Share, comment-list and full-screen actions go to listeners the host registers through the on...
 * setters.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.bean.VideoPraiseEventBean;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.utils.FocusUtils;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PraiseUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.cache.PreloadManager;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.video.component.ShortVideoView;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ViewPager作为列表的轻量级实现
 */
public class ShortVideoAdapter extends PagerAdapter {

    /**
     * Starts the detail screens, is finished by the back button, and supplies the fragment manager
     * for the comment dialog.
     */
    private final AppCompatActivity activity;
    /**
     * Detached page views waiting for reuse; each carries its ViewHolder as its tag, so a reused
     * view is rebound rather than inflated again.
     */
    private final List<View> mViewPool = new ArrayList<>();

    /**
     * Page the host reports as on screen; getItemPosition keeps only this page's view when the
     * data set changes.
     */
    private int mCurrentPosition;
    /**
     * Read by position in every bind and in the click callbacks, so it must stay in step with
     * getCount; comment counts are written back into it.
     */
    List<VideoInfoBean> mVideoBeans;
    private ShareClickListener mShareClickListener;
    private CommentClickListener mCommentClickListener;
    private FullVideoListener mFullVideoListener;
    /**
     * Overwritten on each bind, so it holds the count of the most recently instantiated page,
     * which is not necessarily the visible one.
     */
    private int mCommentNum;


    public ShortVideoAdapter(List<VideoInfoBean> videoBeans, AppCompatActivity activity) {
        mVideoBeans = videoBeans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }


    /**
     * Caches the views of one page and is stored as the page view's tag, which instantiateItem and
     * getItemPosition read back.
     */
    public static class ViewHolder {
        public ShortVideoView mTikTokView;

        public FrameLayout mPlayerContainer;//播放器容器
        TextView mTitle;
        public TextView mTvVideoTopName;//视频号显示的名字
        ImageView mThumb;//封面
        ImageView backIv;
        ImageView headIv;
        TextView nameTv;
        TextView mUserLevel;

        public ImageView focusIv;
        public ImageView mIvFullVideo;
        public CheckBox likeCb;

        LinearLayout mLlShare;
        LinearLayout commentLl;

        TextView shareCountTv;
        public TextView commentCountTv;
        public TextView likeCountTv;

        TextView categoryTv;

        public LinearLayout infoLl;
        public LinearLayout operateLl;
        public TextView commentTv;
        public ImageView showIv;

        public int mPosition; //当前列表position

        /**
         * Most views are looked up inside the player view, while the container, share row,
         * full-screen button and top name come from the page root.
         */
        public ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_view);

            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            backIv = mTikTokView.findViewById(R.id.iv_back);
            headIv = mTikTokView.findViewById(R.id.civ_head);
            nameTv = mTikTokView.findViewById(R.id.tv_name);
            mUserLevel = mTikTokView.findViewById(R.id.tv_follow);
            focusIv = mTikTokView.findViewById(R.id.iv_focus);
            likeCb = mTikTokView.findViewById(R.id.cb_like);
            commentLl = mTikTokView.findViewById(R.id.ll_comment);
            shareCountTv = mTikTokView.findViewById(R.id.tv_share_count);
            commentCountTv = mTikTokView.findViewById(R.id.tv_comment_count);
            likeCountTv = mTikTokView.findViewById(R.id.tv_like_count);
            categoryTv = mTikTokView.findViewById(R.id.tv_category_name);
            infoLl = mTikTokView.findViewById(R.id.ll_follow_category);
            operateLl = mTikTokView.findViewById(R.id.ll_operate);
            showIv = mTikTokView.findViewById(R.id.iv_show);
            commentTv = mTikTokView.findViewById(R.id.tv_comment);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mLlShare = itemView.findViewById(R.id.ll_share);
            mIvFullVideo = itemView.findViewById(R.id.iv_video_full);
            mTvVideoTopName = itemView.findViewById(R.id.tv_video_name);
            itemView.setTag(this);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // Always takes the first pooled view. A freshly inflated view gets a new holder; a reused
        // one keeps the holder from its tag and is removed from the pool.
        View itemView = mViewPool.size() > 0 ? mViewPool.get(0) : null;
        ViewHolder holder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_tiktok_player, container, false);
            holder = new ViewHolder(itemView);
        } else {
            holder = (ViewHolder) itemView.getTag();
            mViewPool.remove(0);
        }

        VideoInfoBean videoBean = mVideoBeans.get(position);
        showVideoFull(holder, videoBean);
        // Queued here and removed in destroyItem, so preloading follows the pages the ViewPager
        // currently holds.
        PreloadManager.getInstance(context).addPreloadTask(videoBean.fVideoContent, position);
        String mThumbUrl = videoBean.getfVideoFirstImage();
        LoadImageUtils.loadImage(holder.mThumb, mThumbUrl, android.R.color.black);
        LoadImageUtils.loadImage(holder.headIv, videoBean.fCreateUserPic, R.mipmap.default_anchor);
        // An empty text shows a fixed placeholder title, while the top name is set from the same
        // text without that fallback.
        holder.mTitle.setText(TextUtils.isEmpty(videoBean.fTextContent) ? "分享视频" :  SmileUtils.getSmiledText(videoBean.fTextContent));
        holder.mTvVideoTopName.setText(SmileUtils.getSmiledText(videoBean.fTextContent));
        holder.nameTv.setText(videoBean.fCreateUserName);
        holder.mUserLevel.setText("Lv." + videoBean.fCreateUserLevel);
        holder.likeCountTv.setText(String.valueOf(videoBean.fLikeNumFake));
        holder.commentCountTv.setText(String.valueOf(videoBean.fCommentNum));
        mCommentNum = videoBean.fCommentNum;
        holder.shareCountTv.setText(String.valueOf(videoBean.fShareNum));
        if (TextUtils.isEmpty(videoBean.fCommunityName)) {
            holder.categoryTv.setVisibility(View.GONE);
        } else {
            holder.categoryTv.setVisibility(View.VISIBLE);
            holder.categoryTv.setText(videoBean.fCommunityName);
        }

        holder.categoryTv.setOnClickListener(v -> {
            CommunityDetailActivity.open(String.valueOf(videoBean.getfCommunityId()));
        });

        // The follow button is hidden when the viewer already follows the creator or is the
        // creator, compared by the creator id as a string against the logged-in user id.
        if (videoBean.isLikeCreateUser
                || String.valueOf(videoBean.fCreateUserid).equals(LoginUserUtil.getLoginUser().getUser_id()))
            holder.focusIv.setVisibility(View.GONE);
        else
            holder.focusIv.setVisibility(View.VISIBLE);

        // The show/hide state lives in the bean, so it survives the view being recycled and bound
        // again.
        if (videoBean.isContentVisible()) {
            holder.showIv.setImageResource(R.drawable.close);
            holder.infoLl.setVisibility(View.VISIBLE);
            holder.operateLl.setVisibility(View.VISIBLE);
        } else {
            holder.showIv.setImageResource(R.drawable.open);
            holder.infoLl.setVisibility(View.GONE);
            holder.operateLl.setVisibility(View.GONE);
        }
        holder.likeCb.setChecked(videoBean.isPraise);
        holder.mTitle.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TopicDetailNewActivity.class);
            intent.putExtra("topicid", String.valueOf(videoBean.fId));
            activity.startActivity(intent);
        });
        holder.backIv.setOnClickListener(v -> {
            if (activity == null) return;
            // In landscape the back button calls the full-video listener and the activity stays
            // open; in any other orientation it finishes.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (mFullVideoListener != null) {
                    mFullVideoListener.fullVideo();
                }
                return;
            }
            activity.finish();
        });
        holder.headIv.setOnClickListener(v -> UserHomePageActivity.open(videoBean.fCreateUserid));
        holder.focusIv.setOnClickListener(v -> {
            if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                ToastUtils.showCustomeShortToast("请先登录");
                return;
            }
            // The callback hides the button and posts the follow event without looking at
            // baseResp.
            FocusUtils.onFocus(videoBean.fCreateUserid, false, baseResp -> {
                holder.focusIv.setVisibility(View.GONE);
                updateFocusList(videoBean);
            });
        });
        holder.showIv.setOnClickListener(v -> {
            // A currently hidden info row means this tap shows it; the new state is saved to the
            // bean so a rebind restores it.
            boolean visible = holder.infoLl.getVisibility() == View.GONE;
            if (visible)
                holder.showIv.setImageResource(R.drawable.close);
            else
                holder.showIv.setImageResource(R.drawable.open);
            holder.infoLl.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.operateLl.setVisibility(visible ? View.VISIBLE : View.GONE);
            videoBean.setContentVisible(visible);
        });
        // The CheckBox toggles itself before this click listener runs, so like() starts from the
        // new checked state and undoes it on every rejected path.
        holder.likeCb.setOnClickListener(v -> {
            like(holder, videoBean);
        });
        String videoId = String.valueOf(videoBean.fId);

        // 点击评论列表
        holder.commentLl.setOnClickListener(v -> {
            if (null != mCommentClickListener) {
                mCommentClickListener.commentClick(position);
            }
        });

        // 点击发布评论
        holder.commentTv.setOnClickListener(v -> {
            // Videos with check status 0 or 2 ignore the tap; any other status goes on to the
            // comment dialog.
            int fCheckStatus = videoBean.getfCheckStatus();
            if (fCheckStatus == 0) {
                return;
            } else if (fCheckStatus == 2) {
                return;
            }
            releaseComment(videoId, holder.commentCountTv, position);
        });

        // 分享
        holder.mLlShare.setOnClickListener(v -> {
            if (null != mShareClickListener) {
                mShareClickListener.shareClick(position);
            }
        });

        // Recorded for getItemPosition, which compares it with the current position.
        holder.mPosition = position;//当前视频的位置
        //通过instantiateItem将View添加至container中
        container.addView(itemView);
        return itemView;
    }

    private void showVideoFull(ViewHolder holder, VideoInfoBean videoInfoBean) {
        // Width over height above 1.5 shows the full-screen button: 1920x1080 gives about 1.78 and
        // shows it, while 1280x960 gives about 1.33 and hides it.
        double ratio = (double) videoInfoBean.getfVideoWidth() / (double) videoInfoBean.getfVideoHeight();
        if (ratio > 1.5) {
            holder.mIvFullVideo.setVisibility(View.VISIBLE);
            holder.mIvFullVideo.setOnClickListener(v -> {
                if (mFullVideoListener != null) {
                    mFullVideoListener.fullVideo();
                }
            });
        } else {
            holder.mIvFullVideo.setVisibility(View.GONE);
        }
    }

    private void like(ViewHolder holder, VideoInfoBean videoBean) {
        // Clickability stays off until the request finishes, which blocks repeat taps; each early
        // return turns it back on and flips the checkbox back.
        holder.likeCb.setClickable(false);
        if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
            ToastUtils.showCustomeShortToast("请先登录");
            holder.likeCb.setClickable(true);
            holder.likeCb.setChecked(!holder.likeCb.isChecked());
            return;
        }
        int fCheckStatus = videoBean.getfCheckStatus();
        if (fCheckStatus == 0) {
            holder.likeCb.setClickable(true);
            holder.likeCb.setChecked(!holder.likeCb.isChecked());
            return;
        } else if (fCheckStatus == 2) {
            holder.likeCb.setClickable(true);
            holder.likeCb.setChecked(!holder.likeCb.isChecked());
            return;
        }
        // Passes the negation of the current checked state, which is the state before the tap.
        PraiseUtils.videoPraise(!holder.likeCb.isChecked(), String.valueOf(videoBean.fId), 1, resResult -> {
            holder.likeCb.setClickable(true);
            // A null result is handled like a failure: the checkbox is flipped back to its state
            // before the tap.
            if (resResult == null)
            {
                holder.likeCb.setChecked(!holder.likeCb.isChecked());
                return;
            }
            if (resResult.isSuccess()) {
                videoBean.setPraise(holder.likeCb.isChecked());
                // Example: a count of 10 becomes 11 on like and 9 on unlike. A result below 0
                // leaves the stored fake count unchanged, though fLikeNum still receives it.
                int likeCount = holder.likeCb.isChecked() ? videoBean.fLikeNumFake + 1 : videoBean.fLikeNumFake - 1;
                if (likeCount >= 0) {
                    videoBean.setfLikeNumFake(likeCount);
                }
                holder.likeCountTv.setText(videoBean.getfLikeNumFake() + "");
                videoBean.setfLikeNum(likeCount);
                updatePraiseItem(videoBean);
            }
            else {
                holder.likeCb.setChecked(!holder.likeCb.isChecked());
            }
        });
    }

    private void releaseComment(String id, TextView commentCountTv, int position) {

        // The dialog opens only when loginToDo returns true; otherwise nothing happens here.
        if (LoginUtils.loginToDo(JNTVApplication.getAppContext(), true)) {
            EditDialogFragment dialog = EditDialogFragment.newInstance(4, id, 1, LoginUserUtil.getLoginUser().getUser_id(), "");
            dialog.setmCallback(new ModelCallback() {
                @Override
                public void onGetCorrectResult(Object object) {
                    // Called only for a stored comment (object is the reply's data part). The count
                    // is read from the bean when the reply arrives, so it includes any change made
                    // since the dialog opened.
                    int comCount = mVideoBeans.get(position).getfCommentNum();
                    comCount++;
                    updateComentCount(comCount, position, commentCountTv);
                }

                @Override
                public void onFail(String error) {
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "EditDialog");
        }
    }

    /**
     * Writes the bean before the text, so a later bind and a later reply read the same count.
     */
    private void updateComentCount(int count, int position, TextView commentCountTv) {
        mVideoBeans.get(position).setfCommentNum(count);
        commentCountTv.setText(String.valueOf(count));
    }

    private void updateFocusList(VideoInfoBean videoBean) {
        EventBus.getDefault().post(new VideoFocusEventBean(videoBean.fCreateUserid, true));
    }

    private void updatePraiseItem(VideoInfoBean videoBean) {
        // Carries the bean's praise flag and fake like count, which like() has already updated by
        // the time this is called.
        EventBus.getDefault().post(new VideoPraiseEventBean(videoBean.fId, videoBean.isPraise, videoBean.fLikeNumFake));
    }

    /**
     * Must be updated before notifyDataSetChanged, or getItemPosition will keep the wrong page's
     * view.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Relies on every page object being a view tagged with a ViewHolder, which instantiateItem
        // guarantees.
        ViewHolder holder = (ViewHolder) ((View) object).getTag();
        if (holder.mPosition != mCurrentPosition) {
            //只有当前position时保持其原来的位置，其余情况返回POSITION_NONE，通知adapter刷新其位置
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);//将View从container中移除
        // When the list has shrunk past this position, the preload task is not removed and the
        // view is not returned to the pool.
        if (mVideoBeans.size() <= position) return;//在notifyDataChange之后可能不会来得及更新
        VideoInfoBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.fVideoContent);
        // Pooled only after the view has left the container, so instantiateItem can add it to the
        // container again.
        mViewPool.add(itemView);//回收View以便复用
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page objects are the page views themselves, as instantiateItem returns them.
        return view == object;
    }

    /**
     * Each click reads its listener field when it fires, so listeners can be set at any time;
     * while one is unset, its click does nothing.
     */
    public void onShareClick(ShareClickListener shareClickListener) {
        mShareClickListener = shareClickListener;
    }

    public void onCommentClick(CommentClickListener commentClickListener) {
        mCommentClickListener = commentClickListener;
    }

    public void onFullVideo(FullVideoListener fullVideoListener) {
        mFullVideoListener = fullVideoListener;
    }

    public interface ShareClickListener {
        void shareClick(int position);
    }

    public interface CommentClickListener {
        void commentClick(int position);
    }

    public interface FullVideoListener {
        void fullVideo();
    }
}
