/*
 * Shows one community's detail page: a header with the community picture, name, brief introduction
 * and a blurred copy of the picture, above a list of pinned and ordinary topics fetched page by
 * page from the network. initView wires the views, the adapter and its callbacks, video auto-play
 * on scroll and the first load, then registers this fragment with the audio service controller and
 * the play manager; onDestroy unregisters both. loadData either replaces the list or appends to
 * it, using the last item's check time as the paging cursor. The adapter callbacks edit the
 * adapter's pinned and ordinary lists in place, and showPlayState and playListener keep the audio
 * play icons in step with PlayControllManager.
 */
package com.eltevik.ddfm.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.CommunityDetailBridgeBean;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.view.TopicCell;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements the audio-player and play-state callback interfaces, but every callback body here is
 * empty; the registration in initView is what ties the fragment to those singletons.
 */
public class CommunityDetailFragment extends LazyAndroidXFragment implements IAudioPlayer, PlayControllManager.OnStateChangedListener {

    public ListView lvColumnCommunity;

    public SmartRefreshLayout refreshLayout;

    public ImageView blurIv;
    public ImageView mCommunityImg;
    public TextView communityName;
    public TextView brifIntrduct;

    public ImageView btnReleaseTopic;
    public ImageView btnReleaseTop;

    public MultipleStatusView multipleStatusViewSmall;
    public LinearLayout ll_edit_topic;
    /**
     * Read from the "CommunityID" argument in onCreate and sent with every topic request; it stays
     * null if the fragment was built without arguments.
     */
    public String communityid;
    /**
     * Paging cursor for loadData: empty for a full reload, otherwise the check time of the last
     * item in the adapter.
     */
    public String checkTimeStamp;

    public AutoPlayControl mAutoPlayControl;

    /**
     * Set by onStyleStandard to the last TopicCell it inspected, which onAutoClick then opens.
     */
    public TopicCell topicCell;

    public TopicAdapter mAdapter;

    public View headerView;

    public RelativeLayout empty_view;
    public View community_empty_view;

    public CommunityDetailBridgeBean communityBridgeBean;
    /**
     * Topic opened most recently by itemClickListener.
     */
    public TopicEntity item;
    /**
     * Adapter position passed to the most recent onSoundPlay call.
     */
    public int mPosition;
    /**
     * Position of the item last paused or last found playing by showPlayState; -1 until one of
     * those happens.
     */
    public int lastPlayPosition = -1;
    // 当前点击的播放按钮
    public ImageView finalIvPlayBtn;
    /**
     * Play button of the item that was last paused, saved together with lastPlayPosition.
     */
    public ImageView lastPlayBtn;
    public PlayControllManager playControllManager;

    /**
     * Stores the id under "CommunityID", the same key onCreate reads back, so the two keys must
     * stay equal.
     */
    public static CommunityDetailFragment newInstance(String param) {
        CommunityDetailFragment fragment = new CommunityDetailFragment();
        Bundle args = new Bundle();
        args.putString("CommunityID", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            communityid = getArguments().getString("CommunityID");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_community_detail;
    }

    /**
     * The order matters: views are looked up first, the adapter and header are attached before the
     * first load, and the play manager is fetched before any response can reach showPlayState.
     */
    @Override
    public void initView() {
        super.initView();
        blurIv = mView.findViewById(R.id.community_header_bg);
        lvColumnCommunity = mView.findViewById(R.id.lv_column_community);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        btnReleaseTopic = mView.findViewById(R.id.btn_release_topic);
        btnReleaseTop = mView.findViewById(R.id.btn_release_to_top);
        multipleStatusViewSmall = mView.findViewById(R.id.multiplestatusview_small);
        ll_edit_topic = mView.findViewById(R.id.ll_edit_topic);
        empty_view = mView.findViewById(R.id.discovery_empty_view);
        community_empty_view = mView.findViewById(R.id.community_empty_view);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadData only starts the request, so finishLoadMore runs straight away rather
                // than when the next page arrives.
                loadData(false);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The active video view is released before a full reload replaces the rows it was
                // attached to.
                if (mAutoPlayControl != null) {
                    mAutoPlayControl.releaseVideoView();
                }
                loadData(true);
                refreshLayout.finishRefresh();
            }
        });

        // callbackResult and playListener are field initializers, so they already exist when
        // initView passes them here; the adapter starts with no data.
        mAdapter = new TopicAdapter(getActivity(), null, callbackResult, playListener);
        lvColumnCommunity.setAdapter(mAdapter);
        lvColumnCommunity.setOnItemClickListener(itemClickListener);
        // Returning false leaves long clicks unconsumed.
        lvColumnCommunity.setOnItemLongClickListener((parent, view, position, id) -> false);

        // The header becomes list position 0, which is why itemClickListener subtracts one from
        // the clicked position.
        headerView = getLayoutInflater().inflate(R.layout.fragment_community_detail_header_view, null);
        mCommunityImg = headerView.findViewById(R.id.community_detail_header_iv_producer);
        communityName = headerView.findViewById(R.id.colunm_community_name);
        brifIntrduct = headerView.findViewById(R.id.column_cummunity_briefinfo);
        lvColumnCommunity.addHeaderView(headerView);
        mCommunityImg.setOnClickListener(v -> {
            // Does nothing until a successful load has set communityBridgeBean and that bean holds
            // community info.
            Optional.ofNullable(communityBridgeBean)
                    .map(communityDetailBridgeBean -> communityDetailBridgeBean.getCommunityInfoBean())
                    .ifPresent(communityInfoBean -> {
                        SummaryActivity.open(communityInfoBean.getFPicture(),
                                communityInfoBean.getFName(),
                                communityInfoBean.getFBriefIntroduction(),
                                "简介");
                    });
        });
        //自动播放 上下滑动可设置卡片进行播放
        mAutoPlayControl = new AutoPlayControl(getActivity());
        mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
            @Override
            public void onAutoClick(String id) {
                // The id is ignored; the cell opened is whichever one onStyleStandard stored last.
                topicCell.open();
            }

            @Override
            public AutoPlayControl.AutoNeedData onStyleStandard(View view) {
                // Returns null for non-topic rows and for topic cells without video, so only video
                // topics are offered for auto-play; as a side effect it stores the cell in
                // topicCell.
                if (!(view instanceof TopicCell)) {
                    return null;
                }
                topicCell = (TopicCell) view;
                if (!topicCell.isVideoTopic()) {
                    return null;
                }
                // The header height is passed along so the auto-play logic can allow for the
                // header above the first topic row.
                return new AutoPlayControl.AutoNeedData(topicCell.getVideoLayout(),
                        headerView.getHeight(),
                        topicCell.getVideoLayout(),
                        topicCell.getPosition(),
                        topicCell.getVideoUrl());
            }

            @Override
            public void onVideoClick() {
            }

            @Override
            public void onVideoShare() {

            }
        });

        lvColumnCommunity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Auto-play is only tried once scrolling has stopped and the device is on Wi-Fi.
                if (i == SCROLL_STATE_IDLE && NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                    //自动播放
                    if (mAutoPlayControl != null) {
                        mAutoPlayControl.autoPlayVideo(absListView);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The back-to-top button appears once the estimated scroll reaches one screen
                // height.
                if (getScrollY() >= ScreenUtils.getScreenHeight(getActivity())) {
                    btnReleaseTop.setVisibility(View.VISIBLE);
                } else {
                    btnReleaseTop.setVisibility(View.GONE);
                }
            }
        });

        // The first load is a full reload, so the cursor starts empty.
        loadData(true);

        // The response is delivered later on the main thread, so playControllManager is set before
        // showPlayState can use it.
        if (playControllManager == null) {
            playControllManager = PlayControllManager.getInstance();
        }
        //添加回调
        PansoftAudioServiceController.getInstance().addAudioPlayer(this);
        playControllManager.addStateChangeListener(this);
    }

    // TopicAdapter回调方法
    public TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
        // 置顶的回调
        @Override
        public void onReceiveTopResult(TopicEntity item, boolean topResult) {
            // Pinning moves a topic between the pinned and ordinary lists, so the whole list is
            // reloaded.
            loadData(true);
        }

        /**
         * onSetToggleResult 设置的回调函数
         *
         * @param item    操作的topic item
         * @param state   状态
         * @param logType 类型为:live、comment
         */
        @Override
        public void onSetToggleResult(TopicEntity item, boolean state, String logType) {
            // The item is removed and re-inserted at its old index after updating it, so its row
            // keeps its place; for example, logType "comment" with state true sets allow-comment
            // to false, while "live" with state true sets topic type 0 and with false sets type 1.
            List<TopicEntity> list = mAdapter.getCommonData();
            if (list.contains(item)) {
                int index = list.indexOf(item);
                list.remove(item);

                if (state) {
                    if ("live".equals(logType)) {
                        item.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(logType)) {
                        item.setFTopicType(1);
                    }
                }
                if ("comment".equals(logType)) {
                    item.setfIsAllowComment(!state);
                }

                list.add(index, item);
            }


            // 置顶
            List<TopicEntity> topList = mAdapter.getTopData();
            if (topList.contains(item)) {
                int index = topList.indexOf(item);
                topList.remove(item);

                if (state) {
                    if ("live".equals(logType)) {
                        item.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(logType)) {
                        item.setFTopicType(1);
                    }
                }
                if ("comment".equals(logType)) {
                    item.setfIsAllowComment(!state);
                }
                topList.add(index, item);
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * onReceiveDelResult 删除的回调函数
         *
         * @param item   操作的topic item
         * @param result 为true时是置顶删除，否则是普通的删除
         */
        @Override
        public void onReceiveDelResult(TopicEntity item, boolean result) {
            // A true result removes the item from the pinned list, and a false result removes it
            // from the ordinary list.
            if (result) {
                // 置顶删除
                List<TopicEntity> list = mAdapter.getTopData();
                if (list.contains(item)) {
                    list.remove(item);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // 普通删除
                List<TopicEntity> list = mAdapter.getCommonData();
                if (list.contains(item)) {
                    boolean removeResult = list.remove(item);
                    if (removeResult) {
                        // 移除成功
                        int size = list.size();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // 数据为空时显示缺省页面
            noDataOrDataLitte();
        }

    };

    /**
     * Estimates the pixel scroll offset by assuming every row is as tall as the first visible one;
     * for example, first visible position 3, row height 200 and top -50 give 50 + 600 = 650.
     */
    public final int getScrollY() {
        View c = lvColumnCommunity.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = lvColumnCommunity.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * A true clearData starts from an empty cursor and replaces the adapter contents; false
     * continues from the last item, and if the adapter is empty the previous cursor value is
     * reused.
     */
    public void loadData(boolean clearData) {
        //更新数据
        if (clearData) {
            checkTimeStamp = "";
        } else {
            if (mAdapter.getCount() > 0) {
                checkTimeStamp = mAdapter.getItem(mAdapter.getCount() - 1).getFCheckTime();
            }
        }

        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getCommunityTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), communityid, checkTimeStamp, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityDetailBridgeBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityDetailBridgeBean> responseBean) {
                        // An unsuccessful response leaves the list unchanged, but the empty-state
                        // check below still runs.
                        if (responseBean.isSuccess()) {
                            communityBridgeBean = responseBean.getData();
                            //获取社区背景信息
                            Optional.ofNullable(communityBridgeBean.getCommunityInfoBean()).ifPresent(communityInfoBean -> {
                                bindCommunityInfo(communityInfoBean);
                            });

                            List<TopicEntity> topics = responseBean.getData().getOrdinaryTopics();
                            List<TopicEntity> stickTopics = responseBean.getData().getTopTopics();
                            // Both branches clear the old pinned topics, so a null pinned list
                            // leaves none shown.
                            if (clearData) {
                                mAdapter.clearData();
                                if (stickTopics != null) {
                                    mAdapter.clearTopicData();
                                    mAdapter.setTopData(stickTopics);
                                } else {    // 如果 置顶的数据为 null， 需要将原先的数据清掉
                                    mAdapter.clearTopicData();
                                }

                                if (topics != null) {
                                    //栏目社区数据
                                    mAdapter.setCommData(topics, communityBridgeBean.isManager());
                                    // Play icons are restored only after a full reload that
                                    // returned ordinary topics.
                                    showPlayState();//判断是否显示播放状态
                                }
                                // Posted so auto-play runs after the list has laid out the new
                                // rows.
                                lvColumnCommunity.post(() -> {
                                    if (mAutoPlayControl != null) {
                                        mAutoPlayControl.autoPlayVideo(lvColumnCommunity);
                                    }
                                });

                            } else {
                                // Later pages only append ordinary topics; pinned topics in those
                                // responses are not used.
                                if (topics != null) {
                                    //栏目社区数据
                                    mAdapter.appendCommData(topics, communityBridgeBean.isManager());
                                }
                            }
                        }
                        noDataOrDataLitte();
                    }
                });
    }

    /**
     * 数据为空时显示缺省页面，否则显示社区内容
     */
    public final void noDataOrDataLitte() {
        // The empty page shows only when the adapter exists and has no items; a null adapter falls
        // through to the content view.
        if (mAdapter != null && mAdapter.getCount() <= 0) {
            empty_view.setVisibility(View.VISIBLE);
            community_empty_view.setVisibility(View.GONE);
        } else{
            community_empty_view.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * When isPlay is true, the topic's share object JSON is parsed into a SoundBean that takes the
     * topic's share-object id; a new one-item playlist is started if nothing has played yet or a
     * different media is current, and otherwise the current media is toggled. When isPlay is
     * false, only the position and button are remembered.
     */
    public TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        @Override
        public void onSoundPlay(int position, View view, boolean isPlay) {
            if (view instanceof ImageView) {
                finalIvPlayBtn = (ImageView) view;
            }
            mPosition = position;
            //播放
            if (isPlay) {
                TopicEntity item = mAdapter.getItem(position);
                String shareObject = item.getfShareObject();
                SoundBean sound = new Gson().fromJson(shareObject, SoundBean.class);
                sound.setFId(item.getFShareObjectId());
                if (playControllManager.isFirstPlay()
                        || !playControllManager.getCurrentPlayMedia().getMediaId().equals(sound.getFId())) {
                    ArrayList<Media> mData = new ArrayList<>();
                    Media media = Media.fromSoundBean(sound);
                    mData.add(media);
                    // The page name recorded here is the simple class name that showPlayState
                    // compares against to restore play icons.
                    playControllManager.setPlayInfo(mData, 0, CommunityDetailFragment.this.getClass().getSimpleName());
                    // A channel position of -1 is passed because this playlist comes from a single
                    // topic.
                    playControllManager.setChannelPostion(-1);
                    //更改状态
                    sound.setPlaing(true);
                    if (finalIvPlayBtn != null) {
                        //修改播放图标
                        finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                    }
                } else {
                    playControllManager.onPlayOrPauseViewClick();
                }
            } else {//暂停状态
                lastPlayPosition = mPosition;
                //保存上一次播放图标view
                lastPlayBtn = finalIvPlayBtn;
            }
        }
    };

    /**
     * The same picture is loaded twice: sharp into the header image and blurred into the
     * background with a radius of 14 and a sampling of 3.
     */
    public void bindCommunityInfo(CommunityInfoBean info) {
        communityName.setText(info.getFName());
        brifIntrduct.setText(info.getFBriefIntroduction());
        Glide.with(this).load(info.getFPicture()).placeholder(R.drawable.default_common).into(mCommunityImg);

        Glide.with(this).load(info.getFPicture()).placeholder(R.drawable.default_common)
                .transform(new BlurTransformation(14, 3))
                .into(blurIv);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            Intent detailIntent = new Intent(itemView.getContext(), TopicDetailNewActivity.class);
            // Subtracting one removes the header row; a click on the header gives -1 and opens
            // nothing.
            int initPos = position - 1;
            if (initPos < 0) {
                return;
            }
            //播放器播放位置
            int current = -1;
            //播放栏播放player
            MediaPlayer mediaPlayer = mAdapter.getMediaPlayer();
            item = mAdapter.getItem(initPos);
            // The player position is kept only when the adapter has a player, the topic has sound
            // content, its playing flag is "1" and the player is actually playing; in every other
            // case the bottom sound is replayed instead.
            if (mediaPlayer != null && !TextUtils.isEmpty(item.getFSoundContent()) && "1".equals(item.getPlaying())) {
                if (mediaPlayer.isPlaying()) {
                    current = mediaPlayer.getCurrentPosition();
                }
            } else {
                mAdapter.replayBottomSound();
            }
            mAdapter.stopMediaPlay(item);
            String topicid = item.getFId();
            detailIntent.putExtra("topic_bean", item);
            // The detail screen receives -1 as the position when no playback is being continued.
            detailIntent.putExtra("andioPos", current);
            detailIntent.putExtra("topicid", topicid);
            startActivity(detailIntent);
        }
    };

    /**
     * 判断是否显示播放状态
     */
    public final void showPlayState() {
        // Acts only when the play state is 1 and the current playlist was started by this page;
        // each item whose share-object id matches the current media has its share object JSON
        // rewritten with playing set to true.
        if (1 == playControllManager.getCurrentState()) {
            Gson gson = new Gson();
            if (getClass().getSimpleName().equals(playControllManager.getCurrentPlayPageName())) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    String fId = mAdapter.getItem(i).getFShareObjectId();
                    if (!TextUtils.isEmpty(fId) && fId.equals(playControllManager.getCurrentPlayMedia().getMediaId())) {
                        // If several items match, the last matching index is what stays in
                        // lastPlayPosition.
                        lastPlayPosition = i;
                        SoundBean bean = gson.fromJson(mAdapter.getItem(i).getfShareObject(), SoundBean.class);
                        bean.setPlaing(true);
                        String data = gson.toJson(bean);
                        mAdapter.getItem(i).setfShareObject(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * initView runs once per instance, so the callbacks it added are removed when the instance goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
        if (playControllManager != null) {
            playControllManager.removeStateChangeListener(this);
        }
    }

    /**
     * The audio callbacks from here down have empty bodies, so buffering, progress and track
     * changes cause no change in this list.
     */
    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void updateBuffer(int pro) {

    }

    @Override
    public void onPlayMusicChanged(Media media) {

    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void playing(String name) {

    }

    @Override
    public void update() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void programChange() {

    }

    /**
     * Play-state changes are received but not acted on; the play icons are only refreshed when the
     * list is reloaded.
     */
    @Override
    public void onStateChanged(int state) {

    }
}
