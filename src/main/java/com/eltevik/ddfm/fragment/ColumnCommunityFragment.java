/*
 * Shows a column's community topics as a pull-to-refresh, load-more list under a live-program
 * header, and lets a logged-in user publish new topics of several kinds. Topic pages come from the
 * QueryColumnTopic request through the shared callback. That callback fills TopicAdapter's pinned
 * and ordinary lists, advances the timeStamp paging cursor and, when the shared player is on a
 * sound from this page, marks the matching row as playing. The toRefresh field is set before each
 * loadNetData call in this class and read again when the response arrives. Sound rows play through
 * PlayControllManager: playListener records the tapped row and button, and update() later
 * reconciles that row's SoundBean playing flag with the audio service. Video rows autoplay through
 * AutoPlayControl, which is paused and resumed with visibility and the fragment lifecycle.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectActActivity;
import com.eltevik.ddfm.activities.SelectColumnActivity;
import com.eltevik.ddfm.activities.SelectLiveActivity;
import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.VideoPickActivity;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.CurrentLiveProgramBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicDataEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.events.SendSoundEvent;
import com.eltevik.ddfm.events.TopicRefreshEvent;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.eltevik.ddfm.view.TopicCell;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for publish-dialog clicks, row long clicks, refresh and load-more
 * gestures, audio service callbacks and play-state changes; onCreateView sets these up and
 * onDestroyView removes the audio and play-state registrations.
 */
@Deprecated
public class ColumnCommunityFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener, OnLoadMoreListener, IAudioPlayer, PlayControllManager.OnStateChangedListener {

    @BindView(R.id.lv_column_community)
    ListView lvColumnCommunity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_release_topic)
    ImageView btnReleaseTopic;
    @BindView(R.id.btn_release_top)
    ImageView btnReleaseTop;

    @BindView(R.id.rl_community_live)
    RelativeLayout rlCommunityLive;
    @BindView(R.id.empty_view_text)
    TextView emptyViewTv;
    @BindView(R.id.empty_view_desc)
    TextView emptyViewDesc;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private Unbinder unbinder;
    /**
     * Publish-type picker, built on the first release click and reused until onDestroyView sets it
     * to null.
     */
    private Dialog dialog;
    /**
     * Adapter position, with the header already subtracted, of the row last opened in detail; set
     * together with item by the item click listener.
     */
    private int index;
    private TopicEntity item;
    private LoginUserEntity loginUser;
    private String mColumnId;
    /**
     * Paging cursor sent as checktimestamp. An empty string asks for the first page; otherwise it
     * holds the check time of the last ordinary topic received.
     */
    private String timeStamp;
    private TopicAdapter mAdapter;
    /**
     * Live-program header added as the list's first row, so ListView positions are one higher than
     * adapter positions in the item click listener.
     */
    private View headerView;
    /**
     * Last cell that AutoPlayControl examined in onStyleStandard; onAutoClick opens this cell, so
     * it depends on onStyleStandard having run first.
     */
    private TopicCell topicCell;
    private String mCommunityId;

    /**
     * Equals 1; the other request codes in onClick, selectImages, launchActivity and
     * onActivityResult are bare literals and must stay distinct from it.
     */
    final int REQUEST_CODE_TEXT_TOPIC = 0X001;
    private String mGroupId;
    private String mMediaId;
    private String mLiveUrl;
    private String mVideoLiveUrl;
    private boolean mIsLive;
    /**
     * Program shown in the header; when it is null the header keeps its layout defaults and no
     * animation starts.
     */
    private CurrentLiveProgramBean currentLiveProgramBean;

    private TextView tvColumnName;

    private ImageView ivColumnImage;
    private AutoPlayControl mAutoPlayControl;
    /**
     * True means the next response replaces the list and resets paging. It starts true, so the
     * first load from onCreateView is a full refresh.
     */
    private boolean toRefresh = true;
    private AnimationDrawable animationDrawable;
    /**
     * Shared singleton fetched in onCreateView; the null check keeps the same instance if the view
     * is created again.
     */
    private PlayControllManager playControllManager;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // subscription.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_column_community, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must not be null, so the fragment has to be created with a Bundle. A
        // missing string key reads as null, and a missing isLive reads as false.
        mColumnId = getArguments().getString("columnId");
        mCommunityId = getArguments().getString("communityId");
        mGroupId = getArguments().getString("mGroupId");
        mMediaId = getArguments().getString("mMediaId");
        mLiveUrl = getArguments().getString("mLiveUrl");
        mVideoLiveUrl = getArguments().getString("mVideoLiveUrl");
        mIsLive = getArguments().getBoolean("isLive");
        // Read with an untyped get and cast, so any value stored under this key must be a
        // CurrentLiveProgramBean or the cast throws.
        currentLiveProgramBean = (CurrentLiveProgramBean) getArguments().get("CURRENT_LIVE_PROGRAM");

        Log.d("ColumnCommunityFragment", "onCreateView: ColumnID:" + mColumnId + " mCommunityID:" + mCommunityId + " this.mGroupID:" + mGroupId + " mGroupID:" + mGroupId + " this.MediaID:" + mMediaId + " mMediaID:" + mMediaId);
        // The adapter receives callbackResult for pinned-topic switch results and playListener for
        // sound rows. Both are field initializers, so they already exist when this runs.
        mAdapter = new TopicAdapter(view.getContext(), mColumnId, callbackResult, playListener);
        // Inflated with a null parent, so no layout parameters from the list are applied to the
        // header root.
        headerView = inflater.inflate(R.layout.activity_bet_mobile_q2_live, null);
        tvColumnName = headerView.findViewById(R.id.tv_column_name);
        ivColumnImage = headerView.findViewById(R.id.iv_column_image);
        ImageView living = headerView.findViewById(R.id.iv_living);
        // The header takes list position 0, which the click, long-click and back-to-top handling
        // account for.
        lvColumnCommunity.addHeaderView(headerView);

        if (currentLiveProgramBean != null) {
            tvColumnName.setText(currentLiveProgramBean.getFName() + " 正在直播");
            // The iv_living image's drawable must be an AnimationDrawable, or this cast throws.
            animationDrawable = (AnimationDrawable) living.getDrawable();
            animationDrawable.start();
            Glide.with(getActivity()).asBitmap()
                    .load(currentLiveProgramBean.getFPicture())
                    .placeholder(R.mipmap.icon_play_default)
                    .error(R.mipmap.icon_play_default)
                    .into(new BitmapImageViewTarget(ivColumnImage) {
                        @Override
                        protected void setResource( Bitmap resource) {
                            super.setResource(resource);
                            // The bitmap can arrive after the fragment has detached, when
                            // getActivity() returns null; the NullPointerException this raises is
                            // caught and only printed.
                            try {
                                if (getActivity().getResources() != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                    // Rounds the bitmap's corners with a radius of 10 pixels.
                                    circularBitmapDrawable.setCornerRadius(10);
                                    ivColumnImage.setImageDrawable(circularBitmapDrawable);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }

        lvColumnCommunity.setAdapter(mAdapter);
        lvColumnCommunity.setOnItemClickListener(itemClickListener);
        lvColumnCommunity.setOnItemLongClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        mAutoPlayControl = new AutoPlayControl(getContext());
        // AutoPlayControl asks onStyleStandard about candidate views. Only a TopicCell that holds
        // a video produces autoplay data; every other view yields null.
        mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
            @Override
            public void onAutoClick(String url) {
                topicCell.open();
            }

            @Override
            public AutoPlayControl.AutoNeedData onStyleStandard( View view) {

                if (!(view instanceof TopicCell)) return null;

                topicCell = (TopicCell) view;

                if (!topicCell.isVideoTopic()) return null;

                // Passes the video layout twice, along with the header height, the cell's position
                // and its video URL.
                return new AutoPlayControl.AutoNeedData(topicCell.getVideoLayout(), headerView.getHeight(), topicCell.getVideoLayout(), topicCell.getPosition(), topicCell.getVideoUrl());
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
            public void onScrollStateChanged( AbsListView view, int scrollState) {
                // Autoplay is tried only when scrolling stops and only on Wi-Fi, so scrolling on
                // mobile data does not start a video here.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                        mAutoPlayControl.autoPlayVideo(view);
                    }
                }
            }

            @Override
            public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the back-to-top button once the content has scrolled at least one screen
                // height. With a 1920-pixel screen, for example, it appears when getScrollY
                // reaches 1920.
                int scrollY = getScrollY();
                int screenHeight = ScreenUtils.getScreenHeight(getActivity());
                if (scrollY >= screenHeight) {
                    btnReleaseTop.setVisibility(View.VISIBLE);
                } else {
                    btnReleaseTop.setVisibility(View.GONE);
                }
            }
        });

        // toRefresh is still true here, so the first request clears the list and starts from an
        // empty timeStamp.
        loadNetData(toRefresh);
        if(playControllManager==null){
            playControllManager = PlayControllManager.getInstance();
        }
        // Registers for audio service callbacks such as update, programChange and onPlayFinish,
        // and for play-state changes; onDestroyView removes both registrations.
        PansoftAudioServiceController.getInstance().addAudioPlayer(this);
        playControllManager.addStateChangeListener(this);
        return view;
    }

    /**
     * Estimates how far the list has scrolled. With a header it returns the negated header top, so
     * a top of -300 gives 300. Otherwise it adds the first child's offset to the rows above it,
     * assuming they all share that child's height: position 5, height 200 and top -40 give 1040.
     */
    private int getScrollY() {
        if (headerView != null) {
            return -headerView.getTop();
        }
        View c = lvColumnCommunity.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = lvColumnCommunity.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Sends one QueryColumnTopic request with the column, the current user and the paging cursor.
     * A true flag first resets the cursor to an empty string to request the first page. The answer
     * is handled asynchronously by callback.
     */
    private void loadNetData(boolean flag) {
        if (flag) {
            timeStamp = "";
        }
        // The login user is read on every call, so the access token and user id follow the current
        // login. A null user is not handled here.
        loginUser = LoginUserUtil.getLoginUser(getActivity());
        PansoftRetrofitInterface pansoftRetrofitInterface =
                ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        HashMap<String, String> strParam = new HashMap<>();
        strParam.put("columnid", mColumnId);
        strParam.put("userid", loginUser.getUser_id());
        strParam.put("checktimestamp", timeStamp);
        Log.d("ColumnCommunityFragment", "loadNetData: " + mColumnId);
        pansoftRetrofitInterface.QueryColumnTopic(strParam).enqueue(callback);
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.resume();
            }
        } else {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAutoPlayControl != null) {
            mAutoPlayControl.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAutoPlayControl != null) {
            mAutoPlayControl.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes what onCreateView set up: the EventBus subscription, the audio player and play state
     * registrations and adapter playback. Dropping the dialog means a new view builds a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding sets the @BindView fields to null, which is why callback checks refreshLayout
        // before touching views.
        unbinder.unbind();
        dialog = null;
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
        playControllManager.removeStateChangeListener(this);
        if (mAdapter != null) {
            // Ends any audio the adapter is playing inline before the view goes away.
            mAdapter.stopPlayAudio(0, null);
        }
        if (mAutoPlayControl != null) {
            // Releasing and nulling the control makes the lifecycle hooks and the autoplay posted
            // by callback skip it from now on.
            mAutoPlayControl.releaseVideoView();
            mAutoPlayControl = null;
        }
    }

    /**
     * Position 0 is the live header and opens the live chat, throttled by Util.isFastClick. Any
     * other position is reduced by one to index the adapter and opens the topic detail page.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
            Log.d("ColumnCommunityFragment", "onItemClick: " + position);
            if (position == 0) {//表示点击了直播
                if (Util.isFastClick()) {
                    Log.d("ColumnCommunityFragment", "onItemClick: 点击了");
                    goToLiveChat(parent);
                }
            } else {
                Intent intent = new Intent(view.getContext(), TopicDetailNewActivity.class);
                int realPos = position - 1;
                if (realPos >= 0) {
                    index = realPos;
                    MediaPlayer mediaPlayer = mAdapter.getMediaPlayer();
                    item = mAdapter.getItem(realPos);
                    int postion = -1;
                    // If this row has sound content, is marked playing and the adapter holds a
                    // player, the current playback position is passed as andioPos, and -1 if the
                    // player is paused. Otherwise the adapter's replayBottomSound is called.
                    if (mediaPlayer != null && !TextUtils.isEmpty(item.getFSoundContent()) && "1".equals(item.getPlaying())) {
                        if (mediaPlayer.isPlaying()) {
                            postion = mediaPlayer.getCurrentPosition();
                        }
                    } else {
                        mAdapter.replayBottomSound();
                    }
                    // The row's inline audio is stopped before the detail page starts.
                    mAdapter.stopMediaPlay(item);
                    String topicId = item.getFId();
                    intent.putExtra("topic_bean", item);
                    intent.putExtra("andioPos", postion);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("columnid", mColumnId);
                    startActivity(intent);
                }
            }
        }
    };
    /**
     * Handles each QueryColumnTopic response. A null refreshLayout means the view was destroyed,
     * so the response is dropped. Otherwise both the refresh and the load-more spinners are
     * stopped, because either one may have started the request.
     */
    PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {

        @Override
        public void onSucc( Object topObj) {
            if (refreshLayout == null) return;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            List<TopicEntity> topTopics;
            List<TopicEntity> commTopics;
            // The clear-or-append choice reads the toRefresh field when the response arrives, not
            // the flag that was passed to loadNetData. onRefresh, onLoadMore, the result
            // callbacks and the event handlers set the field before loading.
            if (toRefresh) {
                mAdapter.getCommonData().clear();
            }
            if (topObj != null) {
                Log.d("ColumnCommunityFragment", "onSucc: 获取数据" + topObj);

                Gson gson = new Gson();
                // The response object is turned back into JSON text with toString and parsed into
                // separate pinned and ordinary lists.
                TopicDataEntity topicData = gson.fromJson(topObj.toString(), TopicDataEntity.class);
                if (topicData != null) {
                    topTopics = topicData.getTopTopics();
                    commTopics = topicData.getOrdinaryTopics();
                    // An empty page means both lists are null. On a refresh this shows the empty
                    // view, and on a load-more it shows a no-more-data toast. An empty but
                    // non-null list hides the empty view instead.
                    if (topTopics == null && commTopics == null) {
                        if (toRefresh) {
                            rlEmpty.setVisibility(View.VISIBLE);
                            emptyViewTv.setText("暂无话题");
                            emptyViewDesc.setText("快来抢发头条话题吧");
                        } else {
                            ToastUtils.showShort("没有更多数据");
                        }
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                    }
                    // Pinned topics replace the adapter's set whenever a response carries them. A
                    // refresh without them clears the old set, while a load-more without them
                    // keeps it.
                    if (topTopics != null)
                        mAdapter.setTopData(topTopics);
                    else {
                        if (toRefresh)
                            mAdapter.clearTopicData();
                    }
                    if (commTopics != null) {
                        // Ordinary topics are always appended; after a refresh the list was
                        // cleared above, so they form the new first page.
                        mAdapter.appendCommData(commTopics);

                        // If the shared player's state equals 1 and its page name is this class's
                        // simple name, every adapter row is scanned for a share object id equal to
                        // the current media id. A matching row becomes lastPlayPosition and gets
                        // its SoundBean rewritten with the playing flag set, so a reload keeps its
                        // playing state.
                        if(1==playControllManager.getCurrentState()
                                &&ColumnCommunityFragment.this.getClass().getSimpleName().equals(playControllManager.getCurrentPlayPageName())){
                            for(int i=0;i<mAdapter.getCount();i++){
                                String itemId = mAdapter.getItem(i).getFShareObjectId();
                                if(!TextUtils.isEmpty(itemId)&&itemId.equals(playControllManager.getCurrentPlayMedia().getMediaId())){
                                    lastPlayPosition = i;
                                    SoundBean soundBean = gson.fromJson(mAdapter.getItem(i).getfShareObject(), SoundBean.class);
                                    soundBean.setPlaing(true);

                                    String sound = gson.toJson(soundBean);
                                    mAdapter.getItem(i).setfShareObject(sound);
                                    mAdapter.notifyDataSetChanged();

                                }

                            }
                        }

                        // Paging cursor: the check time of the last ordinary topic becomes the
                        // checktimestamp for the next load-more. It only moves forward when a
                        // non-empty ordinary list arrives.
                        if (!commTopics.isEmpty())
                            timeStamp = commTopics.get(commTopics.size() - 1).getFCheckTime();
                    }

                    // Deferred with post. The null check covers a control that onDestroyView
                    // released before the post runs.
                    lvColumnCommunity.post(() -> {
                        if (mAutoPlayControl != null)
                            mAutoPlayControl.autoPlayVideo(lvColumnCommunity);
                    });
                } else {
                    // A null parse result is shown as an empty first page, even during a
                    // load-more.
                    rlEmpty.setVisibility(View.VISIBLE);
                    emptyViewTv.setText("暂无话题");
                    emptyViewDesc.setText("快来抢发头条话题吧");
                }

            }
        }

        @Override
        public void onError( String msg) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
        }


    };
    /**
     * 头条话题对切换结果的监听回调
     */
    TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
        @Override
        public void onReceiveTopResult( TopicEntity entity, boolean isTop) {
            toRefresh = true;
            loadNetData(toRefresh);
        }

        @Override
        public void onSetToggleResult( TopicEntity entity, boolean isChecked, String property) {
            List<TopicEntity> commData = mAdapter.getCommonData();
            if (commData.contains(entity)) {
                int index = commData.indexOf(entity);
                commData.remove(entity);
                if (isChecked) {
                    if ("live".equals(property)) entity.setFTopicType(0);
                } else {
                    if ("live".equals(property)) entity.setFTopicType(1);
                }
                if ("comment".equals(property)) {
                    entity.setfIsAllowComment(!isChecked);
                }
                commData.add(index, entity);
            }
            List<TopicEntity> topData = mAdapter.getTopData();
            if (topData.contains(entity)) {
                int index = topData.indexOf(entity);
                topData.remove(entity);
                if (isChecked) {
                    if ("live".equals(property)) entity.setFTopicType(0);
                } else {
                    if ("live".equals(property)) entity.setFTopicType(1);
                }
                if ("comment".equals(property)) {
                    entity.setfIsAllowComment(!isChecked);
                }
                topData.add(index, entity);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onReceiveDelResult( TopicEntity entity, boolean isTop) {
            if (isTop) {
                List<TopicEntity> topData = mAdapter.getTopData();
                if (topData.contains(entity)) {
                    topData.remove(entity);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                List<TopicEntity> commData = mAdapter.getCommonData();
                if (commData.contains(entity)) {
                    if (commData.remove(entity) && commData.size() == 0) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        emptyViewTv.setText("暂无话题");
                        emptyViewDesc.setText("快来抢发头条话题吧");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Button of the sound row last recorded as playing; update, programChange and onPlayFinish
     * reset it to the play icon.
     */
    private ImageView lastPlayBtn;
    /**
     * Button of the sound row most recently tapped, set by playListener and switched between play
     * and pause icons in update.
     */
    private ImageView finalIvPlayBtn;
    /**
     * Adapter position of the tapped sound row. update reads it, so it must still index a row when
     * the audio service calls back.
     */
    private int mPosition;
    /**
     * -1 means no row has been recorded as playing yet; otherwise it is the adapter position
     * update resets when another row starts.
     */
    private int lastPlayPosition = -1;

    @OnClick({R.id.btn_release_topic,R.id.btn_release_top})
    public void onViewClicked( View view) {
        switch (view.getId()) {
            case R.id.btn_release_topic:
                if (LoginUtils.loginToDo(view.getContext(),true)) {
                    if (dialog == null) {
                        dialog = DialogUtil.customDialogWithLayout(btnReleaseTopic.getContext(), R.layout.dialog_select_topic, Gravity.BOTTOM, true);
                    }
                    dialog.show();

                    dialog.findViewById(R.id.tv_text_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_image_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_voice_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_video_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_column_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_live_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_act_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_album_dialog).setOnClickListener(this);
                    dialog.findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);
                }
                break;
            case R.id.btn_release_top:
                btnReleaseTop.setVisibility(View.GONE);
                lvColumnCommunity.setSelection(0);
                break;
        }
    }

    @Override
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.tv_text_dialog:
                //文本
                Intent intent1 = new Intent(view.getContext(), ReleaseTopicActivity.class);
                intent1.putExtra("fColumnId", mColumnId);
                intent1.putExtra("fCommunityId", mCommunityId);
                intent1.putExtra("topic_type", "TEXT_TOPIC");
                startActivityForResult(intent1, REQUEST_CODE_TEXT_TOPIC);
                break;
            case R.id.tv_image_dialog:
                //图片
                selectImages();
                break;
            case R.id.tv_voice_dialog:
                //语音
                Intent intent2 = new Intent(view.getContext(), ReleaseTopicActivity.class);
                intent2.putExtra("fColumnId", mColumnId);
                intent2.putExtra("fCommunityId", mCommunityId);
                intent2.putExtra("topic_type", "voice");
                startActivityForResult(intent2, 4);
                break;
            case R.id.tv_video_dialog:
                //视频
                Intent intent4 = new Intent(view.getContext(), VideoPickActivity.class);
                // Video publishing takes two steps: request 6 returns the chosen path, then
                // onActivityResult opens the release screen with it.
                startActivityForResult(intent4, 6);
                break;
            case R.id.tv_column_dialog:
                //栏目
                Intent intent5 = new Intent(view.getContext(), SelectColumnActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("community_id", mCommunityId);
                intent5.putExtras(bundle1);
                startActivityForResult(intent5, 7);
                break;
            case R.id.tv_live_dialog:
                //直播
                Intent intent7 = new Intent(view.getContext(), SelectLiveActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("community_id", mCommunityId);
                intent7.putExtras(bundle3);
                startActivityForResult(intent7, 18);
                break;
            case R.id.tv_act_dialog:
                //活动
                Intent intent8 = new Intent(view.getContext(), SelectActActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("community_id", mCommunityId);
                intent8.putExtras(bundle4);
                startActivityForResult(intent8, 21);
                break;
            case R.id.tv_album_dialog:
                //专辑
                Intent intent9 = new Intent(view.getContext(), SelectMusicActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("community_id", mCommunityId);
                intent9.putExtras(bundle5);
                startActivityForResult(intent9, 17);
                break;
            case R.id.tv_cancel_dialog:
                //取消

                break;
        }
        // The dialog is closed after any choice, including cancel, once its screen has been
        // started.
        if (dialog != null && dialog.isShowing()) dialog.cancel();
    }

    /**
     * Opens a multi-select picker for up to 9 images in a 4-column grid with camera and preview. A
     * cancel stays silent, any other failure shows its message, and a non-empty pick opens the
     * release screen with the photos under request code 2.
     */
    private void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(9)//设置最大选择数
                .setColumnCount(4)//设置列数
                .setOriginal(true)//设置原图按钮显示
                .mimeTypes(ImagePickerConfig.getMimeTypes())//设置选择类型
                .setSelectMode(1)//设置选择模式
                .setDefaultOriginal(false)//设置默认原图
                .showCamera(true)//内置拍照
                .setPreview(true)//支持点击预览
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed( PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete( ArrayList<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            Intent intent = new Intent(JNTVApplication.getAppContext(), ReleaseTopicActivity.class);
                            intent.putExtra("fColumnId", mColumnId);
                            intent.putExtra("fCommunityId", mCommunityId);
                            intent.putParcelableArrayListExtra("photos", items);
                            startActivityForResult(intent, 2);
                        }
                    }
                });
    }

    /**
     * The live chat needs an instant-messaging login. When V2TIMManager reports no logged-in user,
     * the login runs first and the room opens only on success; a failed login leaves the screen as
     * it is.
     */
    public void goToLiveChat( final View view) {
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity(view);
                }

                @Override
                public void onError( int code, String desc) {

                }
            });
        } else {
            launchActivity(view);
        }
    }

    /**
     * Opens only when a live URL came in the arguments. Any LiveChatActivity already open is
     * finished first, and the result returns under request code 9.
     */
    private void launchActivity( View view) {
        if (mLiveUrl != null) {
            ActivityUtils.finishActivity(LiveChatActivity.class);
            Intent intent = new Intent(view.getContext(), LiveChatActivity.class);
            intent.putExtra("room_id", mGroupId);
            intent.putExtra("media_id", mMediaId);
            intent.putExtra("live_url", mLiveUrl);
            intent.putExtra("video_live_url", mVideoLiveUrl);
            intent.putExtra("source", "community");
            startActivityForResult(intent, 9);
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ColumnCommunityFragment", "onActivityResult: " + resultCode + " requestCode:" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TEXT_TOPIC:
                case 2:
                case 4:
                case 7:
                case 16:
                case 17:
                case 18:
                case 21:
                    toRefresh = true;
                    loadNetData(toRefresh);
                    break;
                case 9:
                    // 从直播间返回时切换到对应频道页
                    if (data != null) {
                        // Pops the back-stack entry named ColumnFragment and everything above it,
                        // then adds a ChannelFragment for the returned media_id to the channel
                        // container with its own back-stack entry.
                        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                        supportFragmentManager.popBackStack("ColumnFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        Fragment fragment = new ChannelFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("mediaid", data.getStringExtra("media_id"));
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.channel_fragment_container, fragment, "channel").addToBackStack(null).commit();
                    }
                    break;
                case 6:
                    if (data != null) {
                        // The picked video path goes to the release screen under request code 2,
                        // so a successful publish refreshes the list the same way an image topic
                        // does.
                        String videoPath = data.getStringExtra("path");
                        Intent intent = new Intent(JNTVApplication.getAppContext(), ReleaseTopicActivity.class);
                        intent.putExtra("fColumnId", mColumnId);
                        intent.putExtra("fCommunityId", mCommunityId);
                        intent.putExtra("video_path", videoPath);
                        startActivityForResult(intent, 2);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( TopicRefreshEvent event) {
        if (event.isRefresh) {
            toRefresh = true;
            loadNetData(true);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendSoundSucess( SendSoundEvent sendSoundEvent) {
        Log.d("ColumnCommunityFragment", "sendSoundSucess: ");
        if (sendSoundEvent.sendSoundSuccess) {
            toRefresh = true;
            loadNetData(true);
        }
        EventBus.getDefault().removeStickyEvent(sendSoundEvent);
    }

    @Override
    public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id) {
        int realPos = position;
        if (mIsLive && lvColumnCommunity.getHeaderViewsCount() == 0) realPos = position - 1;
        List<TopicEntity> topData = mAdapter.getTopData();
        int topSize = (topData == null) ? 0 : topData.size();
        int headerViewsCount = lvColumnCommunity.getHeaderViewsCount();
        // A press on the header returns false so the long click is not consumed. The live header
        // is counted once, through headerViewsCount.
        if (headerViewsCount > 0 && realPos <= headerViewsCount - 1) return false;
        if (realPos <= topSize) {
            if (headerViewsCount > 0 && realPos >= headerViewsCount) realPos -= headerViewsCount;
            TopicDialogFragment dialogFragment = TopicDialogFragment.getInstance(mAdapter.getItem(realPos),
                    mColumnId);
            dialogFragment.setCallBack(callbackResult);
            // Shown through the activity's platform FragmentManager, which this call requires of
            // TopicDialogFragment.
            dialogFragment.show(getActivity().getFragmentManager(), "topTopicDialog");
        }
        return true;
    }

    @Override
    public void onRefresh( RefreshLayout refreshLayout) {
        if (mAutoPlayControl != null)
            mAutoPlayControl.releaseVideoView();

        toRefresh = true;
        loadNetData(toRefresh);
    }

    @Override
    public void onLoadMore( RefreshLayout refreshLayout) {
        toRefresh = false;
        loadNetData(toRefresh);
    }

    @Override
    public void update() {
        boolean audioPlaying = PansoftAudioServiceController.getInstance().isPlaying();
        if(1==mAdapter.getItemViewType(mPosition)&&mAdapter.getItem(mPosition)!=null){
            // Converted to a string before the comparison with "2".
            String shareType =""+mAdapter.getItem(mPosition).getfShareObjectType();
            if("2".equals(shareType)){

                String sound = mAdapter.getItem(mPosition).getfShareObject();
                Gson gson = new Gson();
                SoundBean soundBean = gson.fromJson(sound, SoundBean.class);
               if (!audioPlaying) {
                    soundBean.setPlaing(false);
                    if(finalIvPlayBtn!=null){
                        finalIvPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
                    }

                } else {
                    if (lastPlayPosition != -1 && lastPlayPosition != mPosition) {
                        SoundBean soundBean1 = gson.fromJson(mAdapter.getItem(lastPlayPosition).getfShareObject(), SoundBean.class);
                        soundBean1.setPlaing(false);
                        if(lastPlayBtn!=null){
                            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
                        }
                        String shareObject = gson.toJson(soundBean1);
                        mAdapter.getItem(lastPlayPosition).setfShareObject(shareObject);
                        mAdapter.notifyDataSetChanged();
                    }

                    soundBean.setPlaing(true);
                    if(finalIvPlayBtn!=null){
                        finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                    }
                }
                lastPlayPosition = mPosition;
                lastPlayBtn = finalIvPlayBtn;
               String soundNew = gson.toJson(soundBean);
                mAdapter.getItem(mPosition).setfShareObject(soundNew);
            }
        }


    }


    @Override
    public void updateProgress() {

    }

    @Override
    public void onPlayMusicChanged(Media media) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void playing(String sound) {

    }

    @Override
    public void programChange() {
        if(lastPlayBtn!=null){
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }
        playControllManager.notifyUpdateUI();

    }

    @Override
    public void onPlayFinish() {
        if (lastPlayBtn!= null) {
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void updateBuffer(int percent) {

    }

    /**
     * Called by the adapter when a sound row's button is pressed. It shows the activity's play
     * bar, so the host must be a BaseActivity, and records the row and button for update. A start
     * toggles play or pause if the same sound is already loaded. Otherwise it loads a one-item
     * playlist tagged with this class's simple name, which callback compares against. A stop only
     * records the row.
     */
    private TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        @Override
        public void onSoundPlay(int position, View view, boolean isPlaying) {
            ((BaseActivity)getActivity()).showPlayControl();
            if (view instanceof ImageView) {
                finalIvPlayBtn = (ImageView) view;
            }
            mPosition = position;
            if(isPlaying){

                TopicEntity topicEntity = mAdapter.getItem(position);
                String sound =topicEntity.getfShareObject();
                Gson gson = new Gson();
                SoundBean soundBean = gson.fromJson(sound, SoundBean.class);
                // The share object id is copied into the SoundBean id, because both the same-media
                // check and Media.fromSoundBean read it.
                soundBean.setFId(topicEntity.getFShareObjectId());
                if(!playControllManager.isFirstPlay()&&playControllManager.getCurrentPlayMedia().getMediaId().equals(soundBean.getFId())){
                    playControllManager.onPlayOrPauseViewClick();
                }else{
                    ArrayList<Media> playLists = new ArrayList<>();
                    playLists.add(Media.fromSoundBean(soundBean));
                    playControllManager.setPlayInfo(playLists,0,ColumnCommunityFragment.this.getClass().getSimpleName());
                    // Channel position -1 is set for every new sound started from this page.
                    playControllManager.setChannelPostion(-1);
                    soundBean.setPlaing(true);
                    if(finalIvPlayBtn!=null){
                        finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                    }
                }
            }else{

                lastPlayPosition = mPosition;
                lastPlayBtn = finalIvPlayBtn;

            }

        }
    };
}
