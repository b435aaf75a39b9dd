/*
 * Shows a scrolling feed of topics and lets the user publish new ones from a bottom menu dialog.
 * Loading goes through initData, which picks the endpoint by the runtime subclass's simple name;
 * mRefresh decides whether a response replaces the list or is appended as the next page. Menu
 * actions start publishing screens with request codes, and onActivityResult either refreshes the
 * feed or passes a finished video on to the release screen. Video picking and recording reach this
 * fragment through EventBus events that are only accepted while simpleName is set. Audio buttons
 * in the list are kept in step with the shared player through playListener and the IAudioPlayer
 * callbacks, using mPosition and lastPlayPosition.
 */
package com.eltevik.ddfm.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.IndependentCommunityActivity;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectActActivity;
import com.eltevik.ddfm.activities.SelectColumnActivity;
import com.eltevik.ddfm.activities.SelectLiveActivity;
import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.anchor_circle.AnchorCircleActivity;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.activities.video.VideoTrimActivity;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.events.SendSoundEvent;
import com.eltevik.ddfm.events.VideoRecordEvent;
import com.eltevik.ddfm.events.VideoRecordFinishEvent;
import com.eltevik.ddfm.events.VideoTrimEvent;
import com.eltevik.ddfm.events.VideoTrimFinishEvent;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DeviceUtil;
import com.eltevik.ddfm.utils.ImageVideoPickerUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.TopicUtils;
import com.eltevik.ddfm.utils.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.TopicCell;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.ICameraExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表fragment
 * @see com.eltevik.ddfm.adapter.TopicAdapter
 */
public class TopicFragment extends Fragment implements View.OnClickListener, IAudioPlayer, PlayControllManager.OnStateChangedListener {

    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be
     * assigned before initView runs.
     */
    public View mView;
    public CommonTitleBar mCommonTitleBar;
    public ImageView mCommunityBg;
    public TextView mTvUpdateInfo;
    public MultipleStatusView mMMultipleStatusViewSmall;
    public LinearLayout mLlEditTopic;
    public SmartRefreshLayout mSmartRefreshLayout;
    public ListView mListView;
    public ImageView mReleasleTopic;
    public ImageView mReleaseTop;
    /**
     * True for a full reload, where the response replaces the adapter data, and false for a
     * load-more page, where it is appended; it must be set before initData is called, because the
     * response handler reads it when the reply arrives.
     */
    public boolean mRefresh;
    /**
     * User id sent with every feed request. It is read from the login user when the view is
     * created and replaced by the login and logout events.
     */
    public String mUserID;
    public TopicAdapter mTopicAdapter;
    /**
     * fCheckTime of the first list item, recorded after each successful load that leaves the list
     * non-empty.
     */
    public String mTimetamp;
    /**
     * Publish menu dialog; showWriteTopicDialog creates it lazily and then reuses it.
     */
    public Dialog mDialog;
    /**
     * Camera callback taken from the last accepted VideoRecordEvent; recordFinishRecord reports
     * back to it.
     */
    public ICameraExecutor iCameraExecutor;
    /**
     * Holds this class's simple name from the moment the video menu item is tapped until a video
     * event is handled. For example, a HotTopicFragment instance stores "HotTopicFragment", so a
     * registered instance of another subclass compares its own name, finds no match and ignores
     * the event.
     */
    public String simpleName;
    /**
     * Activity carried by the last accepted video event; recordFinishTrim finishes it.
     */
    public Activity videoSelectActivity;
    /**
     * Request code for the text topic screen, matched again in onActivityResult.
     */
    public final int REQUEST_CODE_TEXT_TOPIC = 1;

    /**
     * Rebuilt from scratch on every successful response; it holds only the entities of that one
     * page.
     */
    public List<TopicEntity> mTopicEntityList;
    /**
     * Created in initView and set to null in onDestroyView, which is why every use checks it for
     * null first.
     */
    public AutoPlayControl mAutoPlayControl;
    /**
     * 视频点击关闭和打开
     */
    public TopicCell topicCell;
    /**
     * 视频位置
     */
    public int mVideoPosition;
    /**
     * 头部高度
     */
    public int mHeaderViewHeight = 0;

    /**
     * Set by the host through setCommunityIDCallBackListener and queried again on each publish
     * action, so the id is never cached here.
     */
    public CommunityIDCallBackListener mCommunityIDCallBackListener;//核心社区id
    public ColumnIDCallBackListener columnIDCallBackListener;//专栏id

    /**
     * Returns an empty string when no listener is set, so the publish intents always receive a
     * non-null extra.
     */
    public String getCommunityID() {
        if (mCommunityIDCallBackListener == null) {
            return "";
        }
        return mCommunityIDCallBackListener.getCommunityID();
    }


    /**
     * Same fallback as getCommunityID: an empty string when no column listener is set.
     */
    public final String getColumnID() {
        if (columnIDCallBackListener == null) {
            return "";
        }
        return columnIDCallBackListener.getColumnID();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order of steps matters: initView needs mView, and refreshData needs the adapter and
     * refresh layout that initView creates. The EventBus registration made here is undone in
     * onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        mView = inflater.inflate(R.layout.fragment_topic, container, false);
        initView();
        EventBus.getDefault().register(this);
        refreshData();
        return mView;
    }


    /**
     * Runs on the main thread. Both recognized strings set mRefresh and call autoRefresh, which
     * leads to refreshData through the refresh listener. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserLoginState(String stateString) {
        if ("login_success".equals(stateString)) {//登录成功
            mUserID = LoginUserUtil.getLoginUser().getUser_id();
            mRefresh = true;
            mSmartRefreshLayout.autoRefresh();
        } else if ("login_out".equals(stateString)) {//退出登录
            // After logout, the device's unique id is sent as the user id.
            mUserID = DeviceUtil.getUniqueId(Utils.getApp());
            mRefresh = true;
            mSmartRefreshLayout.autoRefresh();
        }
    }


    /**
     * Sticky, so an event posted before this fragment registered is still delivered. It is removed
     * after handling so that a later registration does not receive it again. The list is refreshed
     * only when sendSoundSuccess is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendSoundSucess(SendSoundEvent event) {
        Log.d("FocusProductFragment", "sendSoundSucess: ");
        if (event.sendSoundSuccess) {
            mSmartRefreshLayout.autoRefresh();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Does nothing unless a VideoRecordEvent has supplied iCameraExecutor. It then hands a new,
     * empty ImageItem to onTakePhotoResult and clears simpleName.
     */
    @Subscribe
    public void recordFinishRecord(VideoRecordFinishEvent event) {
        if (iCameraExecutor != null) {
            iCameraExecutor.onTakePhotoResult(new ImageItem());
            simpleName = null;
        }
    }

    /**
     * Finishes the activity captured from the last VideoTrimEvent or VideoRecordEvent, if there is
     * one.
     */
    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent videoTrimFinishEvent) {
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
            simpleName = null;
        }
    }

    /**
     * Only the first selected item is used. A VideoBean is built from its path, its duration cast
     * to int, 0, its width and its height, and VideoTrimActivity is started with request code 6.
     * The OK result of that code is forwarded to the release screen in onActivityResult.
     */
    @Subscribe
    public void videoSelectFinishEvent(VideoTrimEvent videoTrimEvent) {
        if (this.getClass().getSimpleName().equals(simpleName)) {
            ArrayList<ImageItem> selectedList = videoTrimEvent.getSelectedList();
            videoSelectActivity = videoTrimEvent.getActivity();
            if (selectedList.get(0) != null) {
                ImageItem imageItem = selectedList.get(0);
                VideoBean videoBean = new VideoBean(imageItem.getPath(), (int) imageItem.duration, 0, imageItem.width, imageItem.height);
                Intent releaseTopicActivity = new Intent(getContext(), VideoTrimActivity.class);
                releaseTopicActivity.putExtra(Constants.CHECK_VIDEO, videoBean);
                startActivityForResult(releaseTopicActivity, 6);
            }
            // Clearing the name makes later video events be ignored until the video menu item is
            // tapped again.
            simpleName = null;
        }
    }

    /**
     * Stores the activity and the camera callback first, so that the finish events can reach them.
     * The recording screen opens only when both camera and microphone permissions are granted;
     * otherwise the permissions are requested under code 1431 and the recorder is not started in
     * that branch.
     */
    @Subscribe
    public void event(VideoRecordEvent videoRecordEvent) {
        if (this.getClass().getSimpleName().equals(simpleName)) {
            videoSelectActivity = videoRecordEvent.getActivity();
            iCameraExecutor = videoRecordEvent.getTakePhoto();
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Intent recordActivity = new Intent(requireContext(), VideoRecordActivity.class);
                startActivityForResult(recordActivity, 6);
            } else {
                //权限申请
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1431);
            }
        }
    }



    /**
     * The endpoint depends on the runtime subclass name. FocusTopicFragment passes the timestamp
     * with a page size of "30"; HotTopicFragment ignores the timestamp and pages by fOrderNo. Any
     * other class name sends no request.
     */
    public void initData(String timestamp) {
        Observable<CommonResonseBean<List<EventEntity>>> observable = null;
        if ("FocusTopicFragment".equals(TopicFragment.this.getClass().getSimpleName())) {
            //动态 tab  所有社区的动态
            observable = RetrofitManager.getInstance()
                    .create(PansoftRetrofitInterface.class)
                    .getFocusList(mUserID, timestamp, "30");
        } else if ("HotTopicFragment".equals(TopicFragment.this.getClass().getSimpleName())) {
            // The cursor is 0 for a refresh or an empty list; otherwise it is the fOrderNo of the
            // last item. For example, on load-more with 20 items whose last item has fOrderNo 57,
            // the request sends "57".
            int postID = 0;
            if (!mRefresh && mTopicAdapter != null && mTopicAdapter.getCount() > 0) {
                postID = mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getfOrderNo();
            }
            //热门 tab
            observable = RetrofitManager.getInstance()
                    .create(PansoftRetrofitInterface.class)
                    .getHotTopics(mUserID, postID + "");
        }
        if (observable == null) {
            return;
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // adapter and views are updated.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<EventEntity>>>(mSmartRefreshLayout, mMMultipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<EventEntity>> value) {
                        // A reply without data clears the list on a refresh, but on load-more it
                        // only marks the end of the paging.
                        if (value.getData() == null) {
                            if (mRefresh) {
                                mSmartRefreshLayout.finishRefresh();
                                mTopicAdapter.getCommonData().clear();
                                mTopicAdapter.notifyDataSetChanged();
                            } else {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }
                        List<EventEntity> entityListTemp = value.getData();
                        mTopicEntityList = new ArrayList<>();
                        // An entity that carries a sound list is turned into a new TopicEntity
                        // built from its creator's fields. Any other entity contributes its
                        // embedded topic bean, after the entity's creation date has been copied
                        // onto it.
                        for (int i = 0; i < entityListTemp.size(); i++) {
                            List<SoundBean> soundBeanList = entityListTemp.get(i).getSoundBeans();
                            if (soundBeanList != null) {
                                TopicEntity topicEntity = new TopicEntity();
                                UserHostBean userHostBean = entityListTemp.get(i).getCreateUser();
                                topicEntity.setFCreateUserid(userHostBean.getFHostId());
                                topicEntity.setFCreateUserLevel(userHostBean.getFLevel());
                                topicEntity.setFCreateUserName(userHostBean.getFHostName());
                                topicEntity.setFCreateUserPic(userHostBean.getImgIcon());
                                topicEntity.setFCreateUserType(userHostBean.getfType());
                                // fCheckTime is the creation date as a string; it is what
                                // mTimetamp is later read from.
                                topicEntity.setFCheckTime(entityListTemp.get(i).getFCrdate() + "");
                                topicEntity.setSoundBeans(soundBeanList);
                                topicEntity.setFCrdate(entityListTemp.get(i).getFCrdate());
                                topicEntity.setCreaterUser(userHostBean);
                                topicEntity.setObjNum(entityListTemp.get(i).getObjNum());
                                mTopicEntityList.add(topicEntity);
                            } else {
                                entityListTemp.get(i).getTopicItemBean().setFCrdate(entityListTemp.get(i).getFCrdate());
                                mTopicEntityList.add(entityListTemp.get(i).getTopicItemBean());
                            }
                        }
                        // A refresh replaces the adapter data with this page, while load-more
                        // appends this page after the existing rows.
                        if (mRefresh) {
                            mSmartRefreshLayout.finishRefresh();
                            mTopicAdapter.getCommonData().clear();
                            mTopicAdapter.setCommData(mTopicEntityList);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                            mTopicAdapter.appendCommData(mTopicEntityList);
                        }
                        mTopicAdapter.notifyDataSetChanged();
                        if (!mTopicAdapter.getCommonData().isEmpty()) {
                            mTimetamp = String.valueOf(mTopicAdapter.getCommonData().get(0).getFCheckTime());
                        }
                        //可见时自动播放视频
                        if (isVisibleToUser) {
                            mListView.post(() -> {
                                if (mAutoPlayControl != null) {
                                    mAutoPlayControl.autoPlayVideo(mListView);
                                }
                            });
                        }
                    }
                    // Both indicators are stopped because the failed request may have been either
                    // a refresh or a load-more.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        ToastUtils.showShort("链接网络失败，请检查网络后再试");
                    }
                });
    }

    public void initView() {
        mCommonTitleBar = mView.findViewById(R.id.titlebar_community);
        mCommunityBg = mView.findViewById(R.id.iv_community_bg);
        mTvUpdateInfo = mView.findViewById(R.id.tv_community_update_info);
        mMMultipleStatusViewSmall = mView.findViewById(R.id.multiple_status_view_small);
        mLlEditTopic = mView.findViewById(R.id.ll_edit_topic);
        mListView = mView.findViewById(R.id.lv_topic);
        mSmartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        // Pulling up asks loadMore for the next page.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
        // The current video view is released before the list reloads.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.releaseVideoView();
            }
            refreshData();
        });
        mReleasleTopic = mView.findViewById(R.id.iv_release_topic);
        mReleaseTop = mView.findViewById(R.id.iv_release_top);
        mReleaseTop.setOnClickListener(this);
        mReleasleTopic.setOnClickListener(this);
        // The adapter starts with no data and is created once per fragment instance. A recreated
        // view refreshes the existing adapter and sets it on its new list.
        if (mTopicAdapter == null) {
            // The adapter receives the fragment's delete callback and sound play listener, which
            // are declared as fields further down.
            mTopicAdapter = new TopicAdapter(mView.getContext(), null, callbackResult, playListener);
        } else {
            mTopicAdapter.notifyDataSetChanged();
        }
        mListView.setAdapter(mTopicAdapter);
        // Maps the clicked row to an adapter index. Inside ColumnActivity or
        // IndependentCommunityActivity, row 0 is ignored. Outside AnchorCircleActivity and
        // MyTopicActivity, rows above 0 are shifted down by one. For example, row 3 in
        // ColumnActivity opens item 2, while row 3 in MyTopicActivity opens item 3.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (getContext() instanceof ColumnActivity || getContext() instanceof IndependentCommunityActivity) {//专栏或独立社区，第一项不响应
                if (position == 0) {
                    return;
                }
            }
            int pos = position;
            if (!(getContext() instanceof AnchorCircleActivity) && !(getContext() instanceof MyTopicActivity) && position > 0) {//不是主播圈和我的话题，则减1
                pos = position - 1;
            }
            TopicEntity topic = mTopicAdapter.getItem(pos);
            if (topic.getSoundBeans() != null) {//含声音列表的条目不进入详情
                return;
            }
            Intent intent = new Intent(view.getContext(), TopicDetailNewActivity.class);
            // The playback offset is passed on only when the player exists, the topic has sound
            // content, its playing flag is "1" and the player is actually playing. If those first
            // three hold but the player is paused, the offset stays -1 and replayBottomSound is
            // skipped; in every other case replayBottomSound is called.
            MediaPlayer mediaPlayer = mTopicAdapter.getMediaPlayer();
            int andioPostion = -1;
            if (null != mediaPlayer && !TextUtils.isEmpty(topic.getFSoundContent()) && "1".equals(topic.getPlaying())) {
                if (mediaPlayer.isPlaying()) {
                    andioPostion = mediaPlayer.getCurrentPosition();
                }
            } else {
                mTopicAdapter.replayBottomSound();
            }
            mTopicAdapter.stopMediaPlay(topic);
            String topicID = topic.getFId();
            intent.putExtra("topic_bean", topic);
            intent.putExtra("andioPos", andioPostion);
            intent.putExtra("topicid", topicID);
            intent.putExtra("columnid", "");
            startActivity(intent);
        });

        // A new controller is created for each view. Its listener relies on topicCell and
        // mVideoPosition, which onStyleStandard records.
        mAutoPlayControl = new AutoPlayControl(getContext());
        mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
            @Override
            public void onVideoClick() {
                //播放视频
                TopicUtils.toShortVideoPlayActivity(mTopicAdapter.getItem(mVideoPosition));
            }

            @Override
            public void onAutoClick(String kind) {
                //播放视频点击切换
                topicCell.open();
            }

            @Override
            public void onVideoShare() {
                //分享
                topicCell.share();
            }

            // Returns null for views that are not TopicCell and for cells without video. For a
            // video cell it records the cell and its position, then passes the video layout twice,
            // the header height, the position and the URL.
            @Override
            public AutoPlayControl.AutoNeedData onStyleStandard(View view) {
                if (view instanceof TopicCell) {
                    //记录视频条目及其位置
                    topicCell = (TopicCell) view;
                    if (!topicCell.isVideoTopic()) {
                        return null;
                    }
                    mVideoPosition = topicCell.getPosition();
                    return new AutoPlayControl.AutoNeedData(topicCell.getVideoLayout(), mHeaderViewHeight,
                            topicCell.getVideoLayout(),mVideoPosition, topicCell.getVideoUrl());
                }
                return null;
            }
        });
        // When scrolling stops, autoplay runs only on WiFi; any other scroll state releases the
        // current video view.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    //只有在WiFi情况下才自动播放
                    if (NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                        mAutoPlayControl.autoPlayVideo(view);
                    }
                } else {
                    mAutoPlayControl.releaseVideoView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The manager singleton is fetched once and kept. Adding this fragment as an audio player
        // and as a state listener here is paired with removing it in onDestroyView, so each view
        // holds exactly one registration of each.
        if (playControllManager == null) {
            playControllManager = PlayControllManager.getInstance();
        }
        PansoftAudioServiceController.getInstance().addAudioPlayer(this);
        playControllManager.addStateChangeListener(this);

        // Retry from the status view reloads the first page.
        mMMultipleStatusViewSmall.setOnRetryClickListener(v -> {//重试
            refreshData();
        });
    }

    /**
     * The cursor is the fCrdate of the last adapter row, and mRefresh is cleared so that the reply
     * is appended. With an empty list no request is made.
     */
    public void loadMore() {
        int num = mTopicAdapter.getCommonData().size();
        if (num > 0 && mTopicAdapter.getCount() - 1 < num) {
            String timestamp = String.valueOf(mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getFCrdate());
            mRefresh = false;
            initData(timestamp);
        }
    }

    /**
     * Uses the current time as the timestamp, so the Focus feed starts from now; the Hot feed
     * ignores it and starts from cursor 0 because mRefresh is true.
     */
    public void refreshData() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        mRefresh = true;
        initData(timestamp);
    }

    /**
     * Cancelled or failed results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FocusProductFragment", "onActivityResult: " + requestCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TEXT_TOPIC://发送文字话题成功
            case 2://图文发布成功
            case 4://发送语音成功
            case 21://发布活动成功
            case 17:
            case 16://发布音乐
            case 18://发布直播活动
            case 7://发布专栏
                Log.d("FocusProductFragment", "onActivityResult: 刷新数据");
                // The refresh starts after a 400 ms delay and reaches refreshData through the
                // refresh listener.
                mSmartRefreshLayout.autoRefresh(400);
                break;
            // Both VideoTrimActivity and VideoRecordActivity return under code 6. The video is
            // then handed to ReleaseTopicActivity under code 2, so a successful release triggers
            // the refresh case above.
            case 6://视频发布返回
                if (data != null) {
                    VideoBean bean = data.getParcelableExtra(Constants.CHECK_VIDEO);
                    Intent releaseTopicActivity = new Intent(JNTVApplication.getAppContext(), ReleaseTopicActivity.class);
                    releaseTopicActivity.putExtra("fColumnId", getColumnID());
                    releaseTopicActivity.putExtra("fCommunityId", getCommunityID());
                    releaseTopicActivity.putExtra("check_video", bean);
                    startActivityForResult(releaseTopicActivity, 2);
                }
                break;
        }
    }

    /**
     * Pauses the video so that it does not keep playing while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAutoPlayControl != null) {
            mAutoPlayControl.pause();
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    /**
     * Stores the hidden flag in isVisibleToUser, which initData checks before autoplay. With
     * hidden true it starts autoplay when no video view exists yet, or resumes the existing one;
     * otherwise it pauses the video.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = hidden;
        if (hidden) {
            if (mAutoPlayControl != null) {
                if (mAutoPlayControl.getVideoView() == null) {
                    mAutoPlayControl.autoPlayVideo(mListView);
                } else {
                    mAutoPlayControl.resume();
                }
            }
        } else {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.pause();
            }
        }
    }

    /**
     * One handler serves the two release buttons and every dialog item. The release button
     * requires a logged-in user. Each publish option passes the column and community ids, starts
     * its screen with a request code that onActivityResult matches, and then dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release_topic:
                if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                    LoginActivity.open();
                    return;
                }
                showWriteTopicDialog();
                break;
            case R.id.iv_text_topic://文字动态
                Intent intentTextTopic = new Intent(v.getContext(), ReleaseTopicActivity.class);
                intentTextTopic.putExtra("fColumnId", getColumnID());
                intentTextTopic.putExtra("fCommunityId", getCommunityID());
                intentTextTopic.putExtra("topic_type", "TEXT_TOPIC"); //话题类型
                startActivityForResult(intentTextTopic,REQUEST_CODE_TEXT_TOPIC);
                dismissDialog();
                break;
            case R.id.iv_image_topic://图片动态
                // Only a non-empty selection opens the release screen, under code 2.
                ImageVideoPickerUtils.selectImage(getActivity(), items -> {
                    if (items != null && items.size() > 0) {
                        Intent photosIntent = new Intent(JNTVApplication.getAppContext(), ReleaseTopicActivity.class);
                        photosIntent.putExtra("fColumnId", getColumnID());
                        photosIntent.putExtra("fCommunityId", getCommunityID());
                        photosIntent.putExtra("topic_type", "topic_image");
                        photosIntent.putParcelableArrayListExtra("photos", items);
                        startActivityForResult(photosIntent,2);
                    }
                });
                dismissDialog();
                break;
            case R.id.iv_video_topic://视频动态
                // The name is set before the picker opens so that this instance accepts the
                // VideoTrimEvent or VideoRecordEvent that follows. The picker callback itself is
                // empty, because the result arrives through those events.
                simpleName = TopicFragment.this.getClass().getSimpleName();
                ImageVideoPickerUtils.selectVideo(getActivity(), items -> {
                });
                dismissDialog();
                break;
            case R.id.iv_voice_topic://微电台
                Intent intentVoice = new Intent(v.getContext(), ReleaseTopicActivity.class);
                intentVoice.putExtra("fColumnId", getColumnID());
                intentVoice.putExtra("fCommunityId", getCommunityID());
                intentVoice.putExtra("topic_type", "voice");
                startActivityForResult(intentVoice,4);
                dismissDialog();
                break;
            case R.id.iv_column://专栏
                Intent intentColumn = new Intent(v.getContext(), SelectColumnActivity.class);//发布专栏
                Bundle bundle = new Bundle();
                bundle.putString("community_id", getCommunityID());
                intentColumn.putExtras(bundle);
                startActivityForResult(intentColumn,7);
                dismissDialog();
                break;
            case R.id.iv_live://直播
                Intent liveIntent = new Intent(v.getContext(), SelectLiveActivity.class);//发布直播
                Bundle liveBundle = new Bundle();
                liveBundle.putString("community_id", getCommunityID());
                liveIntent.putExtras(liveBundle);
                startActivityForResult(liveIntent,18);
                dismissDialog();
                break;
            case R.id.iv_activity://活动
                Intent activityIntent = new Intent(v.getContext(), SelectActActivity.class);//发布活动
                Bundle bundleActivity = new Bundle();
                bundleActivity.putString("community_id", getCommunityID());
                activityIntent.putExtras(bundleActivity);
                startActivityForResult(activityIntent,21);
                dismissDialog();
                break;
            case R.id.iv_online_topic://音乐
                Intent intentStrategy = new Intent(v.getContext(), SelectMusicActivity.class);//选择音乐
                Bundle bundleStrategy = new Bundle();
                bundleStrategy.putString("community_id", getCommunityID());
                intentStrategy.putExtras(bundleStrategy);
                startActivityForResult(intentStrategy, 16);
                dismissDialog();
                break;
            // Cancel only dismisses the dialog and then falls through to the empty default.
            case R.id.tv_cancel://取消
                dismissDialog();
            default:
                break;
        }
    }


    public final void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * The dialog is built once, but its click listeners are bound again on every show. Binding
     * happens after show, and every item routes to onClick.
     */
    public final void showWriteTopicDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.customDialogWithLayout(mReleasleTopic.getContext(), R.layout.dialog_release, Gravity.BOTTOM, true);
        }
        mDialog.show();
        //文字动态
        mDialog.findViewById(R.id.iv_text_topic).setOnClickListener(this);
        //图片动态
        mDialog.findViewById(R.id.iv_image_topic).setOnClickListener(this);
        //微电台
        mDialog.findViewById(R.id.iv_voice_topic).setOnClickListener(this);
        //视频动态
        mDialog.findViewById(R.id.iv_video_topic).setOnClickListener(this);

        //专栏
        mDialog.findViewById(R.id.iv_column).setOnClickListener(this);

        //直播
        mDialog.findViewById(R.id.iv_live).setOnClickListener(this);

        //活动
        mDialog.findViewById(R.id.iv_activity).setOnClickListener(this);

        mDialog.findViewById(R.id.iv_online_topic).setOnClickListener(this);
        //取消
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 话题操作回调
     */
    public TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
        @Override
        public void onReceiveTopResult(TopicEntity topic, boolean topResult) {

        }

        @Override
        public void onReceiveDelResult(TopicEntity topic, boolean delResult) {
            //删除话题
            List<TopicEntity> commDataList = mTopicAdapter.getCommonData();
            if (commDataList.contains(topic)) {
                if (commDataList.remove(topic)) {
                    commDataList.size();
                }
                mTopicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSetToggleResult(TopicEntity topicEntity, boolean result, String msg) {

        }
    };

    /**
     * Adapter index of the previously used sound item; -1 means there is none yet.
     */
    public int lastPlayPosition = -1;
    /**
     * Adapter index of the sound item clicked most recently; update reads it.
     */
    public int mPosition;
    public PlayControllManager playControllManager;

    /**
     * Play button of the previous sound item, reset to the play icon when another item starts or
     * playback ends.
     */
    public ImageView lastPlayBtn;
    public ImageView finalIvPlayBtn;
    /**
     * When isPlay is true, the item's share object JSON is parsed into a SoundBean whose id is set
     * from the share object id. If the player has already played and holds the same media, it
     * toggles play and pause. Otherwise it loads a one-item playlist tagged with this class's
     * name, sets the channel position to -1 and shows the pause icon. When isPlay is false, the
     * current item and button become the last ones.
     */
    public TopicAdapter.onSoundPlayListener playListener = (index, view, isPlay) -> {
        if (view instanceof ImageView) {
            TopicFragment.this.finalIvPlayBtn = (ImageView) view;
        }
        mPosition = index;
        if (isPlay) {
            TopicEntity topicEntity = mTopicAdapter.getItem(index);
            String fShareObject = topicEntity.getfShareObject();
            Gson gson = new Gson();
            SoundBean soundBean = gson.fromJson(fShareObject, SoundBean.class);
            soundBean.setFId(topicEntity.getFShareObjectId());
            if (!playControllManager.isFirstPlay() && playControllManager.getCurrentPlayMedia().getMediaId().equals(soundBean.getFId())) {
                playControllManager.onPlayOrPauseViewClick();
            } else {
                ArrayList<Media> playInfos = new ArrayList<>();
                Media media = Media.fromSoundBean(soundBean);
                playInfos.add(media);
                playControllManager.setPlayInfo(playInfos, 0, this.getClass().getSimpleName());
                playControllManager.setChannelPostion(-1);
                soundBean.setPlaing(true);
                //播放图片按钮切换
                if (finalIvPlayBtn != null) {
                    finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                }
            }
        } else {
            lastPlayPosition = mPosition;
            lastPlayBtn = finalIvPlayBtn;
        }
    };

    @Override
    public void playing(String info) {

    }

    /**
     * Acts only when the item at mPosition has view type 1 and share object type "2". It re-parses
     * the item's JSON and sets its playing flag and icon to match the player. When playing, a
     * different previous item is reset first. For example, starting item 4 after item 2 resets
     * item 2 to the play icon with its flag false, gives item 4 the pause icon, and sets
     * lastPlayPosition to 4.
     */
    @Override
    public void update() {
        //这里去处理按钮的更新
        boolean playing = PansoftAudioServiceController.getInstance().isPlaying();
        // Concatenating "" turns the type into a string so that it can be compared with "2".
        if (1 == mTopicAdapter.getItemViewType(mPosition) && mTopicAdapter.getItem(mPosition) != null && "2".equals(mTopicAdapter.getItem(mPosition).getfShareObjectType() + "")) {
            String fShareObject = mTopicAdapter.getItem(mPosition).getfShareObject();
            Gson gson = new Gson();
            SoundBean soundBean = gson.fromJson(fShareObject, SoundBean.class);
            if (!playing) {
                soundBean.setPlaing(false);
                if (finalIvPlayBtn != null) {
                    finalIvPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
                }
            } else {
                if (lastPlayPosition != -1 && lastPlayPosition != mPosition) {
                    TopicEntity item = mTopicAdapter.getItem(lastPlayPosition);
                    SoundBean bean = new Gson().fromJson(item.getfShareObject(), SoundBean.class);
                    bean.setPlaing(false);
                    if (lastPlayBtn != null) {
                        lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
                    }
                    String json = gson.toJson(bean);
                    mTopicAdapter.getItem(lastPlayPosition).setfShareObject(json);
                    mTopicAdapter.notifyDataSetChanged();
                }
                soundBean.setPlaing(true);
                if (finalIvPlayBtn != null) {
                    finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                }
            }
            lastPlayPosition = mPosition;
            lastPlayBtn = finalIvPlayBtn;
            // The updated flag is saved back into the item as JSON, because the adapter holds the
            // sound only in serialized form.
            String shareObject = gson.toJson(soundBean);
            mTopicAdapter.getItem(mPosition).setfShareObject(shareObject);
        }

    }

    /**
     * When playback ends, only the last recorded button is reset to the play icon.
     */
    @Override
    public void onPlayFinish() {
        if (lastPlayBtn != null) {
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }
    }


    @Override
    public void updateProgress() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void onPlayMusicChanged(Media media) {

    }

    /**
     * Resets the last button and then asks the manager to refresh its UI listeners.
     */
    @Override
    public void programChange() {
        if (lastPlayBtn != null) {
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }
        playControllManager.notifyUpdateUI();
    }

    //头部的高度
    public void setHeaderViewHeight() {
        // Reads a dimension resource and truncates it to int; onStyleStandard passes it to
        // AutoNeedData. It stays 0 until this method is called.
        mHeaderViewHeight = (int) getResources().getDimension(R.dimen.y528);
    }

    @Override
    public void updateBuffer(int buffered) {

    }

    /**
     * The host should set this before publish actions; until then getCommunityID returns an empty
     * string.
     */
    public void setCommunityIDCallBackListener(CommunityIDCallBackListener communityIDCallBackListener) {
        mCommunityIDCallBackListener = communityIDCallBackListener;
    }

    /**
     * Until this is set, getColumnID returns an empty string.
     */
    public void setColumnIDCallBackListener(ColumnIDCallBackListener columnIDCallBackListener_) {
        columnIDCallBackListener = columnIDCallBackListener_;
    }

    /**
     * Undoes every registration made in onCreateView and initView. The video controller is
     * released and set to null so that late callbacks skip it, while the adapter is kept for the
     * next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // initView registers again with each new view.
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
        playControllManager.removeStateChangeListener(this);
        if (mAutoPlayControl != null) {
            mAutoPlayControl.releaseVideoView();
            mAutoPlayControl = null;
        }
    }

    /**
     * Implemented by the host to supply the community id on demand.
     */
    public interface CommunityIDCallBackListener {
        //获取社区id
        String getCommunityID();
    }

    /**
     * Implemented by the host to supply the column id on demand.
     */
    public interface ColumnIDCallBackListener {
        //获取专栏id
        String getColumnID();
    }

    /**
     * Starts as false; only onHiddenChanged assigns it, and initData reads it to decide on
     * autoplay.
     */
    public boolean isVisibleToUser;
}
