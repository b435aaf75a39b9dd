/*
 * Runs the full-screen player page for sounds and program replays. On create it binds the views
 * and reads the launch mode from the "type" extra. It then fills the matching list (sounds, media,
 * column programs or search results) and asks the server for the item's info and its first
 * comments. Playback goes through the shared PansoftAudioServiceController and PlayControllManager
 * singletons, which this page listens to so the header shows play/pause, seek and 15-second state.
 * Previous, next, list picks and finished tracks move index, and playSetting then swaps mProgramId
 * and reloads info and comments. EventBus carries comment drafts, host-follow changes and
 * track-change notices, and onDestroy unregisters everything and hands playback to the floating
 * drag window.
 */
package com.eltevik.ddfm.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.allen.library.CircleImageView;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.album.GraphicActivity;
import com.eltevik.ddfm.adapter.FocuseHostAdapter;
import com.eltevik.ddfm.adapter.PlayListAdapter;
import com.eltevik.ddfm.adapter.RoundPicRVAdapter;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.bean.LikeUserEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.bean.PlayListBean;
import com.eltevik.ddfm.bean.ProgramInfoDataEntity;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.events.NoCommentMessageEvent;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.fragment.PlayListDialog;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.upload.AlertHandler;
import com.eltevik.ddfm.upload.TimeLengthHandler;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MediaUtils;
import com.eltevik.ddfm.utils.QNImageUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.DownTimeHelper;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.eltevik.ddfm.view.WithTipsSeekBar;
import com.eltevik.ddfm.view.dragview.AudioPageDragView;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player page that is also the listener for the audio service (IAudioPlayer), the play-state
 * manager, the seek bar, the comment list scroll, the host list and the timer handlers. Because
 * every callback lands on this one object, shared fields such as index, mProgramId, category and
 * type_from must stay consistent across all of them.
 */
public class PlayProgramActivity extends BaseActivity implements View.OnClickListener, FocuseHostAdapter.FocuseListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PlayListAdapter.ItemDelListener, SeekBar.OnSeekBarChangeListener, IAudioPlayer, PlayControllManager.OnStateChangedListener, AlertHandler.PlayFinishListener {

    /**
     * Title of the entry at index, set by showPlayList. When the sort order flips it is looked up
     * in the reversed columnNameList to find realIndex.
     */
    public String mPragramName;

    /**
     * Sound list passed by a type 1 launch. setPrevNextState and playSetting index it with index,
     * while switchDownloadBtn indexes it with the player's current position instead.
     */
    public List<SoundBean> mSoundList;

    /**
     * Media list for type 2 and type 6 launches. showPlayList prefers it over mProgramList when
     * both are set.
     */
    public List<Media> mMediaList;

    /**
     * Column program list for type 3 launches. When the launch brought none, getProgramInfo builds
     * a one-entry list from the program info.
     */
    public List<ColumnEntity> mProgramList;

    /**
     * Id sent to the info request under the key held in requireId. playSetting replaces it on
     * every track change, so it always names the item whose info and comments are shown.
     */
    public String mProgramId;

    /**
     * Media id from the launch intent. For type 3 an empty value is filled from program info, and
     * ChannelActivity is opened with it from the MoreListActivity result.
     */
    public String mMediaId;

    /**
     * Position of the playing item in the active list. It is -1 when the intent has no "index"
     * extra. Previous/next move it by one, and it is re-read from the manager on track finish or
     * service notice.
     */
    public int index;

    /**
     * Position of the current title after the sort order was reversed. It is also overwritten by
     * the play list adapter's delete callback.
     */
    public int realIndex;

    /**
     * True only while more than 15 seconds have played; recomputed on every showViewState.
     */
    public boolean isBack15;

    public boolean isOneHost;

    public SeekBar mSeekbar;

    /**
     * Playback position in whole seconds. The seek bar max is also in seconds, so progress and
     * mProgress share units, and every seek multiplies by 1000 to reach the player's milliseconds.
     */
    public int mProgress;

    public String firstHostId;

    /**
     * Launch mode from the "type" extra, default 1. The open methods set 1 for a sound list, 2 for
     * a media list, 3 for column programs, 4 for search results, 5 for a shared item and 6 for
     * downloaded media. getDataOfType also handles 7, which reads a "column_id" extra.
     */
    public int type_from;

    public LinearLayout bgAvaters;

    public ImageButton preBtn;

    public ImageButton nextBtn;

    public ImageButton front15Btn;

    public ImageButton back15Btn;

    public TextView mClckStop;

    public String mPhoneNum;

    public Dialog loadingDialog;

    public ImageView loadingImg;

    /**
     * Kept in seconds as seek bar max minus current seconds, and handed to MoreListActivity as
     * "rest_timelength".
     */
    public int restTimeLength;//剩余时间

    public PansoftAudioServiceController audioServiceController; // 操作播放器的接口

    @BindView(R.id.playprogram_root)
    View playprogramRoot;
    @BindView(R.id.lv_live)
    ListView mListView;
    @BindView(R.id.gotop)
    ImageView gotop;
    @BindView(R.id.iv_more_live)
    ImageView ivLiveMore;
    @BindView(R.id.ll_play_pause_top)
    LinearLayout llPlayPauseTop;
    @BindView(R.id.rl_live_top)
    RelativeLayout rlLiveTop;
    //常量
    public static boolean IS_CONNECTING = true;//创建播放页面的时候，是否有网络，默认有

    /**
     * UI-side mirror of playback, flipped by the play buttons and re-synced from the controller in
     * update and onCreate.
     */
    public boolean isPlaying = true;
    /**
     * Set by nextViewClickable and preViewClickable. Both flags gate the previous/next clicks and
     * decide in onPlayFinish whether list play moves on.
     */
    public boolean isNextClickable = true;
    public boolean isPrevClickable = true;
    public boolean isFront15 = true;
    /**
     * Toggled by the sort button and passed to the manager; onPlayFinish checks isPrevClickable
     * instead of isNextClickable while it is true.
     */
    public boolean isDownSort = false;//降序

    public TopicCommentAdapter mAdapter;//评论适配器

    public PlayControllManager playControllManager; // 操作状态更新的管理类


    /**
     * Loop mode cycled by the mode button 0 → 1 → 2 → 0 and pushed to the manager. Previous/next
     * and onPlayFinish read the manager's value, not this field.
     */
    public int playType = 0; //默认列表播放

    /**
     * Titles matched by position in the play list item click and reversed in place when the sort
     * order flips.
     */
    public ArrayList<String> columnNameList = new ArrayList<>();

    public DownTimeHelper timeHelper;
    public EditDialogFragment mEditDialogFragment;
    public PlayListAdapter mPlayListAdapter;
    public String mCurrentReplayUrl;
    /**
     * Changed to 2 by soundinit. It is passed to every comment request and to CommentActivity so
     * the server knows which kind of object the comments belong to.
     */
    public int type = 4;//音频传2,节目默认4
    /**
     * Key under which mProgramId is sent to the info request; soundinit switches it to "soundid".
     */
    public String requireId = "programid";

    public Dialog dialDialog;
    /**
     * Derived as the inverse of the server's isIsCollect flag, and flipped only after a collection
     * request answers "SUCCESS".
     */
    public boolean needCollect = true;//true是没收藏，点击收藏，false是已收藏，点击取消收藏
    public String mAlbumId;
    public String mColumnId;
    public int allowDownload;
    public String category;

    /**
     * Set false when a collection request starts and back to true in both its success and failure
     * paths, so a second tap in between only shows a toast.
     */
    public boolean taskOver = true;//用于防止多次点击收藏按钮，在任务没结束之前禁止重复点击
    /**
     * Passed to MoreListActivity as "source"; soundinit switches it to "from_sound".
     */
    public String source = "from_preview";
    public String TAG = getClass().getSimpleName();

    /**
     * Status bar height plus the title dimension. It is applied to the title root and used for the
     * host block's top margin in initView, so it must be computed before init runs.
     */
    public int titleHeight;

    /**
     * Set when a type 3 launch had no list and one was built from program info. Together with a
     * null mCurrentReplayUrl it blocks both play buttons with a toast.
     */
    public boolean mNoProgramList = false;
    /**
     * Last parsed info response. goToGraphicActivity reads it later for the image-text link, so it
     * stays null until the first successful answer.
     */
    public ProgramInfoDataEntity programEntity;
    public TextView readMoreTextView;

    /**
     * Order matters here. Views are bound and the intent read in init before any network call, and
     * the audio and state listeners are attached before the first progress callback can reach the
     * header.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_program);
        ButterKnife.bind(this);
        //如果浮窗正在显示，先隐藏
        AudioPageDragView dragView = AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
        // The floating window and this page both show the same playback, so the window hides while
        // the page is open; onDestroy shows it again.
        if (dragView.isShowing) {
            dragView.hideFloatWindow();
        }
        // Drafts list is created before EventBus registration, because the sticky
        // NoSendCommentEvent delivered on register appends to it at once.
        mNoSendCommentList = new ArrayList<>();
        //初始化
        audioServiceController = PansoftAudioServiceController.getInstance();
        // From here on the audio service calls update and updateProgress on this page; onDestroy
        // removes it again.
        audioServiceController.addAudioPlayer(this);
        playControllManager = PlayControllManager.getInstance();

        //调整title位置
        titleHeight = (int) (StatusBarHeightUtil.getStatusBarHeight(this) + getResources().getDimension(R.dimen.programplay_title_height));
        ((RelativeLayout.LayoutParams) playprogramRoot.getLayoutParams()).height = titleHeight;


        // The title height is set before init because initView reuses it for the host margin. init
        // must run before the branch below, since initView is where type_from is read from the
        // intent.
        init();
        // Both timer handlers get this page as listener; the AlertHandler.PlayFinishListener
        // callback, onPlayFinishListener, routes to timeStopUi.
        AlertHandler.getAlderHandler().setPlayStopListener(this);
        TimeLengthHandler.getTimeLengthHandler().setPlayFinishListener(this);

        // The static IS_CONNECTING is written only by openDownload and keeps its last value across
        // launches. Only a type 6 launch while it is false skips the network and shows the
        // player's current media offline. For example, openDownload with no network gives false
        // and 6, so downloadMethodPlay runs.
        if (IS_CONNECTING || type_from != 6) {
            showLoadingDialog();
            getCommentList();
            getProgramInfo();
        } else {
            downloadMethodPlay();
        }
        //设置进度条时间显示
        showViewState();

        //判断是否在播放
        boolean isPlaying = audioServiceController.isPlaying();
        Log.d(TAG, "onCreate: " + isPlaying);
        // A local isPlaying shadows the field here. The field and the big button are synced from
        // the controller, and when nothing plays PlayControllManager.onBottomPlayInfoClick is
        // called.
        if (isPlaying) {
            this.isPlaying = true;
            mPlayPause.setImageResource(R.mipmap.ic_pause_white_228);
        } else {
            this.isPlaying = false;
            mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
            PlayControllManager.getInstance().onBottomPlayInfoClick();
        }
        // EventBus registration delivers any pending sticky NoCommentMessageEvent and
        // NoSendCommentEvent immediately, because those two subscribers are declared sticky.
        playControllManager.addStateChangeListener(this);
        //注册事件总线
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
    }

    /**
     * For sounds only, shows the header's image-text entry when the info marks fIsImageText as
     * "1". Tapping it opens GraphicActivity with the cover and a web address built from the sound
     * id; otherwise the entry is hidden. For other categories the entry is left untouched.
     */
    public final void goToGraphicActivity() {
        if ("from_sound".equals(category)) {
            View fAudioText = headView.findViewById(R.id.fAudioText);
            if (programEntity != null && "1".equals(programEntity.getfIsImageText())) {
                fAudioText.setVisibility(View.VISIBLE);
                fAudioText.setOnClickListener(v -> {
                    String url = JNTV.WEB_PREFIX + "/wx/audioText?audioId=" + programEntity.getfId();
                    GraphicActivity.open(programEntity.getFPicture(), url);
                });
            } else {
                fAudioText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offline presentation built from the player's current media rather than from server info;
     * with no current media it does nothing. Title, cover and both blurred backgrounds come from
     * the Media object.
     */
    public final void downloadMethodPlay() {
        Media media = playControllManager.getCurrentPlayMedia();
        if (media == null) {
            return;
        }
        // hostList is still the empty initial list on the offline path, so this hides the host
        // block.
        initHostFocuse();
        if (!TextUtils.isEmpty(media.getCurrentProgram())) {
            tvLiveCollect.setText(media.getCurrentProgram());
        }
        if (!TextUtils.isEmpty(media.getPictureUrl())) {
            Glide.with(PlayProgramActivity.this)
                    .load(media.getPictureUrl())
                    .placeholder(R.mipmap.placehold_sound)
                    .into(cover);
            blurSetting(bgBlur, media.getPictureUrl());
            blurSetting(bgTitleBlur, media.getPictureUrl());
        }
        // Type 6 pages disable the list/download, collect/share and column/album buttons, since
        // each of them leads to a network action.
        if (type_from == 6) {
            tvListOrDownload.setEnabled(false);
            tvCollectOrShare.setEnabled(false);
            tvColumnOrAlbum.setEnabled(false);
        }
        // INVISIBLE rather than GONE keeps the space the image-text entry would take.
        headView.findViewById(R.id.fAudioText).setVisibility(View.INVISIBLE);
    }

    /**
     * Picks one of three download icons for the current item: finished when the media is already
     * downloaded, active for a sound whose fIsDownload is 1, refused otherwise. The position comes
     * from the player, not from index.
     */
    public final void switchDownloadBtn() {
        Media media = playControllManager.getCurrentPlayMedia();
        int index = playControllManager.getCurrentPostion();
        // Disabled first so that every path except the active-download case, including a null
        // media, leaves the button unusable.
        tvListOrDownload.setEnabled(false);
        if (media == null) return;
        // Guarded by size because the player position may lie outside mSoundList. For example,
        // with 3 sounds and position 3 the check is false and the refused icon is shown.
        boolean allowDownload = mSoundList != null && mSoundList.size() > 0
                && mSoundList.size() > index && mSoundList.get(index).getfIsDownload() == 1;
        if (media.isDownloaded()) {
            tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_download_finish, 0, 0);
        } else if ("from_sound".equals(category) && allowDownload) {
            tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_download_before, 0, 0);
            tvListOrDownload.setEnabled(true);
        } else {
            tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_download_refuse, 0, 0);
        }
    }

    /**
     * loadingDialog only exists after init, so calls before that or after onDestroy nulls it do
     * nothing.
     */
    public final void showLoadingDialog() {
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Uses cancel, so the dialog's cancel listener, if any, runs as well as dismissal.
     */
    public final void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Unsent comment text from the sticky NoCommentMessageEvent. It is handed to the next
     * EditDialogFragment once and then cleared.
     */
    public String mOldCommentMessage;

    /**
     * Removing the sticky event after reading it means the same draft is not replayed into another
     * page that registers later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {
        mOldCommentMessage = event.commentString;
        Log.d(TAG, "onNoCommentMessageEvent: " + mOldCommentMessage);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Tears down in the reverse of onCreate's setup, then brings back the floating window and
     * calls its startPlay so audio continues outside the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingImg is assumed non-null here; it is set at the end of init from the loading
        // dialog's layout.
        loadingImg.clearAnimation();
        loadingDialog = null;
        audioServiceController.removeAudioPlayer(this);
        playControllManager.removeStateChangeListener(this);
        EventBus.getDefault().unregister(this);
        //取消注册后开启小窗播放
        AudioPageDragView dragView = AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
        dragView.showFloatWindow();
        dragView.startPlay();
    }

    /**
     * Lets getProgramInfo resend an empty response once; reset by the next non-empty answer.
     */
    private boolean mEmptyInfoRetried;

    /**
     * Fetches details for mProgramId with the logged-in user's id and token. A null category calls
     * queryProgramInfo and anything else calls querySoundInfo. The parsed answer then drives the
     * title, hosts, collect and download state, cover, comment people and image-text link.
     */
    public final void getProgramInfo() {
        Log.d(TAG, "getProgramInfo: " + "获取节目信息");
        loginUser = LoginUserUtil.getLoginUser(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", loginUser.getUser_id());
        params.put(requireId, mProgramId);
        // The token from LoginUserUtil authorises the call; the same login is used again for
        // comments and host follows.
        PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        (category == null ? pansoftRetrofitInterface.queryProgramInfo(params) : pansoftRetrofitInterface.querySoundInfo(params)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object response) {
                Log.d(TAG, "onSucc: " + response.toString());
                // An empty body re-issues the same request once before anything is parsed. A
                // further empty answer is left as it is.
                if (TextUtils.isEmpty(response.toString())) {
                    if (!mEmptyInfoRetried) {
                        mEmptyInfoRetried = true;
                        getProgramInfo();
                    }
                    return;
                }
                // Cleared on a non-empty body so a later playSetting request may again retry once.
                mEmptyInfoRetried = false;
                // Every later use of the response goes through this object, which
                // goGraphicActivity and the click handlers read after the callback ends.
                programEntity = new Gson().fromJson(response.toString(), ProgramInfoDataEntity.class);
                //分享直播后，无列表，把自己添加进列表
                if (type_from == 5) {
                    if (playControllManager == null)
                        playControllManager = PlayControllManager.getInstance();
                    // A shared item has no list of its own, so a one-item list is built from this
                    // info. The player gets it only on the very first play, or when it is playing
                    // a different media id, so an item that is already playing is not restarted.
                    ArrayList<Media> mediaList = new ArrayList<>();
                    mediaList.add(Media.fromObjectBean(programEntity));
                    if (playControllManager.isFirstPlay() || !playControllManager.getCurrentPlayMedia().getMediaId().equals(programEntity.getfId())) {
                        playControllManager.setPlayInfo(mediaList, 0, getClass().getName());
                        playControllManager.setChannelPostion(-1);
                        showPlayControl();
                    }
                }
                // Program titles are prefixed with the present time, and a null time becomes "" so
                // that, say, a null time and name "X" shows "X" and not "nullX". Sound titles use
                // the name alone.
                tvLiveCollect.setVisibility(View.VISIBLE);
                if (category == null) {
                    String fPresentTime = programEntity.getFPresentTime();
                    if (TextUtils.isEmpty(fPresentTime)) {
                        fPresentTime = "";
                    }
                    tvLiveCollect.setText(fPresentTime + programEntity.getFName());
                } else {
                    tvLiveCollect.setText(programEntity.getFName());
                }
                // A type 3 page with no program list gets a one-entry list and, when a replay URL
                // exists, a one-item Media list handed to the player. With no replay URL the
                // player is stopped and a toast shown instead.
                if (type_from == 3) {
                    if (mMediaId == null || mMediaId.equals("")) {
                        mMediaId = programEntity.getFMediaId();
                    }
                    Log.d(TAG, "onSucc: 列表：" + mProgramList);
                    if (mProgramList == null || mProgramList.size() <= 0) {
                        Log.d(TAG, "onSucc: 列表：进来了");
                        mNoProgramList = true;
                        mCurrentReplayUrl = programEntity.getFReplayUrl();
                        mProgramList = new ArrayList<>();
                        ColumnEntity columnEntity = new ColumnEntity();
                        columnEntity.setfReplayUrl(programEntity.getFReplayUrl());
                        columnEntity.setFName(programEntity.getFName());
                        columnEntity.setfPresentTime(programEntity.getFPresentTime());
                        columnEntity.setFPicture(programEntity.getFPicture());
                        columnEntity.setfProgramId(programEntity.getFProgramId());
                        columnEntity.setFColumnId(programEntity.getFColumnId());
                        mProgramList.add(columnEntity);
                        ArrayList<Media> mediaList = new ArrayList<>();
                        if (mCurrentReplayUrl != null) {
                            try {
                                Media media = new Media();
                                media.setCurrentProgramId(programEntity.getFProgramId());
                                media.setMediaId(programEntity.getFMediaId());
                                media.setFReplayUrl(programEntity.getFReplayUrl());
                                media.setAlbumId(programEntity.getFMediaId());
                                media.setCurrentProgram(programEntity.getFPresentTime() + programEntity.getFName());
                                media.setPictureUrl(programEntity.getFPicture());
                                media.setType(3);
                                mediaList.add(media);
                                PlayControllManager.getInstance().setPlayInfo(mediaList, 0, PlayProgramActivity.this.getClass().getSimpleName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PansoftAudioServiceController.getInstance().stop();
                            ToastUtils.showShort("播放链接为空，无法播放！");
                        }
                    }
                }
                // These fields feed later clicks: hosts for focus and comments, column id for the
                // column page, phone for the hotline dialog, download flag for MoreListActivity,
                // album id for the album page.
                hostList = programEntity.getHosts();
                mColumnId = programEntity.getFColumnId();
                mPhoneNum = programEntity.getFPhone();
                allowDownload = programEntity.getfIsDownload();
                // For a sound whose fIsDownload is 0 the refused icon is set here;
                // switchDownloadBtn can set it again on the next track change.
                if (category != null && allowDownload == 0) {
                    tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_download_refuse, 0, 0);
                }
                mAlbumId = programEntity.getfAlbumId();
                needCollect = !programEntity.isIsCollect();
                if ("from_sound".equals(category)) {
                    setCollectState();
                }
                String programEntityFPicture = programEntity.getFPicture();
                List<LikeUserEntity> commentUsers = programEntity.getCommentUsers();
                long commentNum = programEntity.getfCommentNum();
                // Type 3 pages hide the comment area in initView, so the comment people row is
                // filled only for other launches.
                if (type_from != 3) {
                    initCommentPeople(commentUsers, commentNum);
                }
                // The cover loads a resized copy through QNImageUtil at 540 by 1080, while both
                // blurred backgrounds use the original picture URL.
                if (!TextUtils.isEmpty(programEntityFPicture)) {
                    Glide.with(PlayProgramActivity.this)
                            .load(Uri.parse(QNImageUtil.getSixPImage(programEntityFPicture, 540, 1080)))
                            .placeholder(R.mipmap.placehold_sound)
                            .into(cover);
                    blurSetting(bgBlur, programEntityFPicture);
                    blurSetting(bgTitleBlur, programEntityFPicture);
                }
                // Runs after hostList is replaced, so the avatars and follow icon match this
                // response; the spinner closes only after that.
                initHostFocuse();
                hideLoadingDialog();
                goToGraphicActivity();
                ArrayList<String> strings = new ArrayList<>();
                if (programEntity.getHosts() != null && programEntity.getHosts().size() > 0) {
                    for (int i = 0; i < programEntity.getHosts().size(); i++) {
                        String fHostName = programEntity.getHosts().get(i).getFHostName();
                        strings.add(fHostName);
                    }
                }
                //节目
                if (programEntity.getFMediaId() != null && !programEntity.isIsLive()) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("media_Name", programEntity.getFMediaName());
                    extra.put("column_Name", programEntity.getFName());
                    extra.put("audio_Name", programEntity.getFPresentTime() + programEntity.getFName());
                    extra.put("fhost", strings);
                } else {
                    //音频
                    Map<String, Object> extraMap = new HashMap<>();
                    extraMap.put("album_Name", programEntity.getfAlbumName());
                    extraMap.put("sound_Name", programEntity.getFName());
                    extraMap.put("fanchor", strings);
                }
            }

            @Override
            public void onError(String error) {
                // Without a network the page falls back to the offline look built from the
                // player's current media.
                hideLoadingDialog();
                com.blankj.utilcode.util.ToastUtils.showShort(error);
                //无网络时按离线方式展示
                if (!NetworkUtils.isConnected()) {
                    downloadMethodPlay();
                }
            }
        });
    }

    /**
     * With no users it shows the empty placeholder and a title without a count. Otherwise it shows
     * the count, a horizontal row of avatars, and a count link that opens CommentActivity with the
     * first host's id, or a toast when there are no hosts.
     */
    public final void initCommentPeople(List<LikeUserEntity> users, long fCommentNum) {
        if (users == null || users.size() == 0) {
            rlCommentDefault.setVisibility(View.VISIBLE);
            llCommentCount.setVisibility(View.GONE);
            tvTopTitle.setText("热门评论 ");
        } else {
            rlCommentDefault.setVisibility(View.GONE);
            llCommentCount.setVisibility(View.VISIBLE);
            tvTopTitle.setText("热门评论 " + fCommentNum);
            tvCommentCount.setText(fCommentNum + "条评论 >");
            tvCommentCount.setOnClickListener(v -> {
                if (hostList != null && hostList.size() > 0) {
                    CommentActivity.open(mProgramId, type, hostList.get(0).getFHostId());
                } else {
                    ToastUtils.showCustomeShortToast("该条评论不支持评论");
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvComment.setLayoutManager(layoutManager);
            RoundPicRVAdapter rvAdapter = new RoundPicRVAdapter(users);
            rvComment.setAdapter(rvAdapter);
        }
    }

    /**
     * Applies BlurTransformation with radius 300 and sampling 3, so the image is downscaled three
     * times before blurring.
     */
    public final void blurSetting(ImageView imageView, String programEntityFPicture) {
        Glide.with(PlayProgramActivity.this)
                .load(programEntityFPicture)
                .transform(new BlurTransformation(300, 3))
                .into(imageView);
    }

    //赋初始值
    public final void initHostFocuse() {
        // Empty hosts hide the whole block. One host shows the name, a clickable avatar (its id
        // kept in firstHostId) and a follow icon hidden when already followed. Two or more show
        // the first two avatars and an icon that opens the host list.
        if (hostList == null || hostList.size() == 0) {
            hostLayout.setVisibility(View.GONE);
            return;
        }
        // Alpha 102 of 255 leaves the avatar background at about 40 percent opacity.
        bgAvaters.getBackground().setAlpha(102);
        // hostLayout is disabled for one host so taps reach the avatar and profile, and enabled
        // for several so a tap opens the host list.
        if (1 == hostList.size()) {
            isOneHost = true;
            tvHostName.setVisibility(View.VISIBLE);
            hostAvater_1.setEnabled(true);
            hostAvater_2.setVisibility(View.GONE);
            hostLayout.setEnabled(false);
            String hostName = hostList.get(0).getFHostName();
            tvHostName.setText(hostName);

            firstHostId = hostList.get(0).getFHostId();
            String imgIcon = hostList.get(0).getImgIcon();
            if (!TextUtils.isEmpty(imgIcon)) {
                Glide.with(PlayProgramActivity.this)
                        .load(imgIcon)
                        .placeholder(R.mipmap.default_anchor)
                        .centerCrop()
                        .dontAnimate()
                        .into(hostAvater_1);
            }
            if (hostList.get(0).isIsLike()) {
                ivFocuseHost.setVisibility(View.GONE);
            }
            ivFocuseHost.setImageResource(R.mipmap.ic_unfocused_whitefont_);
        } else {
            isOneHost = false;
            tvHostName.setVisibility(View.GONE);
            hostAvater_1.setEnabled(false);
            hostAvater_2.setEnabled(false);
            hostLayout.setEnabled(true);
            hostAvater_2.setVisibility(View.VISIBLE);
            ivFocuseHost.setImageResource(R.mipmap.ic_look_whitefont);
            ivFocuseHost.setVisibility(View.VISIBLE);
            // Only positions 0 and 1 have avatar views, so a third or later host gets no avatar;
            // an empty icon URL leaves that avatar's current image.
            for (int i = 0; i < hostList.size(); i++) {
                String imgIcon = hostList.get(i).getImgIcon();
                if (!TextUtils.isEmpty(imgIcon)) {
                    if (i == 0) {
                        Glide.with(PlayProgramActivity.this)
                                .load(imgIcon)
                                .placeholder(R.mipmap.default_anchor)
                                .centerCrop()
                                .dontAnimate()
                                .into(hostAvater_1);
                    } else if (1 == i) {
                        Glide.with(PlayProgramActivity.this)
                                .load(imgIcon)
                                .placeholder(R.mipmap.default_anchor)
                                .centerCrop()
                                .dontAnimate()
                                .into(hostAvater_2);
                    }
                }
            }
        }
    }

    /**
     * Skipped for type 3 and while offline. It requests the first page of comments for mProgramId
     * and type, and shows at most three.
     */
    public final void getCommentList() {
        if (type_from == 3) return;
        if (!NetworkUtils.isConnected()) return;
            loginUser = LoginUserUtil.getLoginUser(this);
            CommentUtils.comment(mProgramId, type, 0, "", "",
                    null, new CommentUtils.CommentCallBack() {
                        @Override
                        public void onResult(CommonResonseBean<List<TopicCommentEntity>> commonResonseBean) {
                            List<TopicCommentEntity> data = commonResonseBean.getData();
                            if (data != null && data.size() > 0) {
                                // More than three answers shows the first three plus a single
                                // "read more" footer; three or fewer removes an existing footer.
                                // For example, 5 comments give 3 rows and the footer. An empty
                                // answer leaves the list as it was.
                                mAdapter.setData(data.size() > 3 ? data.subList(0, 3) : data);
                                if (data.size() > 3) {
                                    // The footer count check keeps a reload from stacking a second
                                    // footer.
                                    if (mListView.getFooterViewsCount() == 0) {
                                        readMoreTextView = createReadMoreTextView();
                                        mListView.addFooterView(readMoreTextView);
                                    }
                                } else if (mListView.getFooterViewsCount() == 1 && readMoreTextView != null) {
                                    mListView.removeFooterView(readMoreTextView);
                                }
                            }
                        }
                    });
    }

    /**
     * initView runs first because it reads type_from, which decides whether the comment reply
     * callback is created at all; type 3 pages get an adapter without one.
     */
    public final void init() {
        initView();
        CreateComment createComment = null;
        if (type_from != 3) {
            createComment = new CreateComment() {
                @Override
                public void onCreateComment(TopicCommentEntity topicCommentEntity) {
                    /*若有该评论未发送的内容，则使用保存的评论*/
                    String fId = topicCommentEntity.getFId();
                    TopicCommentEntity entity = topicCommentEntity;
                    // A reply dialog for a comment reuses the first unsent draft with the same id,
                    // and commentPosition remembers where it sits so a successful send clears that
                    // draft's text.
                    if (mNoSendCommentList.size() > 0) {
                        for (int i = 0; i < mNoSendCommentList.size(); i++) {
                            String fId_s = mNoSendCommentList.get(i).getFId();
                            if (fId.equals(fId_s)) {
                                commentPosition = i;
                                entity = mNoSendCommentList.get(i);
                                break;
                            }
                        }
                    }
                    DialogUtil.showCommentReplayDialog(PlayProgramActivity.this, entity, new PansoftRetrofitCallback() {
                        @Override
                        public void onSucc(Object response) {
                            ToastUtils.showCustomeShortToast("评论成功");
                            try {
                                // Wrapped in try because commentPosition may point past the
                                // current list; a failure here still lets the comments reload.
                                if (mNoSendCommentList.size() > 0) {
                                    mNoSendCommentList.get(commentPosition).setNoSendComments(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getCommentList();
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.showCustomeShortToast("" + error);
                        }
                    });
                }

                @Override
                public void onCreateComment(TopicCommentEntity topicCommentEntity, int commentType) {

                }
            };
        }
        // The adapter starts with no data; getCommentList fills at most three entries later.
        mAdapter = new TopicCommentAdapter(PlayProgramActivity.this, null, createComment);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);

        mSeekbar.setOnSeekBarChangeListener(this);

        // Called after initView because soundinit changes header buttons that initView just looked
        // up.
        getDataOfType(type_from);
        // Clock icon and previous/next buttons are set once the launch lists from getDataOfType
        // exist.
        updateClockIcon();
        setPrevNextState();

        //加载对话框
        loadingDialog = DialogUtil.customLoadingDialogWhiteInfo(this, "正在努力加载中...");
        loadingDialog.setCancelable(true);
        loadingImg = loadingDialog.findViewById(R.id.loading_img);
    }

    /**
     * Index in mNoSendCommentList of the draft last reused by a reply dialog.
     */
    public int commentPosition;
    /**
     * Unsent reply drafts keyed by comment id, fed by the sticky NoSendCommentEvent and read when
     * a reply dialog opens.
     */
    public List<TopicCommentEntity> mNoSendCommentList;

    /**
     * Copies the unsent text onto an existing draft with the same id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {//回复评论
        TopicCommentEntity commentBean = event.commentBean;
        if (mNoSendCommentList.size() > 0) {
            for (int i = 0; i < mNoSendCommentList.size(); i++) {
                String fId = commentBean.getFId();
                String fId2 = mNoSendCommentList.get(i).getFId();
                if (fId.equals(fId2)) {
                    TopicCommentEntity commentBean1 = mNoSendCommentList.get(i);
                    commentBean1.setNoSendComments(commentBean.getNoSendComments());
                    break;
                }
            }

        }
        // The incoming bean is appended even after a match, so one id may appear more than once;
        // lookups stop at the first match.
        mNoSendCommentList.add(commentBean);
        // Removed so the same draft is not delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Seek area and seek bar row inside the header; ll_seekbar is repositioned over the cover
     * bottom in initView.
     */
    public RelativeLayout rlIcon;
    public LinearLayout ll_seekbar;

    /**
     * Reads the launch type and builds the list header that holds cover, host block, seek bar,
     * controls and comment tools. It wires every header click to onClick and sizes the cover from
     * the screen, then attaches the header to the list.
     */
    public final void initView() {
        // Read before anything else because getDataOfType, getCommentList and the comment callback
        // all branch on it.
        type_from = getIntent().getIntExtra("type", 1);
        //去上面
        gotop.setVisibility(View.GONE);
        tvLiveCollect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvLiveCollect.setGravity(Gravity.CENTER);
        tvLiveCollect.setSingleLine(true);
        // The title is capped at three fifths of the screen width so long names scroll instead of
        // pushing the title bar apart.
        tvLiveCollect.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 3 / 5.0));
        tvLiveCollect.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 跑马灯效果
        // -1 repeats the marquee without end.
        tvLiveCollect.setMarqueeRepeatLimit(-1); // 跑马灯执行次数

        // A TextView marquee only scrolls while it is focused or selected, so the title takes
        // focus and selection here.
        tvLiveCollect.setFocusable(true);

        tvLiveCollect.setFocusableInTouchMode(true);

        tvLiveCollect.requestFocus(); // 设置获取焦点

        tvLiveCollect.setSelected(true);

        // The header is inflated without a parent, and each view below is looked up in it, not in
        // the activity layout.
        headView = getLayoutInflater().inflate(R.layout.programplay_listview_headview, null);
        hostLayout = headView.findViewById(R.id.fl_host_focuse);
        RelativeLayout.LayoutParams hostParams = (RelativeLayout.LayoutParams) hostLayout.getLayoutParams();
        // Host block starts below the title bar plus a fixed gap, using titleHeight computed in
        // onCreate.
        hostParams.topMargin = (int) (titleHeight + getResources().getDimension(R.dimen.headview_margintop));
        LinearLayout rightLayout = headView.findViewById(R.id.ll_programplay_right);
        bgAvaters = headView.findViewById(R.id.bg_avaters);//背景色
        headView.findViewById(R.id.ll_comment_write).setOnClickListener(this);
        llCommentCount = headView.findViewById(R.id.ll_comment_count);
        rlCommentDefault = headView.findViewById(R.id.rl_comment_default);
        rlIcon = headView.findViewById(R.id.rl_seek);
        rlBlur = headView.findViewById(R.id.rl_blur);
        mSeekbar = headView.findViewById(R.id.seekbar);
        bgBlur = headView.findViewById(R.id.iv_avater_blur);
        hostAvater_1 = headView.findViewById(R.id.civ_host_one);
        hostAvater_2 = headView.findViewById(R.id.civ_host_two);
        cover = headView.findViewById(R.id.iv_icon);
        coverCenter = headView.findViewById(R.id.cover_center);
        tvHostName = headView.findViewById(R.id.tv_host);
        tvTopTitle = headView.findViewById(R.id.tv_top_title);
        tvCommentCount = headView.findViewById(R.id.tv_comment_count);
        mClckStop = headView.findViewById(R.id.clckstop);
        tvProgress = headView.findViewById(R.id.tv_progress);
        tvDuring = headView.findViewById(R.id.tv_duration);
        ivFocuseHost = headView.findViewById(R.id.iv_focuse);
        ivPlayAnim = headView.findViewById(R.id.loading_progress);
        mPlayPause = headView.findViewById(R.id.btn_play);
        preBtn = headView.findViewById(R.id.btn_previous);
        nextBtn = headView.findViewById(R.id.btn_next);
        front15Btn = headView.findViewById(R.id.btn_front15);
        back15Btn = headView.findViewById(R.id.btn_back15);
        rvComment = headView.findViewById(R.id.rv_comment);
        ll_seekbar = headView.findViewById(R.id.ll_seekbar);

        mClckStop.setOnClickListener(this);
        tvListOrDownload = headView.findViewById(R.id.tv_list);
        tvListOrDownload.setOnClickListener(this);
        tvColumnOrAlbum = headView.findViewById(R.id.tv_column);
        tvColumnOrAlbum.setOnClickListener(this);
        tvCollectOrShare = headView.findViewById(R.id.tv_collection);
        tvCollectOrShare.setOnClickListener(this);
        LinearLayout bottomView = headView.findViewById(R.id.ll_comment_input);

        //判断来源--剔除底部工具
        if (type_from == 3) {
            // Type 3 replays hide the comment counters and the comment input bar.
            rlCommentDefault.setVisibility(View.GONE);
            llCommentCount.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        front15Btn.setOnClickListener(this);
        back15Btn.setOnClickListener(this);
        mPlayPause.setOnClickListener(this);
        ivFocuseHost.setOnClickListener(this);
        hostAvater_1.setOnClickListener(this);
        hostLayout.setOnClickListener(this);
        //设置margin
        int screenHeight = ScreenUtils.getScreenHeight();
        // Cover and its overlay take 6/11 of the screen height and the blur block 5/11. The seek
        // row sits 13 dp above the cover's bottom edge; a 2200 px tall screen gives a 1200 px
        // cover and a 1000 px blur block.
        int screenWidth = ScreenUtils.getScreenWidth();
        cover.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight * 6 / 11));
        coverCenter.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight * 6 / 11));
        rlBlur.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight * 5 / 11));
        FrameLayout.LayoutParams llSeekParam = new FrameLayout.LayoutParams(ll_seekbar.getLayoutParams());
        llSeekParam.setMargins(0, screenHeight * 6 / 11 - SizeUtils.dp2px(13), 0, 0);
        ll_seekbar.setLayoutParams(llSeekParam);
        ll_seekbar.setPadding(0, 0, 0, 0);
        // Added last so the header carries every size and listener set above.
        mListView.addHeaderView(headView);
    }

    //评论列表底部的查看更多
    public final TextView createReadMoreTextView() {
        // The link opens CommentActivity with objOwnerId, which playSetting sets only for types 1,
        // 2 and 6 and leaves null for the rest.
        TextView readMore = new TextView(this);
        readMore.setText("点击查看更多");
        readMore.setBackgroundResource(R.color.white);
        readMore.setGravity(Gravity.CENTER);
        readMore.setTextColor(getResources().getColor(R.color.text_gray));
        int padding = (int) getResources().getDimension(R.dimen.readmore_padding);
        readMore.setPadding(0, padding, 0, padding);
        readMore.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // mProgramId and objOwnerId are read when tapped, so the link follows track changes made
        // after the footer was created.
        readMore.setOnClickListener(v -> CommentActivity.open(mProgramId, type, objOwnerId));
        return readMore;
    }

    public RelativeLayout rlCommentDefault;
    public LinearLayout llCommentCount;

    /**
     * Header of mListView holding most controls; many fields below are looked up from it in
     * initView rather than bound by ButterKnife.
     */
    public View headView;
    public FrameLayout hostLayout;
    public View coverCenter;
    public ListView lvHost;
    /**
     * Blur container sized to 5/11 of the screen height in initView.
     */
    public RelativeLayout rlBlur;
    public ImageView bgBlur;
    @BindView(R.id.iv_top_blue_bottom)
    ImageView bgTitleBlur;
    public TextView tvCommentCount;
    public TextView tvHostName;
    public TextView tvTopTitle;
    public TextView tvProgress;
    public TextView tvDuring;
    public ImageView ivFocuseHost;
    public ImageView ivPlayAnim;
    public ImageButton mPlayPause;
    public ImageView cover;
    public CircleImageView hostAvater_1;
    public CircleImageView hostAvater_2;
    public RecyclerView rvComment;

    /**
     * Title bar clicks bound by ButterKnife. It handles back, the top play/pause toggle,
     * share-more and scrolling to the header.
     */
    @OnClick({R.id.iv_back, R.id.iv_top_share, R.id.iv_more_live, R.id.gotop, R.id.ll_play_pause_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A type 3 page built from info with no replay URL has nothing to play, so the tap
            // ends with a toast.
            case R.id.ll_play_pause_top:
                if (type_from == 3 && mNoProgramList && mCurrentReplayUrl == null) {
                    ToastUtils.showShort("播放链接为空，无法播放");
                    return;
                }
                // Pausing calls the controller directly as well as the manager below, while
                // resuming only updates the icons and labels and leaves playback to the manager.
                if (isPlaying) {
                    isPlaying = false;
                    mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
                    ivPlayPauseTop.setImageResource(R.mipmap.ic_play_white_circle);
                    tvPlayState.setText("立即播放");
                    PansoftAudioServiceController.getInstance().pause();

                } else {
                    ivPlayPauseTop.setImageResource(R.mipmap.ic_pause_white_circle);
                    tvPlayState.setText("播放中");
                    isPlaying = true;
                    mPlayPause.setImageResource(R.mipmap.ic_pause_white_228);
                }
                playControllManager.onPlayOrPauseViewClick();
                break;
            // Share posts a sticky MoreListShare, opens MoreListActivity with request code 1 and
            // then posts a ShareParam. A program uses share type 5 and object type "4"; a sound
            // uses share type 6, object type "2" and a JSON share payload.
            case R.id.iv_top_share:
                JSONObject obj = new JSONObject();
                Media currentMedia = playControllManager.getCurrentPlayMedia();
                if (currentMedia == null) return;
                // Stays 5 for programs, and the JSON stays empty, since only sounds fill it.
                int type = 5;//直播的分享类型为5
                if (category != null) {
                    type = 6;//声音的分享类型为6
                    JSONObject fShareObject = new JSONObject();
                    try {
                        fShareObject.put("fName", currentMedia.getCurrentProgram());
                        fShareObject.put("fPicture", currentMedia.getPictureUrl());
                        fShareObject.put("fAlbumName", "");
                        fShareObject.put("fSoundUrl", currentMedia.getLocation());
                        obj.put("fShareObject",fShareObject.toString());
                        obj.put("fCommunityId", "");
                        obj.put("fSoundDuration", 0);
                        obj.put("fShareObjectId", mProgramId);
                        obj.put("fShareObjectType", 2);
                        obj.put("fSource", 1);
                        obj.put("fTextContent", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty artist is replaced by the joined host names or the default label from
                // getArtist.
                String cArtist = currentMedia.getArtist();
                if (TextUtils.isEmpty(cArtist)) {
                    shareMeida(obj, currentMedia, type, getArtist(cArtist));
                } else {
                    shareMeida(obj, currentMedia, type, cArtist);
                }
                // The extras mirror current page state, so MoreListActivity opens showing collect,
                // download, playing state and remaining seconds as they are now.
                Intent openDialogIntent = new Intent(view.getContext(), MoreListActivity.class);
                openDialogIntent.putExtra("source", source);
                openDialogIntent.putExtra("hotline_phone", mPhoneNum);
                openDialogIntent.putExtra("isCollect", !needCollect);
                openDialogIntent.putExtra("allow_download", 1 == allowDownload);
                openDialogIntent.putExtra("objid", mProgramId);
                openDialogIntent.putExtra("album_id", mAlbumId);
                openDialogIntent.putExtra("sound_playing", audioServiceController.isPlaying());
                openDialogIntent.putExtra("rest_timelength", restTimeLength);
                // Request code 1 matches onActivityResult, which opens the album, channel or
                // column page or syncs the collect icon.
                startActivityForResult(openDialogIntent, 1);
                ShareParam param = new ShareParam();
                if ("from_sound".equals(category)) {//音频标识2
                    param.objecttype = "2";
                    param.opertype = "1";
                } else {
                    param.objecttype = "4";//标识直播
                    param.opertype = "1";
                }
                param.objectid = mProgramId;
                EventBus.getDefault().post(param);
                break;
            // Scrolls the list to position 0, the header with the player controls.
            case R.id.iv_more_live:
                mListView.setSelection(0);

                break;
        }
    }

    /**
     * Wraps the current media into a MoreListShare captioned "来自" plus the artist and attaches the
     * JSON as dynamicData. It is posted sticky, so a subscriber that registers later still
     * receives it.
     */
    public final void shareMeida(JSONObject obj, Media currentMedia, int type, String artist) {
        MoreListShare moreListShare = new MoreListShare(currentMedia.getPictureUrl(), currentMedia.getCurrentProgram(),
                "来自" + artist, type, currentMedia.getLocation(), currentMedia.getCurrentProgramId());
        moreListShare.dynamicData = obj.toString();
        EventBus.getDefault().postSticky(moreListShare);

    }

    public TextView tvListOrDownload;
    public TextView tvColumnOrAlbum;
    public TextView tvCollectOrShare;
    @BindView(R.id.tv_live_collect)
    TextView tvLiveCollect;
    @BindView(R.id.iv_back)
    ImageView ivLiveBack;
    @BindView(R.id.tv_play_state)
    TextView tvPlayState;

    /**
     * Asks for the manage-external-storage permission. Any grant queues the current sound in Aria,
     * and a toast appears only when something was denied.
     */
    @SuppressLint("WrongConstant")
    public final void requestWriteExternalStoragePerssion() {
        //判断权限是否开启
        XXPermissions.with(PlayProgramActivity.this)
                .permission(PermissionLists.getManageExternalStoragePermission())
                .request((granted, denied) -> {
                    // Checked as "anything granted" rather than "everything granted", so a partial
                    // grant still starts the download.
                    boolean noneGranted = granted.isEmpty();
                    boolean noneDenied = denied.isEmpty();
                    // Icon and button switch to finished at once, before the download itself
                    // completes, so the same sound cannot be queued twice from this page.
                    if (!noneGranted) {
                        tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_download_finish, 0, 0);
                        tvListOrDownload.setEnabled(false);
                        // The sound is picked by the player's current position, matching the item
                        // switchDownloadBtn judged downloadable.
                        int position = playControllManager.getCurrentPostion();
                        SoundBean soundBean = mSoundList.get(position);
                        soundBean.setEnable(false);
                        soundBean.setFImageTextContent("");
                        // The file goes in the music folder, named after the sound with spaces
                        // removed; "My Song" becomes "MySong".
                        File soundPath = FileUtil.getMusicFile();
                        File soundFile = new File(soundPath, soundBean.getFName().replace(" ", ""));
                        // The bean, with image-text content blanked and enable false, is stored as
                        // JSON in Aria's extend field, so the download record carries the sound's
                        // data.
                        Aria.download(this)
                                .load(soundBean.getFDownloadUrl())
                                .setFilePath(soundFile.getAbsolutePath())
                                .setExtendField(new Gson().toJson(soundBean))//加入数据库
                                .start();
                        ToastUtils.showDownloadCustomToast("已添加到下载列表");
                    } else {
                        if (!noneDenied) {
                            ToastUtils.showDownloadCustomToast("没有存储权限,无法下载");
                        }
                    }
                });
    }

    /**
     * Handles every header and dialog button by id. Several cases call playSetting,
     * switchDownloadBtn or network requests that update shared page state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap moves 0 → 1 → 2 → 0, sets the matching label and icon, and passes the new
            // mode to the manager.
            case R.id.tv_mode:
                //切换模式
                int loopId = -1;
                int imgId = -1;
                switch (playType) {
                    case 0:
                        playType = 1;
                        loopId = R.string.home_me_play_one;
                        imgId = R.mipmap.home_playlist_one;
                        break;
                    case 1:
                        playType = 2;
                        loopId = R.string.home_me_play_rand;
                        imgId = R.mipmap.home_playlist_rand;
                        break;
                    case 2:
                        playType = 0;
                        loopId = R.string.home_me_play_loop;
                        imgId = R.mipmap.home_playlist_loop;
                        break;
                    default:
                        break;
                }
                tvLoopTitle.setText(loopId);
                loopType.setImageResource(imgId);
                playControllManager.setPlayType(playType);
                break;
            // Flips the order, reverses columnNameList in place and searches it for mPragramName
            // to get realIndex. An unmatched name leaves realIndex as it was before the adapter
            // and list are refreshed.
            case R.id.tv_sort:
                int id = R.string.home_me_play_downorder;
                if (isDownSort) {
                    isDownSort = false;
                    id = R.string.home_me_play_prevorder;
                } else {
                    id = R.string.home_me_play_downorder;
                    isDownSort = true;
                }
                Log.d(TAG, isDownSort + "=下一首");
                tvSortTitle.setText(id);
                playControllManager.setPlayDownOrder(isDownSort);
                Collections.reverse(columnNameList);
                for (int i = 0; i < columnNameList.size(); i++) {
                    if (mPragramName.equals(columnNameList.get(i))) {
                        realIndex = i;
                        break;
                    }
                }
                mPlayListAdapter.notifyData(realIndex);
                lvList.setSelection(realIndex);
                Log.d(TAG, isDownSort + "==下一首");
                break;
            case R.id.iv_cancel:
                playListDialog.cancel();
                break;
            case R.id.clckstop:
                showTimeDialog();
                break;
            // For sounds this is the download button: allowed only when fIsDownload is 1 and after
            // login. Any network other than Wi-Fi first shows a confirmation dialog whose play
            // button continues to the permission request. For programs it opens the play list.
            case R.id.tv_list:
                if ("from_sound".equals(category)) {//点击下载
                    if (1 == allowDownload) {
                        if (!LoginUserUtil.loginToDo()) {//唤起登录
                            return;
                        }
                        //非WiFi网络时先弹出提示
                        if (!NetworkUtils.isConnected() || !NetworkUtils.isWifiConnected()) {
                            DialogUtils.Network4GDialog(PlayProgramActivity.this, (v1) -> {
                                switch (v1.getId()) {
                                    case R.id.bt_cancel:
                                        break;
                                    case R.id.bt_play4g:
                                        requestWriteExternalStoragePerssion();
                                        break;
                                }
                            });
                        } else {
                            requestWriteExternalStoragePerssion();
                        }
                    }
                } else {
                    showPlayList();
                }
                break;
            // A non-empty category opens the album page with mAlbumId; a program opens its column
            // page.
            case R.id.tv_column:
                if (!TextUtils.isEmpty(category)) {
                    AlbumDetailActivity.open(mAlbumId);
                } else {
                    //直播
                    ColumnActivity.open(mColumnId, "community");
                }
                break;
            // For programs this button shares the current media as share type 5. For sounds it
            // toggles the collection on the server, guarded by taskOver against repeat taps.
            case R.id.tv_collection:
                if (category == null) {//收藏为直播，分享为音频
                    Media currentMedia = playControllManager.getCurrentPlayMedia();
                    if (currentMedia == null) {
                        ToastUtils.showShort("当前音频无法播放，无法分享！");
                        return;
                    }
                    String artist = getArtist(currentMedia.getArtist());
                    ShareListActivity.open(this,currentMedia.getPictureUrl(),currentMedia.getCurrentProgram(),
                            "来自"+artist,5,currentMedia.getLocation(),currentMedia.getCurrentProgramId(),false);
                } else {
                    //用于防止多次点击
                    if (!taskOver) {
                        ToastUtils.showDownloadCustomToast("操作太频繁，请稍后再试");
                        return;
                    } else {
                        taskOver = false;
                    }
                    // The request goes through bindToLifecycle, so its result is dropped once the
                    // page is gone.
                    RequestDataManager.collection(needCollect, mProgramId, "2")
                            .compose(bindToLifecycle())
                            .subscribe(new CommonObserver<CommonResonseBean>() {
                                @Override
                                public void onSuccess(CommonResonseBean o) {
                                    taskOver = true;
                                    // needCollect flips only on "SUCCESS"; any other answer shows
                                    // the server's message, when present, and keeps the icon.
                                    if ("SUCCESS".equals(o.getResult())) {
                                        if (needCollect) {//未收藏时点击为收藏
                                            ToastUtils.showDownloadCustomToast("已添加到我的收藏");
                                            needCollect = false;
                                        } else {
                                            ToastUtils.showDownloadCustomToast("已取消收藏");
                                            needCollect = true;
                                        }
                                        setCollectState();
                                    } else {
                                        String message = o.getMessage();
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtils.showDownloadCustomToast(message);
                                        }
                                    }
                                }

                                @Override
                                public boolean onFailure(Throwable throwable) {
                                    taskOver = true;
                                    return super.onFailure(throwable);
                                }
                            });
                }
                break;
            // In list mode (0) index moves back one and the manager plays it. In modes 1 and 2 the
            // manager's notifyPlayFinish chooses the next item. Both end by refreshing the
            // download icon.
            case R.id.btn_previous:
                Log.d(TAG, playControllManager.isPlayRiseOrder() + "上一首==" + playControllManager.getPlayType());
                if (!isPrevClickable) {
                    return;
                }
                // This local playType shadows the field and comes from the manager.
                int playType = playControllManager.getPlayType();
                switch (playType) {
                    case 0:
                        index--;
                        playControllManager.playIndex(index);
                        playSetting();
                        break;
                    case 1:
                    case 2:
                        playControllManager.notifyPlayFinish();
                        break;
                }
                switchDownloadBtn();
                break;
            // Mirrors the previous-button case, moving index forward by one in list mode.
            case R.id.btn_next:
                Log.d(TAG, playControllManager.isPlayRiseOrder() + "下一首==" + playControllManager.getPlayType());
                if (!isNextClickable) {
                    return;
                }
                int nextPlayType = playControllManager.getPlayType();
                switch (nextPlayType) {
                    case 0:
                        index++;
                        playControllManager.playIndex(index);
                        playSetting();
                        break;
                    case 1:
                    case 2:
                        playControllManager.notifyPlayFinish();
                        break;
                }
                switchDownloadBtn();
                break;
            // Adds 15 seconds and seeks while paused, then resumes, also moving the seek bar and
            // tip. For example, 40 s becomes 55 s and setTime receives 55000 ms. isFront15 is
            // false once 15 or fewer seconds remain.
            case R.id.btn_front15:
                if (isFront15) {
                    Log.d(TAG, "onClick: 前" + mProgress);
                    int length = audioServiceController.getLength();
                    Log.d(TAG, "onClick: length:" + length);
                    mProgress += 15;
                    Log.d(TAG, "onClick: 后" + mProgress);
                    audioServiceController.pause();
                    Log.d(TAG, "onClick: " + (mProgress * 1000));
                    audioServiceController.setTime(mProgress * 1000);
                    audioServiceController.play();
                    mSeekbar.setProgress(mProgress);
                    String t = Util.millisToString(mProgress * 1000);
                    tvProgress.setText(t);
                    if (mSeekbar instanceof WithTipsSeekBar) {
                        String tips = t + "/" + tvDuring.getText();
                        ((WithTipsSeekBar) mSeekbar).setTipsViewText( tips);
                        ((WithTipsSeekBar) mSeekbar).showTipsViewMoment();
                    }
                }
                break;
            // Goes back 15 seconds without pausing; isBack15 is true only past 15 seconds, so the
            // result stays positive.
            case R.id.btn_back15:
                if (isBack15) {
                    mProgress -= 15;
                    audioServiceController.setTime(mProgress * 1000);
                    mSeekbar.setProgress(mProgress);
                    String t = Util.millisToString(mProgress * 1000);
                    tvProgress.setText(t);
                    if (mSeekbar instanceof WithTipsSeekBar) {
                        String tips = t + "/" + tvDuring.getText();
                        ((WithTipsSeekBar) mSeekbar).setTipsViewText(tips);
                        ((WithTipsSeekBar) mSeekbar).showTipsViewMoment();
                    }
                }
                break;
            // Needs a login and at least one host, whose id is passed with the program id and
            // type. Any saved draft is handed over once and cleared.
            case R.id.ll_comment_write:
                if (LoginUtils.loginToDo(this, true)) {
                    if (hostList != null && hostList.size() > 0) {
                        mEditDialogFragment = EditDialogFragment.newInstance(4, mProgramId, type, hostList.get(0).getFHostId(), mOldCommentMessage);
                        mOldCommentMessage = null;
                        mEditDialogFragment.setmCallback(mCallback);
                        mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
                    } else {
                        ToastUtils.showCustomeShortToast("该节目或声音不允许评论");
                    }
                }
                break;
            // The icon shows the state the tap will lead to.
            case R.id.btn_play:
                if (type_from == 3 && mNoProgramList && mCurrentReplayUrl == null) {
                    ToastUtils.showShort("播放链接为空，无法播放");
                    return;
                }
                if (audioServiceController.isPlaying()) {
                    //音乐正在播放，点击则暂停
                    isPlaying = false;
                    mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
                } else {
                    isPlaying = true;
                    mPlayPause.setImageResource(R.mipmap.ic_pause_white_228);
                }
                //当前没有播放的音频时，重新设置播放列表
                Media currentPlayMedia = audioServiceController.getCurrentMedia();
                // With no current media in the service, the current list is filtered through
                // MediaUtils.checkDownloadSoundMedia and set again at the current position and
                // channel. Otherwise the manager toggles play or pause.
                if (currentPlayMedia == null){
                    ArrayList<Media> mediaList = (ArrayList<Media>) audioServiceController.getCurrentMediaList();
                    ArrayList<Media> downloadSoundMedia = MediaUtils.checkDownloadSoundMedia(mediaList);
                    int currentPostion = playControllManager.getCurrentPostion();
                    playControllManager.setPlayInfo(downloadSoundMedia,currentPostion,playControllManager.getChannelPostion());
                } else {
                    playControllManager.onPlayOrPauseViewClick();
                }
                break;
            // One host means follow it directly after login; several hosts open the host list
            // instead.
            case R.id.iv_focuse:
                if (isOneHost) {
                    if (LoginUtils.loginToDo(v.getContext(), false)) {
                        focuseHost(0, v);
                    }
                } else {
                    showHostList(v);
                }
                break;
            case R.id.civ_host_one://打开个人主页
                UserHomePageActivity.open(firstHostId);
                break;
            case R.id.fl_host_focuse:
                showHostList(v);
                break;
        }
    }

    //显示定时器
    public final void showTimeDialog() {
        // The helper is created once and keeps the category it saw then. Its callback runs
        // timeStopUi when the countdown ends.
        if (timeHelper == null) {
            timeHelper = new DownTimeHelper(PlayProgramActivity.this, category, () -> {
                timeStopUi();
            });
        }
        timeHelper.setDownTime();
    }

    //接收用户关注的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userFocuseStatesListen(VideoFocusEventBean bean) {
        // A null bean or a bean without a creator id changes nothing.
        boolean isFocus = false;
        String fCreateUserid = null;
        if (bean != null) {
            isFocus = bean.isFocus();
            fCreateUserid = bean.getfCreateUserid();
        }
        if (fCreateUserid != null) {
            // With one host, the follow icon hides when followed and shows when unfollowed. With
            // several, the matching host's flag is updated and the host dialog adapter refreshed.
            if (isOneHost) {
                if (isFocus) {
                    ivFocuseHost.setVisibility(View.GONE);
                } else {
                    ivFocuseHost.setVisibility(View.VISIBLE);
                }
                hostList.get(0).setIsLike(isFocus);
            } else {
                // fhAdapter exists only after showHostList has run, so a matching host is only
                // possible once the dialog was opened.
                if (hostList != null && hostList.size() > 0) {
                    for (int i = 0; i < hostList.size(); i++) {
                        if (hostList.get(i).getFHostId().equals(fCreateUserid)) {
                            hostList.get(i).setIsLike(isFocus);
                            fhAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the given artist unless it is empty. An empty one becomes the host names, each
     * followed by a space, so hosts "A" and "B" give "A B ". With no hosts it becomes a fixed
     * default label.
     */
    @NonNull
    public final String getArtist(String cArtist) {
        if (TextUtils.isEmpty(cArtist)) {
            String artist = "叮咚FM";
            if (hostList != null && hostList.size() > 0) {
                StringBuilder artistBuilder = new StringBuilder();
                for (int i = 0; i < hostList.size(); i++) {
                    String fHostName = hostList.get(i).getFHostName();
                    if (fHostName != null) {
                        artistBuilder.append(fHostName).append(" ");
                    }
                }
                artist = artistBuilder.toString();
            }
            cArtist = artist;
        }
        return cArtist;
    }

    // 显示主播列表
    public final void showHostList(View view) {
        // Creates a new dialog and adapter on every call. The adapter gets this page as its follow
        // listener, and the item click goes to onItemClick.
        mFocuseDialog = DialogUtil.customDialogWithLayout(view.getContext(), R.layout.program_dialog_focuse_radio, Gravity.CENTER, false);
        mFocuseDialog.show();
        lvHost = mFocuseDialog.findViewById(R.id.lv_host_list);
        fhAdapter = new FocuseHostAdapter(hostList, this);
        lvHost.setAdapter(fhAdapter);
        mFocuseDialog.findViewById(R.id.tv_focuse_cancel).setOnClickListener(v -> mFocuseDialog.cancel());
        lvHost.setOnItemClickListener(this);
    }

    //根据收藏状态设置收藏图标
    public final void setCollectState() {
        // needCollect true means not yet collected, so the outline icon is shown; false shows the
        // filled icon.
        int imgId = R.mipmap.ic_uncollection_white;
        if (needCollect) {//是没收藏状态
            imgId = R.mipmap.ic_uncollection_white;
        } else {
            imgId = R.mipmap.ic_collected_blue;//是收藏状态
        }
        tvCollectOrShare.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
    }

    /**
     * Play-list dialog closed by the cancel button and by lv_list item clicks.
     */
    public Dialog playListDialog;

    /**
     * Sort label changed by the sort button.
     */
    public TextView tvSortTitle;

    /**
     * Adapter of the host dialog, refreshed when a follow event arrives.
     */
    public FocuseHostAdapter fhAdapter;

    public TextView tvLoopTitle;

    @BindView(R.id.iv_play_pause_top)
    ImageView ivPlayPauseTop;

    /**
     * Play list view scrolled to realIndex after a sort change.
     */
    public ListView lvList;

    public ImageView loopType;

    /**
     * Host dialog cancelled before opening a host's page.
     */
    public Dialog mFocuseDialog;

    // 显示播放列表的dialog
    public final void showPlayList() {
        // Builds play list rows from mMediaList when present, else from mProgramList with the
        // present time before each name. It returns early when neither yields rows.
        List<PlayListBean> mPlayBeans = null;
        if (mMediaList != null) {
            mPragramName = mMediaList.get(index).getCurrentProgram();
            mPlayBeans = StreamSupport.stream(mMediaList).map(media -> {
                return new PlayListBean(media.getCurrentProgram(), media.getCurrentProgramId());
            }).collect(Collectors.toList());
        } else if (mProgramList != null) {
            // An empty program list ends here with a toast; a null one falls through to the null
            // check below.
            if (mProgramList.size() <= 0) {
                ToastUtils.showShort("播放列表为空");
                return;
            }
            mPlayBeans = StreamSupport.stream(mProgramList).map(columnEntity -> {
                return new PlayListBean(columnEntity.getfPresentTime() + columnEntity.getFName(), columnEntity.getfProgramId());
            }).collect(Collectors.toList());
            // The current title is read only when index is inside the program list.
            if (index >= 0 && index <= mProgramList.size() - 1) {
                mPragramName = mProgramList.get(index).getFName();
            }
        }
        if (mPlayBeans == null) return;
        if (mPlayBeans.size() <= 0) return;
        // Copied so the click handler keeps the rows as they were when the dialog opened.
        List<PlayListBean> finalPlayListBeans = new ArrayList<>(mPlayBeans);
        PlayListDialog dialog = PlayListDialog.from(PlayProgramActivity.this);
        dialog.setData(mPlayBeans)
                .setOnListItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    // Matches the tapped row to the service's current list by program id,
                    // reversing that list first when the manager reports lastCompareWithFirstOrder
                    // false. The matched position becomes index, is played and announced by a
                    // sticky RadioIngCall, and the dialog closes with the title updated.
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Log.d(TAG, "onItemClick: 点击了，类别播放");
                        List<Media> list = PansoftAudioServiceController.getInstance().getCurrentMediaList();
                        boolean playSortype = playControllManager.lastCompareWithFirstOrder();//获取现在的排序
                        if (!playSortype) {
                            Collections.reverse(list);//翻转列表
                        }
                        // Rows whose id has no match in the list leave the dialog open and nothing
                        // changes.
                        for (int i = 0; i < list.size(); i++) {
                            String id = list.get(i).getCurrentProgramId();
                            //id可能为空
                            if (!TextUtils.isEmpty(id) && id.equals(finalPlayListBeans.get(position).getfId())) {
                                index = i;
                                setPrevNextState();
                                playControllManager.playIndex(index);
                                EventBus.getDefault().postSticky(new EventString.RadioIngCall(list.get(index).getCurrentProgramId()));
                                dialog.dismiss();
                                tvLiveCollect.setText(finalPlayListBeans.get(position).getfName());
                                return;
                            }
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }).show();
    }




    /**
     * Request 1 comes from MoreListActivity. On RESULT_OK, no data opens the album
     * (sound) or channel (program) page, "set_collect" syncs the collect icon, and any other data
     * opens the column page. Result code 4 opens the timer, and 5 shows the hotline dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch handles only request code 1. Result codes 4 and 5 act for any request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    if (data == null) {
                        if (!TextUtils.isEmpty(category)) {
                            AlbumDetailActivity.open(mAlbumId);
                        } else {
                            ChannelActivity.open(mMediaId);
                        }
                    } else if ("set_collect".equals(data.getStringExtra("type"))) {
                        boolean collect = data.getBooleanExtra("state", false);
                        needCollect = !collect;
                        setCollectState();
                    } else {
                        ColumnActivity.open(mColumnId, "community");
                    }
                    break;
            }
        } else if (4 == resultCode) {
            showTimeDialog();
        } else if (5 == resultCode) {
            // Non-cancelable, so only the number or the cancel button closes it.
            dialDialog = DialogUtil.customDialogWithLayout(PlayProgramActivity.this, R.layout.dialog_dialphone, -1, false);
            dialDialog.setCancelable(false);
            dialDialog.show();
            TextView phonNum = dialDialog.findViewById(R.id.tv_complain);
            phonNum.setText(mPhoneNum);
            phonNum.setOnClickListener((view) -> {
                dialDialog.cancel();
                // Without CALL_PHONE the number is not dialled yet; applyPermission asks, and
                // onRequestPermissionsResult places the call if granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    applyPermission();
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
                    startActivity(intent);
                }
            });
            View tvCancel = dialDialog.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(v -> dialDialog.cancel());
        }
    }

    /**
     * Request code 0x08 is not checked in onRequestPermissionsResult, which looks only at the
     * first result.
     */
    public final void applyPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 0x08);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again before ACTION_CALL, since starting that intent without
        // it would throw.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum)); //直接进行呼叫
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, "抱歉，没有权限，无法拨号", Toast.LENGTH_LONG).show();
        }

    }

    //定时结束后更新界面
    public final void timeStopUi() {
        // After the timer ends the clock icon is re-read from preferences, and a manager state of
        // 0 switches the big button to the play icon.
        updateClockIcon();
        int state = playControllManager.getCurrentState();
        if (state == 0) {
            mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
        }
    }

    /**
     * Turns index into the id of the item now playing and refreshes everything tied to it. It
     * posts a sticky RadioIngCall, reloads info and comments and recomputes previous/next. For
     * example, type 1 with index 2 reads the third sound's id and owner.
     */
    public final void playSetting() {
        //根据当前index更新节目id并刷新页面数据
        switch (type_from) {
            // Each launch type keeps its list in a different field; an index past the end leaves
            // mProgramId unchanged.
            case 1:
                if (mSoundList.size() > index) {
                    mProgramId = mSoundList.get(index).getFId();
                    objOwnerId = mSoundList.get(index).getFCreateUserid();
                }
                break;
            case 2:
            case 6:
                if (mMediaList.size() > index) {
                    mProgramId = mMediaList.get(index).getCurrentProgramId();
                    objOwnerId = mMediaList.get(index).getArtistId();
                }
                break;
            case 3:
                // An empty type 3 list, or a single entry without a replay URL, returns before any
                // request or event is sent.
                if (mProgramList == null || mProgramList.size() <= 0) return;
                if (mProgramList.size() == 1 && mProgramList.get(0).getfReplayUrl() == null)
                    return;
                if (mProgramList.size() > index) {
                    mProgramId = mProgramList.get(index).getfProgramId();
                }
                break;
            case 4:
            case 5:
            case 7:
                // Types 4, 5 and 7 read searchList, which is set only for type 4, so the others
                // keep their current id.
                if (searchList != null && searchList.size() > index) {
                    mProgramId = searchList.get(index).getfId();
                }
                break;
        }
        // Sticky, so pages that register later still see which program is current.
        EventBus.getDefault().postSticky(new EventString.RadioIngCall(mProgramId));
        getProgramInfo();
        getCommentList();
        setPrevNextState();
    }

    /**
     * Owner id of the playing item, used by the read-more link.
     */
    public String objOwnerId;

    //播放服务切换音频后，同步index并刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherAudioCall(EventString.RadioIngCall radioIngCall) {
        // Only calls marked as coming from the service move the page; index is re-read from the
        // manager and the page refreshed as if the item had been picked.
        if (radioIngCall != null && radioIngCall.isServiceToActivity()) {
            index = playControllManager.getCurrentPostion();
            Log.d(TAG, "随机后的index====" + index);
            playSetting();//相当于item点击事件
        }
    }

    //更新闹钟图标
    public final void updateClockIcon() {
        // The "clockalarm" preferences hold the timer choice; either a set length flag or a
        // non-empty minute value counts as an active timer and shows the clock-on icon.
        SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        String minute = sp.getString("minute", "");
        boolean select_timelength = sp.getBoolean("select_timelength", false);
        if ((select_timelength) || (!TextUtils.isEmpty(minute))) {
            mClckStop.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_clock_on, 0, 0);
        } else {
            mClckStop.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_clock_off, 0, 0);
        }
    }

    /**
     * Refreshed from LoginUserUtil before each request that needs the user id or token.
     */
    public LoginUserEntity loginUser;

    /**
     * Follows the host at position for the logged-in user. An empty response body sends the same
     * request again. Success hides the tapped view and marks the host as followed.
     */
    public final void focuseHost(int position, final View view) {
        loginUser = LoginUserUtil.getLoginUser(this);
        String hostId = hostList.get(position).getFHostId();
        HashMap<String, String> params = new HashMap<>();
        params.put("starid", hostId);
        params.put("userid", loginUser.getUser_id());
        params.put("os", "1");
        PansoftRetrofitInterface service = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        service.updateLike(params).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object resStr) {
                if (resStr != null && TextUtils.isEmpty(resStr.toString())) {
                    focuseHost(position, view);
                } else {
                    ToastUtils.show(JNTVApplication.getAppContext(), "关注成功");
                    view.setVisibility(View.GONE);
                    hostList.get(position).setIsLike(true);
                }
            }

            @Override
            public void onError(String iMessage) {
                ToastUtils.show(JNTVApplication.getAppContext(), iMessage);
            }
        });

    }

    /**
     * Follow button inside a host dialog row; passes the row and its view to focuseHost.
     */
    @Override
    public void onFocuse(int position, View view) {
        focuseHost(position, view);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Dispatches by list id: a host row closes the host dialog and opens that host's page, and a
     * play list row plays the matching item.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.lv_host_list://点击关注主播跳转主界面
                if (mFocuseDialog != null) {
                    mFocuseDialog.cancel();
                }
                UserHomePageActivity.open(hostList.get(position).getFHostId());
                break;
            case R.id.lv_list:
                if (playListDialog != null && playListDialog.isShowing()) {
                    playListDialog.cancel();
                }
                // The row's title is looked up by name. Without a program list it searches the
                // media list; otherwise it searches the program list. An unmatched name keeps
                // index, and that item is played again.
                String targetName = columnNameList.get(position);
                if (mProgramList == null && mMediaList != null) {
                    for (int p = 0; p < mMediaList.size(); p++) {
                        if (targetName.equals(mMediaList.get(p).getCurrentProgram())) {
                            index = p;
                            break;
                        }
                    }
                } else {
                    for (int p = 0; p < mProgramList.size(); p++) {
                        if (targetName.equals(mProgramList.get(p).getFName())) {
                            index = p;
                            break;
                        }
                    }
                }
                playControllManager.playIndex(index);
                playSetting();
                break;
        }
    }

    /**
     * The play list adapter reports a position here, stored as realIndex.
     */
    @Override
    public void onItemDelListener(int realIndex) {
        this.realIndex = realIndex;
    }

    //开始
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {//开始拖动
        Log.i("PlayProgramActivity", "onStartTrackingTouch: 开始改变");
    }

    //结束
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("PlayProgramActivity", "onStopTrackingTouch: 停止拖动");
    }


    //进度条变化，用户拖动时跳转播放位置
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in seconds, so a drag to 90 seeks to 90000 ms. Only user drags seek;
        // progress set by showViewState just updates mProgress.
        mProgress = progress;
        if (fromUser) {
            String t = Util.millisToString(mProgress * 1000);
            tvProgress.setText(t);
            if (seekBar instanceof WithTipsSeekBar) {
                String tips = t + "/" + tvDuring.getText();
                ((WithTipsSeekBar) seekBar).setTipsViewText(tips);
            }
            audioServiceController.setTime(mProgress * 1000);
        }
    }

    /**
     * After the edit dialog posts a comment, info and comments are reloaded so the count and the
     * first three entries include it.
     */
    public ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(Object str) {
            getProgramInfo();
            getCommentList();
        }

        @Override
        public void onFail(String mess) {
            Toast.makeText(JNTVApplication.getAppContext(), mess, Toast.LENGTH_LONG).show();
        }
    };

    //设置上一首、下一首按钮的可点击状态
    public final void setPrevNextState() {
        // Next is enabled only when the following item has a URL and index is not the last;
        // previous only when index is above 0 and the prior item has a URL. Example: 3 sounds at
        // index 2 give a null next and a disabled button.
        switch (type_from) {
            case 1:
                int lastIndex = mSoundList.size() - 1;
                nextViewClickable(index != lastIndex ? mSoundList.get(index + 1).getFSoundUrl() : null, lastIndex);
                preViewClickable(index > 0 ? mSoundList.get(index - 1).getFSoundUrl() : null);
                break;
            // A missing program list disables both. A single program also disables both, whatever
            // its URL.
            case 3:
                if (mProgramList == null) {
                    nextViewClickable(null, -1);
                    preViewClickable(null);
                    return;
                }
                int lastSize = mProgramList.size() - 1;
                String nextUrl = index != lastSize ? mProgramList.get(index + 1).getfReplayUrl() : null;
                if (mProgramList.size() <= 1) {
                    nextViewClickable(null, lastSize);
                } else {
                    nextViewClickable(nextUrl, lastSize);
                }
                String preUrl = index > 0 ? mProgramList.get(index - 1).getfReplayUrl() : null;
                if (mProgramList.size() > 1) {
                    preViewClickable(preUrl);
                } else {
                    preViewClickable(null);
                }
                break;
            case 2:
            case 6:
                int mlastIndex = mMediaList.size() - 1;
                nextViewClickable(index != mlastIndex ? mMediaList.get(index + 1).getLocation() : null, mlastIndex);
                preViewClickable(index > 0 ? mMediaList.get(index - 1).getLocation() : null);
                break;
            // A shared item is alone in its list, so both buttons are disabled.
            case 5:
                nextViewClickable(null, -1);
                preViewClickable(null);
                break;
            // Search results use each entry's sound URL from searchList.
            case 4:
                int lastSizes = searchList.size() - 1;
                nextViewClickable(index != lastSizes ? getPerAndNextUrl(index + 1) : null, lastSizes);
                preViewClickable(index > 0 ? getPerAndNextUrl(index - 1) : null);
                break;
        }
    }

    //判断是否能点击下一首，没url或已到最后一首则不能点击
    public final void nextViewClickable(String nextUrl, int lastIndex) {
        // An empty URL or the last index both give the grey icon and block next clicks and
        // list-mode auto-advance.
        if (TextUtils.isEmpty(nextUrl) || index == lastIndex) {
            nextBtn.setImageResource(R.mipmap.ic_next_white_unclick);
            isNextClickable = false;
        } else {
            nextBtn.setImageResource(R.mipmap.ic_next_white_clickable);
            isNextClickable = true;
        }
    }

    //判断是否能点击上一首，没列表，就没url，列表0号位就不能点上一首
    public final void preViewClickable(String perUrl) {
        // Index 0 or an empty URL gives the grey icon, and previous clicks and descending
        // auto-advance stop.
        if (TextUtils.isEmpty(perUrl) || index == 0) {
            preBtn.setImageResource(R.mipmap.ic_back_white_unclick);
            isPrevClickable = false;
        } else {
            preBtn.setImageResource(R.mipmap.ic_back_white_clickable);
            isPrevClickable = true;
        }
    }

    // 传sound  list   program list 或者资源列表list 和进来的位置
    public static void open(String category, ArrayList<SoundBean> mMediaList, int position) {
        // Type 1 launch carrying the whole sound list, the start position and the sound at that
        // position as program_id; no media_id is sent.
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", mMediaList.get(position).getFId());
        intent.putExtra("category", category);
        intent.putExtra("sound_list", mMediaList);
        intent.putExtra("index", position);
        intent.putExtra("type", 1);
        topActivity.startActivity(intent);
    }

    /**
     * Type 2 launch carrying the media list; the start media's album id becomes media_id.
     */
    public static void open(String category, List<Media> mMediaList, int position) {
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", mMediaList.get(position).getCurrentProgramId());
        intent.putExtra("category", category);
        intent.putExtra("media_list", (Serializable) mMediaList);
        intent.putExtra("index", position);
        intent.putExtra("media_id", mMediaList.get(position).getAlbumId());
        intent.putExtra("type", 2);
        topActivity.startActivity(intent);
    }

    /**
     * Type 3 launch from the top activity; the list may be null or empty, and getProgramInfo then
     * builds a single entry.
     */
    public static void open(String mProgramId, String mMediaId, int currentIndex, List<ColumnEntity> programList) {
        Log.d("传过来的数据", "open: programID=" + mProgramId + "mediaID=" + mMediaId + "list=" + programList);
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", mProgramId);
        intent.putExtra("program_list", (Serializable) programList);
        intent.putExtra("index", currentIndex);
        intent.putExtra("media_id", mMediaId);
        intent.putExtra("type", 3);
        topActivity.startActivity(intent);
    }

    /**
     * Same type 3 extras as above, started from the given context through ActivityUtils instead of
     * the top activity.
     */
    public static void open(Context context, String mProgramId, String mMediaId, int currentIndex, List<ColumnEntity> programList) {
        Log.d("传过来的数据", "open: programID=" + mProgramId + "mediaID=" + mMediaId + "list=" + programList);
        Intent intent = new Intent(context, PlayProgramActivity.class);
        intent.putExtra("program_id", mProgramId);
        intent.putExtra("program_list", (Serializable) programList);
        intent.putExtra("index", currentIndex);
        intent.putExtra("media_id", mMediaId);
        intent.putExtra("type", 3);
        ActivityUtils.startActivity(intent);
    }

    //搜索的
    public static void open(int index, List<KeyWordSearchEntity.ObjectsBean> column) {
        //从搜索列表点击进入播放页面
        Activity topActivity = ActivityUtils.getTopActivity();
        // A search launch starts only when index lies inside the list; otherwise nothing opens.
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        if (null != column && column.size() > index) {
            KeyWordSearchEntity.ObjectsBean bean = column.get(index);
            intent.putParcelableArrayListExtra("program_list", (ArrayList) column);
            intent.putExtra("index", index);
            intent.putExtra("type", 4);
            topActivity.startActivity(intent);
        }
    }

    //分享后打开
    public static void open(String programId) {
        //从分享的节目中点击进入播放页面
        Activity topActivity = ActivityUtils.getTopActivity();
        // Type 5 launch with only an id; the page later builds a one-item play list from its info.
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("type", 5);
        topActivity.startActivity(intent);
    }

    /**
     * Same shared-item launch started from the given context.
     */
    public static void open(Context context, String programId) {
        //从分享的节目中点击进入播放页面
        Intent intent = new Intent(context, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("type", 5);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Type 6 launch for downloaded media that records current connectivity in IS_CONNECTING, which
     * onCreate uses to choose offline display.
     */
    public static void openDownload(String category, List<Media> mMediaList, int position) {
        PlayProgramActivity.IS_CONNECTING = NetworkUtils.isConnected();
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", mMediaList.get(position).getCurrentProgramId());
        intent.putExtra("category", category);
        intent.putExtra("media_list", (Serializable) mMediaList);
        intent.putExtra("index", position);
        intent.putExtra("media_id", mMediaList.get(position).getAlbumId());
        intent.putExtra("type", 6);
        topActivity.startActivity(intent);
    }


    /**
     * Starts empty so initHostFocuse hides the host block until info arrives. It is then replaced
     * by the server's hosts, which may be null, so readers check null too.
     */
    public List<ProgramInfoDataEntity.HostsBean> hostList = new ArrayList<>();


    //搜索列表
    public ArrayList<KeyWordSearchEntity.ObjectsBean> searchList;

    /**
     * Copies the launch extras into the fields for this type; index defaults to -1. Every type
     * except 3 and 7 runs soundinit, so type 3 keeps a null category and uses the program
     * endpoints.
     */
    public final void getDataOfType(int type) {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        switch (type) {
            case 1:
                mSoundList = (List<SoundBean>) getIntent().getSerializableExtra("sound_list");
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                category = intent.getStringExtra("category");
                soundinit();
                break;
            case 2:
                category = intent.getStringExtra("category");
                mMediaList = (List<Media>) intent.getSerializableExtra("media_list");
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                soundinit();
                break;
            case 6:
                category = intent.getStringExtra("category");
                mMediaList = (List<Media>) intent.getSerializableExtra("media_list");
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                soundinit();
                break;
            // Type 3 keeps category null, so info comes from queryProgramInfo and the buttons stay
            // list/column/share.
            case 3:
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                mProgramList = (List<ColumnEntity>) intent.getSerializableExtra("program_list");
                break;
            // Search results are fixed to the sound category, and the id comes from the entry at
            // index.
            case 4:
                searchList = intent.getParcelableArrayListExtra("program_list");
                mProgramId = getSearchProgramId();
                category = "from_sound";
                soundinit();
                break;
            // A shared item is also treated as a sound.
            case 5://分享
                mProgramId = intent.getStringExtra("program_id");
                category = "from_sound";
                soundinit();
                break;
            case 7:
                mProgramId = intent.getStringExtra("program_id");
                String column_id = intent.getStringExtra("column_id");
                getReviewListData(column_id);
                break;
        }
    }

    public final void getReviewListData(String columnId) {
    }

    /**
     * Switches the header to sound mode when a category exists: download, album and collect
     * buttons, comment type 2, the "soundid" key and source "from_sound". It also refreshes the
     * download icon.
     */
    public final void soundinit() {
        if (category != null) {
            tvListOrDownload.setText("下载");
            switchDownloadBtn();
            tvColumnOrAlbum.setText("专辑");
            tvColumnOrAlbum.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_album_white, 0, 0);
            tvCollectOrShare.setText("收藏");
            type = 2;//音频传2
            requireId = "soundid";
            source = "from_sound";
        }
    }

    /**
     * index must be inside searchList; the search open method only starts when it is.
     */
    public String getSearchProgramId() {
        return searchList.get(index).getfId();
    }

    /**
     * Sound URL of a search result, used to decide whether previous/next may be pressed.
     */
    public String getPerAndNextUrl(int index) {
        return searchList.get(index).getfSoundUrl();
    }

    /**
     * Service callback that re-syncs isPlaying and the big button with the controller's real
     * state.
     */
    @Override
    public void update() {
        if (audioServiceController.isPlaying()) {
            isPlaying = true;
            mPlayPause.setImageResource(R.mipmap.ic_pause_white_228);
        } else {
            isPlaying = false;
            mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
        }
    }

    @Override
    public void updateBuffer(int progress) {

    }

    /**
     * Each progress tick refreshes time and seek state. The first tick also closes the loading
     * dialog and stops the loading animation.
     */
    @Override
    public void updateProgress() {
        showViewState();
        hideLoadingDialog();
        if (ivPlayAnim.getVisibility() == View.VISIBLE) {
            ivPlayAnim.clearAnimation();
            ivPlayAnim.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts the controller's milliseconds to whole seconds for the seek bar and enables each
     * 15-second button only when more than 15 seconds lie on that side. For example, 75300 of
     * 180000 ms gives progress 75, max 180 and 105 left, so both are enabled.
     */
    public final void showViewState() {
        int currentTime = audioServiceController.getTime();
        int length = audioServiceController.getLength();
        mProgress = currentTime / 1000;
        LogUtils.v(TAG, currentTime + ":" + length);
        tvProgress.setText(Util.millisToString(currentTime));
        mSeekbar.setProgress(mProgress);
        int toLength = length / 1000;
        tvDuring.setText(Util.millisToString(length));
        mSeekbar.setMax(toLength);
        // Recomputed on every tick, so MoreListActivity gets the seconds left at the moment it
        // opens.
        restTimeLength = toLength - mProgress;

        if (mProgress > 15) {
            isBack15 = true;
            back15Btn.setImageResource(R.mipmap.ic_fast_back15_clickable);
        } else {
            isBack15 = false;
            back15Btn.setImageResource(R.mipmap.ic_fast_back15_unclick);
        }
        if (restTimeLength > 15) {
            isFront15 = true;
            front15Btn.setImageResource(R.mipmap.ic_fast_front15_clickable);
        } else {
            isFront15 = false;
            front15Btn.setImageResource(R.mipmap.ic_fast_front15_unclick);
        }

    }

    @Override
    public void programChange() {
        LogUtils.v(TAG, "programChange");
    }

    @Override
    public void playing(String playedTime) {
        LogUtils.v(TAG, "playing:" + playedTime);
    }

    @Override
    public void onStateChanged(final int state) {
        Log.d(TAG, "onStateChanged for activity");
    }

    @Override
    public void onPlayMusicChanged(Media message) {
        Log.d(TAG, "onPlayMusicChanged for activity");
    }

    @Override
    public void BufferUpdateStart() {

    }

    /**
     * Re-reads index from the manager, then decides whether to refresh the page for the new track.
     * Mode 1 is left alone, and the download icon is refreshed in every case.
     */
    @Override
    public void onPlayFinish() {
        index = playControllManager.getCurrentPostion();
        int playType = playControllManager.getPlayType();
        //播放模式为1时不处理
        if (1 != playType) {
            switch (playType) {
                //列表播放
                case 0:
                    // Ascending order checks the next button and descending the previous one. When
                    // that direction is blocked the page shows the play icon instead of loading
                    // another item.
                    if (!isDownSort) {
                        if (isNextClickable) {//下一首可以点击--播放，点击不了暂停
                            playSetting();
                        } else {
                            isPlaying = false;
                            mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
                        }
                    } else {
                        if (isPrevClickable) {//上一首可以点击--播放，点击不了暂停
                            playSetting();
                        } else {
                            isPlaying = false;
                            mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
                        }
                    }
                    break;
                default:
                    // In other modes the page refreshes only when the manager's state is 1 and the
                    // controller reports playing; otherwise it shows the play icon.
                    if (1 == playControllManager.getCurrentState() && audioServiceController.isPlaying()) {
                        playSetting();
                    } else {
                        //暂停
                        isPlaying = false;
                        mPlayPause.setImageResource(R.mipmap.ic_play_white_228);
                    }
                    break;
            }
        }
        switchDownloadBtn();
    }

    /**
     * Timer finish callback from the alarm handler; refreshes the clock icon and play button.
     */
    @Override
    public void onPlayFinishListener() {
        timeStopUi();
    }

    @Override
    public void loadData(boolean isNetWorkUseable) {
    }

    @Override
    public void BufferUpdateEnd() {

    }

}
