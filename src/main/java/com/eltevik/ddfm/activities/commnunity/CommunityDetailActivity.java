/*
 * Shows one community's page: a header with the community's picture, name and introduction, then a
 * list of its pinned and ordinary topics loaded from the server page by page, with pull-to-refresh
 * and load-more. onCreate wires the list, header, scroll listener and audio listeners, then calls
 * loadData(true); each successful response sets communityBridgeBean and replaces or extends the
 * adapter's data, and share, summary and the long-press dialog read that bean afterwards. A tap
 * opens a topic's detail screen, and a long press on a pinned topic opens a manage dialog whose
 * callbacks edit the adapter's lists in place. The release dialog starts pick and compose screens
 * whose OK results trigger a refresh. Sound rows play through PlayControllManager, with mPosition,
 * lastPlayPosition and the two play-button fields shared between playListener and update() to swap
 * play and pause icons, while video rows autoplay through AutoPlayControl once scrolling stops on
 * Wi-Fi.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectActActivity;
import com.eltevik.ddfm.activities.SelectColumnActivity;
import com.eltevik.ddfm.activities.SelectLiveActivity;
import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.VideoPickActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.AbstractResourceHolder;
import com.eltevik.ddfm.bean.CommunityDetailBridgeBean;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.bean.IndexResourceTextHolderImpl;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.events.SendSoundEvent;
import com.eltevik.ddfm.events.TopicRefreshEvent;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.TopicCell;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;
import java8.util.function.Consumer;
import java8.util.function.Function;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区详情
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdapterView.OnItemLongClickListener, IAudioPlayer, PlayControllManager.OnStateChangedListener {
    @BindView(R.id.lv_community)  ListView lvColumnCommunity;
    @BindView(R.id.refreshLayout)  SmartRefreshLayout refreshLayout;
    @BindView(R.id.titlebar)  CommonTitleBar titlebar;
    @BindView(R.id.empty_view)  RelativeLayout empty_view;
    @BindView(R.id.community_empty_view)  View community_empty_view;
    @BindView(R.id.ll_edit_topic)  LinearLayout ll_edit_topic;
    @BindView(R.id.btn_release_top)  ImageView btnReleaseTop;
    @BindView(R.id.btn_release_topic)  ImageView btnReleaseTopic;
    @BindView(R.id.multiple_status_view_small)  MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.bg_iv)  ImageView blurIv;
    /**
     * Holds the pinned list (getTopData) and the ordinary list (getCommonData); the callbacks
     * below edit those lists directly and then call notifyDataSetChanged.
     */
    public TopicAdapter mAdapter;
    public ImageView mCommunityImg;
    public TextView communityName;
    public TextView brifIntrduct;
    /**
     * Read from the "communityid" extra in onCreate; sent with every topic request and handed to
     * each release screen.
     */
    public String communityid;
    /**
     * Paging cursor for the topic request: empty on refresh, otherwise the check time of the
     * adapter's last item.
     */
    public String checkTimeStamp;
    /**
     * Adapter position of the sound row last reported by playListener; update() reads and writes
     * the row at this position.
     */
    public int mPosition;
    /**
     * Play button of the previously handled sound row; its icon is reset to "play" when another
     * row starts or playback ends.
     */
    public ImageView lastPlayBtn;
    /**
     * Play button of the sound row most recently reported by playListener; update() switches it
     * between play and pause icons.
     */
    public ImageView finalIvPlayBtn;
    /**
     * Built on the first showCommunityDialog call and reused on later calls.
     */
    public Dialog communityDialog;
    /**
     * Last TopicCell inspected by onStyleStandard; onAutoClick opens whichever cell was stored
     * last.
     */
    public TopicCell topicCell;
    public AutoPlayControl mAutoPlayControl;
    /**
     * Menu entries for more(), built on its first call and reused on later calls.
     */
    public List<AbstractResourceHolder> holderBeans;
    /**
     * Inflated in onCreate and added as the list's only header; its height is passed to
     * AutoPlayControl for each video row.
     */
    public View headerView;
    public TopicEntity item;
    /**
     * Null until the first successful load; share, openSummary and the header image guard against
     * that with Optional.
     */
    public CommunityDetailBridgeBean communityBridgeBean;

    /**
     * Opens TopicDetailNewActivity for the tapped topic, passing the bean, its id and a playback
     * offset for its sound.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            Intent intent = new Intent(v.getContext(), TopicDetailNewActivity.class);

            // 列表带有一个头布局
            int headerLength = 1;

            if ((pos - headerLength) >= 0) {
                MediaPlayer mediaPlayer = mAdapter.getMediaPlayer();
                int playProcess = -1;
                item = mAdapter.getItem(pos - headerLength); //从总的数据中去获取item

                // A playback offset is passed only when this row has sound content, is flagged "1"
                // and the player is actually running; otherwise playProcess stays -1.
                if (mediaPlayer != null && !TextUtils.isEmpty(item.getFSoundContent()) && "1".equals(item.getPlaying())) {
                    if (mediaPlayer.isPlaying()) {
                        playProcess = mediaPlayer.getCurrentPosition();
                    }
                } else {
                    mAdapter.replayBottomSound();
                }
                // The offset has already been read above, so stopping playback here does not
                // change the value sent to the detail screen.
                mAdapter.stopMediaPlay(item);

                String topicId = item.getFId();
                intent.putExtra("topic_bean", item);
                // -1 tells the detail screen there is no running playback offset for this topic.
                intent.putExtra("andioPos", playProcess);
                intent.putExtra("topicid", topicId);
                CommunityDetailActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Estimates the scrolled distance in pixels, assuming every row is as tall as the first
     * visible one. Example: first visible position 4, row height 300 and top -120 give 120 + 4 *
     * 300 = 1320. onScroll compares it with the screen height to show the back-to-top button.
     */
    private int getScrollY() {
        View firstChild = lvColumnCommunity.getChildAt(0);
        if (firstChild == null) return 0;
        int firstVisiblePosition = lvColumnCommunity.getFirstVisiblePosition();
        int top = firstChild.getTop();
        return -top + firstVisiblePosition * firstChild.getHeight();
    }

    /**
     * 长按弹出删除，加精，置顶等操作
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only pinned rows open the manage dialog. With one header and three pinned topics, list
        // position 0 returns false, positions 1 to 3 open the dialog for adapter items 0 to 2, and
        // later rows return true with no dialog.
        List<TopicEntity> topData = mAdapter.getTopData();
        int topDataLength = 0;
        if (topData != null) {
            topDataLength = topData.size();
        }

        int headerLength = lvColumnCommunity.getHeaderViewsCount(); //获取头布局的数量。。。。。。一般情况下头布局数量都为1

        if (headerLength > 0) {
            if (position <= (headerLength - 1)) {
                return false;
            }
        }

        if (position <= topDataLength) {
            if ((headerLength > 0) && position >= headerLength) {
                position = position - headerLength;
            }

            Log.d("CommunityDetailActivity", "onItemLongClick: "+communityBridgeBean.isManager());
            // The dialog gets the manager flag from the last loaded response, and its results come
            // back through callbackResult.
            TopicDialogFragment topicDialog = TopicDialogFragment.getInstance(mAdapter.getItem(position), null,communityBridgeBean.isManager());
            topicDialog.setCallBack(callbackResult);
            topicDialog.show(getFragmentManager(), "topTopicDialog");
        }
        // Returning true consumes the long press, so the item click listener does not also fire
        // for it.
        return true;
    }

    /**
     * Shared by the long-press dialog and the adapter (passed to its constructor); each result
     * edits the adapter's lists and then refreshes the view.
     */
    public TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {

        /**
         * 置顶和取消置顶的操作
         */
        @Override
        public void onReceiveTopResult(TopicEntity topicBean, boolean isTop) {

            //默认就置顶了，这里只需要刷新一下置顶列表就行了
            Log.d("CommunityDetailActivity", "onReceiveTopResult: 取消置顶成功");
            // Pinning or unpinning is not applied to the local lists; instead the first page is
            // fetched again, which rebuilds both lists.
            loadData(true); //全部重新获取数据

        }

        @Override
        public void onSetToggleResult(TopicEntity topicBean, boolean isOn, String type) {
            // Applies a toggle to the topic in place. It is removed and re-inserted at the same
            // index, so list order is kept. For "live", on sets topic type 0 and off sets 1; for
            // "comment", comments are allowed exactly when isOn is false. Any other type
            // re-inserts the topic unchanged. Lookup uses the list's contains and indexOf.
            List<TopicEntity> dataList = mAdapter.getCommonData();

            if (dataList.contains(topicBean)) {
                int replacePos = dataList.indexOf(topicBean);
                dataList.remove(topicBean);
                if (isOn) {
                    if ("live".equals(type)) {
                        topicBean.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(type)) {
                        topicBean.setFTopicType(1);
                    }
                }

                if ("comment".equals(type)) {
                    topicBean.setfIsAllowComment(!isOn);
                }

                dataList.add(replacePos, topicBean);
            }

            // The pinned list is checked separately, so a topic found in both lists gets the same
            // change in each.
            dataList = mAdapter.getTopData();
            if (dataList.contains(topicBean)) {
                int replacePos = dataList.indexOf(topicBean);
                dataList.remove(topicBean);
                if (isOn) {
                    if ("live".equals(type)) {
                        topicBean.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(type)) {
                        topicBean.setFTopicType(1);
                    }
                }

                if ("comment".equals(type)) {
                    topicBean.setfIsAllowComment(!isOn);
                }

                dataList.add(replacePos, topicBean);
            }

            // One notify after both lists are edited redraws every row that changed.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onReceiveDelResult(TopicEntity topicBean, boolean isTopData) {

            // isTopData selects which list the deleted topic is removed from. The pinned branch
            // notifies even when the topic was not found; the ordinary branch notifies only when
            // it was.
            if (isTopData) {
                List<TopicEntity> topData = mAdapter.getTopData();
                if (topData.contains(topicBean)) {
                    boolean removeResult = topData.remove(topicBean);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                List<TopicEntity> commonData = mAdapter.getCommonData();
                if (commonData.contains(topicBean)) {
                    boolean removeResult = commonData.remove(topicBean);
                    if (removeResult) {
                        int commonSize = commonData.size();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // A deletion can empty the adapter, so the empty-view choice is evaluated again.
            noDataOrDataLitte();
        }

    };

    /**
     * Delivered on the main thread; a refresh event reloads the first page of topics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicRefreshEvent event) {
        if (event.isRefresh) {
            loadData(true);
        }
    }


    /**
     * Must run after ButterKnife.bind, because it uses the bound titlebar and refreshLayout.
     */
    private void initView() {
        titlebar.getLeftTextView().setOnClickListener(view -> onBackPressed());
        View rightCustomView = titlebar.getRightCustomView();
        rightCustomView.findViewById(R.id.add_share).setOnClickListener(v -> share());
        rightCustomView.findViewById(R.id.more).setOnClickListener(view -> more());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Shows a bottom grid with share, community introduction and a third
     * IndexResourceTextHolderImpl entry; the entry list is built only when holderBeans is still
     * null.
     */
    private void more() {
        if (holderBeans == null) {
            holderBeans = new ArrayList<>();
            holderBeans.add(new AbstractResourceHolder("分享", R.mipmap.more_share) {
                @Override
                public void onClick(View view) {
                    share();

                }
            });
            holderBeans.add(new AbstractResourceHolder("社区简介", R.mipmap.more_introduction) {
                @Override
                public void onClick(View view) {
                    openSummary();
                }
            });
            holderBeans.add(new IndexResourceTextHolderImpl());
        }
        Dialog dialog = DialogUtils.showBottomGridDialog(1 << 2, holderBeans);
        dialog.show();
    }

    /**
     * Opens the summary screen when both the response bean and its community info are present;
     * otherwise it shows a toast asking the user to wait for loading to finish.
     */
    private void openSummary() {
        Optional.ofNullable(communityBridgeBean).map(new Function<CommunityDetailBridgeBean, CommunityInfoBean>() {
            @Override
            public CommunityInfoBean apply(CommunityDetailBridgeBean communityDetailBridgeBean) {
                return communityDetailBridgeBean.getCommunityInfoBean();
            }
        }).ifPresentOrElse(new Consumer<CommunityInfoBean>() {
            @Override
            public void accept(CommunityInfoBean communityInfoBean) {
                SummaryActivity.open(communityInfoBean.getFPicture(), communityInfoBean.getFName(), communityInfoBean.getFBriefIntroduction(), "简介");
            }
        }, new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCustomeShortToast("请等待数据加载完毕");
            }
        });
    }

    /**
     * Same guard as openSummary: ShareListActivity opens only once community info has loaded, and
     * a toast is shown before that.
     */
    private void share() {
        Optional.ofNullable(communityBridgeBean).map(new Function<CommunityDetailBridgeBean, CommunityInfoBean>() {
            @Override
            public CommunityInfoBean apply(CommunityDetailBridgeBean communityDetailBridgeBean) {
                return communityDetailBridgeBean.getCommunityInfoBean();
            }
        }).ifPresentOrElse(new Consumer<CommunityInfoBean>() {
                               @Override
                               public void accept(CommunityInfoBean communityInfoBean) {
                                   ShareListActivity.open(CommunityDetailActivity.this, communityInfoBean.getFPicture(), communityInfoBean.getFName(), communityInfoBean.getFBriefIntroduction(), 15, "", communityInfoBean.getFId(), false);
                               }
                           }
                , new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCustomeShortToast("请等待数据加载完毕");
                    }
                });

    }

    /**
     * Fetches one page of topics. A refresh clears the cursor and replaces both lists; load-more
     * sends the last item's check time and appends only ordinary topics.
     */
    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            checkTimeStamp = "";
        } else {
            // On load-more with an empty adapter, the cursor keeps whatever value it held before.
            if (mAdapter.getCount() > 0) {
                checkTimeStamp = mAdapter.getItem(mAdapter.getCount() - 1).getFCheckTime();
            }
        }

        // The request runs on the io scheduler and its result is handled on the main thread, with
        // bindToLifecycle tying the subscription to this activity's lifecycle.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).
                getCommunityTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), communityid, checkTimeStamp, "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<CommunityDetailBridgeBean>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityDetailBridgeBean>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityDetailBridgeBean> bean) {
                        // Data is applied only when the response reports success;
                        // noDataOrDataLitte runs in both cases.
                        if (bean.isSuccess()) {
                            communityBridgeBean = bean.getData();
                            Log.d("CommunityDetailActivity", "onSuccess: "+communityBridgeBean.isManager());
                            Optional.ofNullable(communityBridgeBean.getCommunityInfoBean()).ifPresent(communityInfoBean -> bindCommunityInfo(communityInfoBean));
                            List<TopicEntity> commData = bean.getData().getOrdinaryTopics(); //普通的topic
                            List<TopicEntity> topData = bean.getData().getTopTopics();
                            // Refresh path: clear the ordinary list, clear the pinned list and
                            // refill it if present, then set the ordinary list and re-mark the
                            // sound that is currently playing.
                            if (isRefresh) {
                                mAdapter.clearData();
                                if (topData != null) {
                                    mAdapter.clearTopicData();
                                    mAdapter.setTopData(topData);
                                } else {
                                    mAdapter.clearTopicData();
                                }
                                if (commData != null) {
                                    mAdapter.setCommData(commData,communityBridgeBean.isManager());
                                    showPlayState();
                                }
                                // Posted so autoplay runs after the list has laid out the new
                                // rows; AutoPlayControl inspects those child views.
                                lvColumnCommunity.post(() -> {
                                    if (mAutoPlayControl != null) {
                                        mAutoPlayControl.autoPlayVideo(lvColumnCommunity);
                                    }
                                });
                            } else {
                                // Pinned topics in a load-more response are not used; only
                                // ordinary topics are appended.
                                if (commData != null) {
                                    mAdapter.appendCommData(commData,communityBridgeBean.isManager());
                                }
                            }
                            if (topData == null && commData == null) {
                                Log.d("CommunityDetailActivity", "onSuccess: 刷新数据:" + isRefresh);
                            }
                        }
                        noDataOrDataLitte();
                    }
                });
    }

    /**
     * empty_view is shown only when an adapter exists and has no items; in every other case,
     * including a null adapter, community_empty_view is shown instead.
     */
    private void noDataOrDataLitte() {
        if (mAdapter != null && mAdapter.getCount() <= 0) {
            empty_view.setVisibility(View.VISIBLE);
            community_empty_view.setVisibility(View.GONE);
        } else {
            community_empty_view.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }


    /**
     * 获取数据之后检测音频播放的状态
     */
    private void showPlayState() {
        // Acts only when the manager's state is 1 and the current play page equals this class's
        // simple name, which is the name onSoundPlay passes to setPlayInfo.
        if (1 == playControllManager.getCurrentState()) {
            Gson gson = new Gson();
            if (getClass().getSimpleName().equals(playControllManager.getCurrentPlayPageName())) {
                // Each row whose share-object id matches the playing media id gets its sound JSON
                // rewritten with the playing flag set, and lastPlayPosition records that row so
                // update() can reset it later.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    String fShareObjectId = mAdapter.getItem(i).getFShareObjectId();
                    if (!TextUtils.isEmpty(fShareObjectId)) {
                        if (fShareObjectId.equals(playControllManager.getCurrentPlayMedia().getMediaId())) {
                            lastPlayPosition = i;
                            SoundBean playingSound = gson.fromJson(mAdapter.getItem(i).getfShareObject(), SoundBean.class);
                            playingSound.setPlaing(true);
                            mAdapter.getItem(i).setfShareObject(gson.toJson(playingSound));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the header views; the same picture is loaded a second time with a blur (radius 14,
     * sampling 3) into the background image view.
     */
    public void bindCommunityInfo(CommunityInfoBean communityInfoBean) {
        communityName.setText(communityInfoBean.getFName());
        brifIntrduct.setText(communityInfoBean.getFBriefIntroduction());
        Glide.with(CommunityDetailActivity.this).load(communityInfoBean.getFPicture()).placeholder(R.mipmap.icon_default_button2_normal).into(mCommunityImg);
        Glide.with(this).load(communityInfoBean.getFPicture()).placeholder(R.mipmap.icon_default_button2_normal).transform(new BlurTransformation(14, 3)).into(blurIv);
    }

    /**
     * Starts this screen; the "communityid" bundle key must match the key onCreate reads.
     */
    public static void open(String communityId) {
        Bundle bundle = new Bundle();
        bundle.putString("communityid", communityId);
        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);

    }

    /**
     * The release button sends users who still need to log in to LoginActivity and opens the
     * release dialog for everyone else; the top button scrolls the list back to its first row.
     */
    @OnClick({R.id.btn_release_top, R.id.btn_release_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_release_topic:
                if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                    LoginActivity.open();
                } else {
                    showCommunityDialog();
                }
                break;
            case R.id.btn_release_top:
                lvColumnCommunity.smoothScrollToPosition(0); //回到顶部
                break;
        }
    }

    /**
     * LoginUtils.loginToDo is a second login gate. Click listeners are attached again on every
     * show, and every option is routed to this activity's onClick.
     */
    private void showCommunityDialog() {
        if (LoginUtils.loginToDo(Utils.getApp(), true)) {
            if (communityDialog == null) {
                communityDialog = DialogUtil.customDialogWithLayout(this, R.layout.release_topic_dialog, Gravity.BOTTOM, true);
            }
            communityDialog.show();
            communityDialog.findViewById(R.id.tv_release_question).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_graph).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_voice).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_video).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_column).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_live).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_activity).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_album).setOnClickListener(this);
            communityDialog.findViewById(R.id.tv_release_cancle).setOnClickListener(this);
        }
    }

    /**
     * Each option starts a screen with its own request code, and onActivityResult turns those
     * codes into a refresh. Text topics use a result callback instead of a request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_question: // 发布话题
                Log.d("CommunityDetailActivity", "onClick: 点击了");
                ReleaseTopicActivity.openForResult("", communityid, "TEXT_TOPIC", null, (resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        refreshLayout.autoRefresh();
                    }
                });
                break;
            case R.id.tv_release_graph://发布图文
                selectImages();
                break;
            case R.id.tv_release_voice://发布声音
                Intent intentSound = new Intent(v.getContext(), ReleaseTopicActivity.class);
                intentSound.putExtra("fColumnId", "");
                intentSound.putExtra("fCommunityId", communityid);
                intentSound.putExtra("topic_type", "voice");
                // Request code 4: an OK result refreshes the list.
                this.startActivityForResult(intentSound, 4);
                break;
            case R.id.tv_release_video://发布视频
                Intent intent = new Intent(v.getContext(), VideoPickActivity.class);
                // Request code 6: the picked video path is handled in onActivityResult.
                this.startActivityForResult(intent, 6);
                break;
            case R.id.tv_release_column://发布专栏
                Intent columnIntent = new Intent(v.getContext(), SelectColumnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("community_id", communityid);
                columnIntent.putExtras(bundle);
                this.startActivityForResult(columnIntent, 7);
                break;
            case R.id.tv_release_live://发布直播
                Intent liveIntent = new Intent(v.getContext(), SelectLiveActivity.class);
                bundle = new Bundle();
                bundle.putString("community_id", communityid);
                liveIntent.putExtras(bundle);
                this.startActivityForResult(liveIntent, 18);
                break;
            case R.id.tv_release_activity://发布活动
                Intent actIntent = new Intent(v.getContext(), SelectActActivity.class);
                bundle = new Bundle();
                bundle.putString("community_id", communityid);
                actIntent.putExtras(bundle);
                this.startActivityForResult(actIntent, 21);
                break;
            case R.id.tv_release_album://发布专辑
                Intent albumIntent = new Intent(v.getContext(), SelectMusicActivity.class);
                bundle = new Bundle();
                bundle.putString("community_id", communityid);
                albumIntent.putExtras(bundle);
                this.startActivityForResult(albumIntent, 17);
                break;
            case R.id.tv_release_cancle:
                break;
        }
        // Runs after every option, including cancel, so the dialog closes whatever was chosen.
        if (communityDialog != null && communityDialog.isShowing()) {
            communityDialog.cancel();
        }
    }

    /**
     * Lets the user pick up to 9 images or take a photo in a 4-column picker. A non-empty pick
     * opens ReleaseTopicActivity with the photos under request code 2; a cancel is silent and any
     * other error is shown as a toast.
     */
    private void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)//设置是复选或者单选 multiple 是多选，包括gif，single是单选，不展示gif
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(CommunityDetailActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            Intent intent = new Intent(ActivityUtils.getTopActivity(), ReleaseTopicActivity.class);
                            intent.putExtra("fColumnId", "");
                            intent.putExtra("fCommunityId", communityid);
                            intent.putExtra("topic_type", "");
                            intent.putParcelableArrayListExtra("photos", items);
                            CommunityDetailActivity.this.startActivityForResult(intent, 2);
                        }
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            com.blankj.utilcode.util.ToastUtils.showShort(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Only OK results are handled. Codes 2, 4, 7, 16, 17, 18 and 21 trigger a pull-to-refresh.
     * Code 6 forwards the picked video path to ReleaseTopicActivity through AvoidOnResult and
     * refreshes when that screen returns OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 4:
                case 7:
                case 16:
                case 17://专辑
                case 18://直播
                case 21://活动
                    refreshLayout.autoRefresh();
                    break;
                case 6:
                    /**
                     * 选择视频
                     */
                    if (data != null) {
                        String selectPath = data.getStringExtra("path");
                        AvoidOnResult mAvoidOnResult = new AvoidOnResult(CommunityDetailActivity.this);
                        Intent intentVideo = new Intent(CommunityDetailActivity.this, ReleaseTopicActivity.class);
                        intentVideo.putExtra("video_path", selectPath);
                        intentVideo.putExtra("fCommunityId", communityid);
                        mAvoidOnResult.startForResult(intentVideo, (resultCode1, data1) -> {
                            if (resultCode1 == RESULT_OK) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered; removing it
     * afterwards stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendSoundSucess(SendSoundEvent event) {
        if (event.sendSoundSuccess) {
            refreshLayout.autoRefresh();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    /**
     * The video view is released before the list is rebuilt, so no playing video stays attached to
     * a row that is being replaced.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mAutoPlayControl != null) {
            mAutoPlayControl.releaseVideoView();
        }
        loadData(true);
    }

    /**
     * AutoPlayControl calls onStyleStandard for child rows. Only TopicCells holding a video return
     * play data (the video layout, the header height, the cell's position and its URL); other rows
     * return null and are skipped.
     */
    private AutoPlayControl.autoControlListener listener = new AutoPlayControl.autoControlListener() {

        @Override
        public void onAutoClick(final String key) {
            topicCell.open();
        }

        @Override
        public void onVideoClick() {

        }

        @Override
        public void onVideoShare() {
        }

        @Override
        public AutoPlayControl.AutoNeedData onStyleStandard(View childView) {
            if (!(childView instanceof TopicCell)) {
                return null;
            }
            topicCell = (TopicCell) childView;
            if (topicCell.isVideoTopic()) {//是否是视频的item
                return new AutoPlayControl.AutoNeedData(topicCell.getVideoLayout(), headerView.getHeight(), topicCell.getVideoLayout(), topicCell.getPosition(),
                        topicCell.getVideoUrl());
            } else {
                return null;
            }
        }

    };

    /**
     * Order matters: the intent extra is read, the layout is set before ButterKnife.bind, and the
     * adapter is created with callbackResult and playListener. Those field initializers have
     * already run, even though playListener is declared further down the class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        communityid = intent.getStringExtra("communityid");
        setContentView(R.layout.activity_commnunity_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        mAdapter = new TopicAdapter(this, null, callbackResult, playListener);
        lvColumnCommunity.setAdapter(mAdapter);
        lvColumnCommunity.setOnItemClickListener(itemClickListener);
        lvColumnCommunity.setOnItemLongClickListener(this);
        headerView = getLayoutInflater().inflate(R.layout.item_companyinfoview, null);
        mCommunityImg = headerView.findViewById(R.id.item_imageid);
        communityName = headerView.findViewById(R.id.companytitle);
        brifIntrduct = headerView.findViewById(R.id.companyintroduction);
        lvColumnCommunity.addHeaderView(headerView);
        // The header image opens the summary only once data has loaded; before that, a tap does
        // nothing.
        mCommunityImg.setOnClickListener(view -> {
            Optional.ofNullable(communityBridgeBean).map(new Function<CommunityDetailBridgeBean, CommunityInfoBean>() {
                @Override
                public CommunityInfoBean apply(CommunityDetailBridgeBean communityDetailBridgeBean) {
                    return communityDetailBridgeBean.getCommunityInfoBean();
                }
            }).ifPresent(new Consumer<CommunityInfoBean>() {
                @Override
                public void accept(CommunityInfoBean communityInfoBean) {
                    SummaryActivity.open(communityInfoBean.getFPicture(), communityInfoBean.getFName(), communityInfoBean.getFBriefIntroduction(), "简介");
                }
            });
        });
        //视频的自动播放控制
        mAutoPlayControl = new AutoPlayControl(this);
        mAutoPlayControl.setListener(listener);
        // Autoplay is attempted only when scrolling stops and Wi-Fi is connected; onScroll shows
        // the back-to-top button once the estimated scroll reaches one screen height.
        lvColumnCommunity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //移动静止后状态回调
                if (scrollState == SCROLL_STATE_IDLE) {//无滚动
                    if (NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                        if (mAutoPlayControl != null) {
                            mAutoPlayControl.autoPlayVideo(absListView);
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getScrollY() >= ScreenUtils.getScreenHeight(CommunityDetailActivity.this)) {
                    btnReleaseTop.setVisibility(View.VISIBLE);
                } else {
                    btnReleaseTop.setVisibility(View.GONE);
                }
            }
        });

        // The response arrives later on the main thread, after onCreate has assigned
        // playControllManager below, so showPlayState can use that manager.
        loadData(true);

        if (playControllManager == null) {
            playControllManager = PlayControllManager.getInstance();
        }

        PansoftAudioServiceController.getInstance().addAudioPlayer(this);
        playControllManager.addStateChangeListener(this);
        // The status view's retry button reloads the first page.
        multipleStatusViewSmall.setOnRetryClickListener(view -> loadData(true));
    }

    /**
     * -1 means no sound row has been recorded yet.
     */
    public int lastPlayPosition = -1;
    /**
     * When a play is requested, the row's sound JSON is parsed and given the share-object id. If
     * that media is already loaded and this is not the first play, the manager toggles play and
     * pause; otherwise a one-item playlist tagged with this page's name starts, with channel
     * position -1. When a pause is reported, the row and its button are recorded as the last
     * played.
     */
    public TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        //判断音频是否有过播放
        @Override
        public void onSoundPlay(int position, View view, boolean isPlay) {
            if (view instanceof ImageView)
                finalIvPlayBtn = (ImageView) view;
            mPosition = position;
            if (isPlay) {//若是播放
                TopicEntity item = mAdapter.getItem(position);//获取音频的item
                String fShareObject = item.getfShareObject();//获取音频内容
                Gson gson = new Gson();
                SoundBean soundBean = gson.fromJson(fShareObject, SoundBean.class);
                soundBean.setFId(item.getFShareObjectId());
                if (!playControllManager.isFirstPlay() && playControllManager.getCurrentPlayMedia().getMediaId().equals(soundBean.getFId())) {
                    playControllManager.onPlayOrPauseViewClick();
                } else {
                    ArrayList<Media> playList = new ArrayList<>();
                    playList.add(Media.fromSoundBean(soundBean));
                    playControllManager.setPlayInfo(playList, 0, CommunityDetailActivity.this.getClass().getSimpleName());
                    playControllManager.setChannelPostion(-1);
                    soundBean.setPlaing(true);
                    if (finalIvPlayBtn != null)
                        finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                }
            } else {
                lastPlayPosition = mPosition;
                lastPlayBtn = finalIvPlayBtn;
            }
        }
    };

    @Override
    public void playing(String url) {

    }

    @Override
    public void updateProgress() {
    }

    @Override
    public void updateBuffer(int bufferPercent) {
    }

    @Override
    public void BufferUpdateStart() {
    }

    @Override
    public void BufferUpdateEnd() {
    }

    /**
     * Called by the audio controller. For the row at mPosition with view type 1 and share-object
     * type "2", it sets the play or pause icon to match the player, resets the previously playing
     * row when it differs, and writes the updated playing flag back into the row's JSON.
     */
    @Override
    public void update() {
        boolean mPlayerIsStart = PansoftAudioServiceController.getInstance().isPlaying();
        if (1 == mAdapter.getItemViewType(mPosition) && mAdapter.getItem(mPosition) != null && "2".equals("" + mAdapter.getItem(mPosition).getfShareObjectType())) {
            String fShareObject = mAdapter.getItem(mPosition).getfShareObject();
            Gson gson = new Gson();
            SoundBean soundBean = gson.fromJson(fShareObject, SoundBean.class);
            if (!mPlayerIsStart) {
                soundBean.setPlaing(false);
                if (finalIvPlayBtn != null)
                    finalIvPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
            } else {
                if (lastPlayPosition != -1 && lastPlayPosition != mPosition) {
                    SoundBean lastSound = gson.fromJson(mAdapter.getItem(lastPlayPosition).getfShareObject(), SoundBean.class);
                    lastSound.setPlaing(false);
                    if (lastPlayBtn != null)
                        lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
                    mAdapter.getItem(lastPlayPosition).setfShareObject(gson.toJson(lastSound));
                    mAdapter.notifyDataSetChanged();
                }
                soundBean.setPlaing(true);
                if (finalIvPlayBtn != null)
                    finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
            }
            // Recording the current row here lets the next update reset it when a different row
            // starts.
            lastPlayPosition = mPosition;
            lastPlayBtn = finalIvPlayBtn;
            mAdapter.getItem(mPosition).setfShareObject(gson.toJson(soundBean));
        }

    }

    /**
     * Resets the last row's icon when the program changes, then asks the manager to notify its UI
     * listeners.
     */
    @Override
    public void programChange() {
        if (lastPlayBtn != null)
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        playControllManager.notifyUpdateUI();

    }

    /**
     * Assigned in onCreate from PlayControllManager.getInstance() when still null; used by
     * showPlayState, playListener and programChange.
     */
    public PlayControllManager playControllManager;

    @Override
    public void onPlayFinish() {
        if (lastPlayBtn != null)
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
    }

    @Override
    public void onStateChanged(int playState) {

    }

    @Override
    public void onPlayMusicChanged(Media mPlayingMusic) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The autoplay video pauses and resumes together with the activity.
     */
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
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the event subscriber, the audio player and the play state listener registered in onCreate.
        EventBus.getDefault().unregister(this);
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
        playControllManager.removeStateChangeListener(this);

        // Set to null after release, so the null checks in onPause, onRefresh and the scroll
        // listener skip it afterwards.
        if (mAutoPlayControl != null) {
            mAutoPlayControl.releaseVideoView();
            mAutoPlayControl = null;
        }

    }

}
