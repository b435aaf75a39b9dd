/*
 * Plays a vertically paged list of short videos, moving one shared MyVideoView onto whichever page
 * is selected. The list arrives through the intent extras written by start(); the pager and the
 * player are built first, and then startPlay finds the selected page's ViewHolder among the
 * pager's child views and attaches the player to it. When the last page is selected, loadData
 * fetches the next batch into a buffer, which is appended to the list when the next drag begins.
 * EventBus handlers keep the delete, follow, collect, praise and comment-count state in mVideoList
 * and in the current ViewHolder up to date. Lifecycle callbacks pause, resume and release the
 * player and hide or show the app's floating audio view.
 */
package com.eltevik.ddfm.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.adapter.ShortVideoAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.VideoCollectEventBean;
import com.eltevik.ddfm.bean.VideoDeleteEventBean;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.bean.VideoPraiseEventBean;
import com.eltevik.ddfm.events.CommentEvent;
import com.eltevik.ddfm.events.PlayRemindEvent;
import com.eltevik.ddfm.events.ShortVideoShareEvent;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.VideoUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.utils.cache.PreloadManager;
import com.eltevik.ddfm.utils.tool.HttpUtil;
import com.eltevik.ddfm.video.MyVideoView;
import com.eltevik.ddfm.video.controller.TikTokController;
import com.eltevik.ddfm.video.render.TikTokRenderViewFactory;
import com.eltevik.ddfm.view.VerticalViewPager;
import com.eltevik.ddfm.view.dragview.AudioPageDragView;
import com.eltevik.ddfm.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoPlayActivity extends BaseActivity {

    @BindView(com.pansoft.dingdongfm3.R.id.iv_back)
    ImageView backIv;
    /**
     * While this overlay is visible, startPlay attaches the player but does not start it; the
     * retry button starts playback and hides the overlay.
     */
    @BindView(com.pansoft.dingdongfm3.R.id.rl_offline)
    RelativeLayout offlineRl;
    @BindView(com.pansoft.dingdongfm3.R.id.tv_instruct)
    TextView instructTv;
    @BindView(com.pansoft.dingdongfm3.R.id.iv_retry)
    ImageView retryIv;

    /**
     * Replaced in onCreate by the list from the intent, and this same list object is handed to the
     * adapter, so changes here followed by notifyDataSetChanged show up in the pager.
     */
    public List<VideoInfoBean> mVideoList = new ArrayList<>();

    /**
     * Next batch from a non-refresh loadData, held until the next drag starts and then appended to
     * mVideoList once.
     */
    public List<VideoInfoBean> mNewVideoListData;

    /*** 当前选中页面的位置 */
    public int mCurrentPosition;

    /** 当前正在播放的视频位置 */
    public int mCurPos;
    /**
     * Turns a video's content into a play URL, and is paused while the pager scrolls and resumed
     * when it settles.
     */
    public PreloadManager mPreloadManager;

    public MyVideoView mVideoView;
    public TikTokController mController;

    /**
     * Paging cursor sent with each fetch: empty on refresh, otherwise the last loaded item's
     * fCheckTime as text.
     */
    public String checkTimestamp;
    /**
     * Set when a non-refresh fetch returns null data.
     */
    public boolean noMoreData;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch this. The list is cast to
     * ArrayList, so callers must pass an ArrayList or the cast throws.
     */
    public static void start(Context context, int pos, List<VideoInfoBean> videoInfoBeans, boolean isCanUpDownScroll) {
        Intent intent = new Intent(context, ShortVideoPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", pos);
        intent.putParcelableArrayListExtra("video_list", (ArrayList<? extends Parcelable>) videoInfoBeans);
        intent.putExtra("CanUpDownScroll", isCanUpDownScroll);
        context.startActivity(intent);
    }

    /**
     * Only decides whether onCreate prefetches when fewer than three videos were passed in.
     */
    public boolean mCanScroll;

    public VerticalViewPager mViewPager;
    public int index;
    public ShortVideoAdapter shortVideoAdapter;
    /**
     * Reassigned on every pass of startPlay's loop, so after a match it is the holder of the
     * playing page; the handlers below write to it directly.
     */
    public ShortVideoAdapter.ViewHolder viewHolder;
    /**
     * Set when the comment dialog opens so the next onPause keeps the video playing; that onPause
     * clears it again.
     */
    public boolean mCommentDialogShow = false;
    public boolean isShowLastVideoToast = true; //视频列表是否需要提示是否是最后一个
    /**
     * Flipped by the full-screen button and by back press while in landscape.
     */
    public boolean mIsFullScreen = false;

    @Override
    public void loadData(boolean isRefresh) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        if(userId==null){
            userId = "";
        }
        if(isRefresh) {
            checkTimestamp = "";
        } else if (mVideoList.size() > 0) {
            checkTimestamp = mVideoList.get(mVideoList.size() - 1).fCheckTime + "";
        }
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getVideoTopicList(userId, checkTimestamp, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<VideoInfoBean>>>(){
                    @Override
                    public void onSuccess(CommonResonseBean<List<VideoInfoBean>> listCommonResonseBean) {
                        // Only non-refresh responses are kept; non-null data replaces any batch
                        // that has not been appended yet.
                        if(!isRefresh){
                            List<VideoInfoBean> data = listCommonResonseBean.getData();
                            if(data!=null) {
                                mNewVideoListData = data;
                            } else {
                                noMoreData = true;
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset()
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
        setSwipeBackEnable(false);
        setContentView(com.pansoft.dingdongfm3.R.layout.activity_short_video_play);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        mVideoList = intent.getParcelableArrayListExtra("video_list");
        mCanScroll = intent.getBooleanExtra("CanUpDownScroll", true);
        initView();
        // For example, two videos with CanUpDownScroll true trigger an immediate fetch; with three
        // or more, fetching waits until the last page is selected.
        if(mVideoList!=null && mVideoList.size()<3) {
            if(mCanScroll) {
                loadData(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Of the returned function types, only 13 acts, by deleting the current topic; 12 does
        // nothing.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            int function_type = data.getIntExtra("FUNCTION_TYPE",0);
            switch (function_type){
                case 12: {
                    break;
                }
                case 13: {//删除
                    deleteTopic();
                    break;
                }
            }
        }
    }

    /**
     * The pager and the player must exist before checkNet, which pauses the player, and before
     * playVideo. The preload manager must exist before the posted startPlay runs, because it reads
     * play URLs from it.
     */
    public final void initView() {
        mViewPager = findViewById(com.pansoft.dingdongfm3.R.id.vp);
        initViewPager();
        initVideoView();
        checkNet();
        mPreloadManager = PreloadManager.getInstance(this);
        playVideo(index);
        backIv.setOnClickListener(v -> {
            finish();
        });

        retryIv.setOnClickListener(v -> {
            mVideoView.start();
            offlineRl.setVisibility(View.GONE);
        });
    }

    public final void playVideo(int index) {
        // Posting defers startPlay until after the pager has laid out the children for the new
        // item, since startPlay searches those child views.
        mViewPager.setCurrentItem(index);//起到翻页的作用
        mViewPager.post(() -> startPlay(index));//翻页后再播放视频
    }

    public final void initVideoView() {
        // One looping player is created here and reused for every page; startPlay moves it between
        // page containers.
        mVideoView = new MyVideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    public final void initViewPager() {
        // Keeping four pages on each side alive keeps nearby ViewHolders among the pager's
        // children, which is where startPlay looks.
        mViewPager.setOffscreenPageLimit(4);
        shortVideoAdapter = new ShortVideoAdapter(mVideoList, this);
        mViewPager.setAdapter(shortVideoAdapter);
        shortVideoAdapter.onShareClick(position -> {
            MoreList2Activity.open(this, 3, "topicVideoDetailMenu", 1, 10, mVideoList.get(position));
        });
        shortVideoAdapter.onCommentClick(position -> {
            // The flag stops the next onPause from pausing playback while the comment screen
            // covers this one.
            CommentDialogActivity.open(mVideoList.get(position),position, this);
            mCommentDialogShow = true;
        });

        shortVideoAdapter.onFullVideo(() -> {
            mIsFullScreen = !mIsFullScreen;
            showFullVideo();
        });

        /* * 不显示滑到边缘时的回弹效果 */
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // mIsReverseScroll is set from onPageScrolled, passed to the preload manager, and
            // suppresses the end-of-list toast.
            private int mCurItem;
            /*** 是否反向滑动 */
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == mCurPos) {
                    return;
                }
                mCurrentPosition = position;

                startPlay(mCurrentPosition);
                if (position == mVideoList.size() - 1) {
                    loadData(false);
                    isShowLastVideoToast=false;
                } else {
                    isShowLastVideoToast=true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if(mNewVideoListData!=null && mNewVideoListData.size()>0) {
                        mVideoList.addAll(mNewVideoListData);
                        mNewVideoListData.clear();
                        shortVideoAdapter.notifyDataSetChanged();
                    }
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if(!mIsReverseScroll && isShowLastVideoToast && mCurPos==(mVideoList.size() - 1)) {
                        ToastUtils.showShort("没有更多了哦！");
                    }
                    // Reset before resumePreload, so the resume call always receives false.
                    mIsReverseScroll = false;
                    isShowLastVideoToast=true;
                    //滑动结束后，恢复预加载
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    //滑动过程中，暂停预加载
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Landscape mode shows only the title on the current page's overlay; leaving full screen is
     * handled by screenUnspecified.
     */
    public final void showFullVideo(){
        if (mIsFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);

            viewHolder.infoLl.setVisibility(View.GONE);
            viewHolder.mIvFullVideo.setVisibility(View.GONE);
            viewHolder.operateLl.setVisibility(View.GONE);
            viewHolder.mTvVideoTopName.setVisibility(View.VISIBLE);
            viewHolder.commentTv.setVisibility(View.GONE);
            viewHolder.showIv.setVisibility(View.GONE);
        } else {
            screenUnspecified();
        }
    }

    /**
     * Forces portrait after clearing the orientation request and restores every overlay view that
     * full screen hid.
     */
    public final void screenUnspecified(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        viewHolder.infoLl.setVisibility(View.VISIBLE);
        viewHolder.mIvFullVideo.setVisibility(View.VISIBLE);
        viewHolder.operateLl.setVisibility(View.VISIBLE);
        viewHolder.mTvVideoTopName.setVisibility(View.GONE);
        viewHolder.commentTv.setVisibility(View.VISIBLE);
        viewHolder.showIv.setVisibility(View.VISIBLE);
    }

    /*** 播放视频 */
    public final void startPlay(int position) {
        //在ViewPager的子View中找到该位置的ViewHolder，把播放器挂到它的容器上
        for (int i = 0, j = mViewPager.getChildCount(); i < j; i++) {
            View itemView = mViewPager.getChildAt(i);
            viewHolder = (ShortVideoAdapter.ViewHolder) itemView.getTag();
            int pos = viewHolder.mPosition;
            if (pos == position) {
                mVideoView.release();

                viewHolder.mPlayerContainer.removeView(mVideoView);
                VideoUtils.removeViewFormParent(mVideoView);


                videoListBean = mVideoList.get(position);

                String playUrl = mPreloadManager.getPlayUrl(videoListBean.fVideoContent);
                mVideoView.setPlayUrl(playUrl);
                mController.addControlComponent(viewHolder.mTikTokView, true);
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                if(offlineRl.getVisibility() == View.GONE) {
                    mVideoView.start();
                }
                mCurPos = position;
                break;
            }
        }
        // Reapplied after each page change because the new page's overlay views start out visible.
        if(mIsFullScreen) { //如果用户正在横屏播放，并滑动到另一个视频，则仍保持横屏播放（全屏）
            showFullVideo();
        }
    }

    /**
     * Video most recently attached by startPlay; deleteTopic takes the topic id from it.
     */
    public VideoInfoBean videoListBean;

    /**
     * The parameters are captured before the confirm dialog, and the request runs only after the
     * user confirms. A null success body counts as deleted. The item at mCurrentPosition is
     * removed, and the same index, which now holds the next video, is played. If the last item was
     * removed, the previous one plays; for example, deleting index 2 of 3 leaves size 2, so index
     * 1 plays. An empty list closes the screen.
     */
    public final void deleteTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        params.put("topicid", String.valueOf(videoListBean.fId));
        DialogUtils.showCancelYesDialog(this, "确认删除吗?", "确认", v -> {
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .delTopic(params)
                    .enqueue(new PansoftRetrofitCallback() {
                        @Override
                        public void onSucc(Object o) {
                            if (o == null) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                mVideoList.remove(mCurrentPosition);
                                shortVideoAdapter.setCurrentPosition(-1);
                                shortVideoAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new VideoDeleteEventBean(params.get("topicid")));
                                if (mVideoList.size() == 0) {
                                    finish();
                                } else if(mCurrentPosition == mVideoList.size()) {
                                    playVideo(mCurrentPosition-1);
                                } else {
                                    playVideo(mCurrentPosition);
                                }
                            }
                        }

                        @Override
                        public void onError(String t) {
                            ToastUtils.show(JNTVApplication.getAppContext(), t);
                        }
                    });
        });
    }

    /**
     * The stored preference defaults to true and is negated, so the warning appears only when it
     * is stored as false and HttpUtil reports connected type 0. Storing true afterwards means the
     * warning appears once.
     */
    public final void checkNet() {
        boolean useMobileDataPlay = !SPUtils.getInstance().getBoolean("useMobileDataPlay", true);
        if (HttpUtil.getConnectedType(this) == 0 && useMobileDataPlay) {
            mVideoView.pause();
            offlineRl.setVisibility(View.VISIBLE);
            instructTv.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
            retryIv.setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_continue_play);
            SPUtils.getInstance().put("useMobileDataPlay", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeleteUi(VideoDeleteEventBean bean) {
        if (mCurPos < mVideoList.size() && mVideoList.get(mCurPos).getfId().equals(bean.getfId())) {
            mVideoList.remove(mCurPos);
            shortVideoAdapter.notifyDataSetChanged();
            if(mCurPos <= mVideoList.size()-1) {
                startPlay(mCurPos);
            } else if(mCurPos-1 >= 0) {
                startPlay(mCurPos-1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusUi(VideoFocusEventBean bean) {
        updateFocus(bean.getfCreateUserid(), bean.isFocus());
    }

    /**
     * Only the first video by that creator is updated before the loop breaks. The current page's
     * follow icon is also set directly: it is hidden when isLikeCreateUser is true.
     */
    public final void updateFocus(String fCreateUserid, boolean isLikeCreateUser) {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).fCreateUserid.equals(fCreateUserid)) {
                mVideoList.get(i).isLikeCreateUser = isLikeCreateUser;
                break;
            }
        }
        shortVideoAdapter.setCurrentPosition(mCurPos);
        shortVideoAdapter.notifyDataSetChanged();
        if (mVideoList.get(mCurPos).fCreateUserid.equals(fCreateUserid)) {
            viewHolder.focusIv.setVisibility(isLikeCreateUser ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollectUi(VideoCollectEventBean bean) {
        updateCollect(bean.getfId(), bean.isCollect());
    }

    /**
     * Updates only the list entry, first match only, without refreshing any view.
     */
    public final void updateCollect(String fId, boolean isCollect) {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getfId().equals(fId)) {
                mVideoList.get(i).isCollect = isCollect;
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseUi(VideoPraiseEventBean bean) {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getfId().equals(bean.getfId())) {
                mVideoList.get(i).isPraise = bean.isPraise();
                mVideoList.get(i).fLikeNumFake = bean.getfLikeNum();
                break;
            }
        }
        if (mVideoList.get(mCurPos).getfId().equals(bean.getfId())) {
            viewHolder.likeCb.setChecked(bean.isPraise());
            viewHolder.likeCountTv.setText(String.valueOf(bean.getfLikeNum()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareVideoSuccess(ShortVideoShareEvent event) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCommentCount(CommentEvent event){
        mVideoList.get(event.position).setfCommentNum(event.commentCount);
        viewHolder.commentCountTv.setText(event.commentCount+"");
    }

    /**
     * Priority 6 delivers this before lower-priority subscribers. Without a threadMode it runs on
     * the posting thread, which EventBus requires for cancelEventDelivery, and the cancel stops
     * lower-priority subscribers from receiving the event.
     */
    @Subscribe(priority = 6)
    public void showPlayRemind(PlayRemindEvent event){
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        offlineRl.setVisibility(View.VISIBLE);
        instructTv.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
        retryIv.setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_continue_play);
        SPUtils.getInstance().put("useMobileDataPlay", true);
        EventBus.getDefault().cancelEventDelivery(event);
    }

    public AudioPageDragView mAudioPageDragView;

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }

        mAudioPageDragView = AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
        if (mAudioPageDragView.isShowing) {
            mAudioPageDragView.hideFloatWindow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!mCommentDialogShow) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        } else {
            mCommentDialogShow = false;
        }
        if (mAudioPageDragView != null && mAudioPageDragView.isShowing) {
            mAudioPageDragView.showFloatWindow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenUnspecified();
            mIsFullScreen = !mIsFullScreen;
        } else if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
