/*
 * Runs a radio column's live room. It finds the program on air from the media's schedule and plays
 * it either as audio through the shared audio service or as video through TXLivePlayer. It also
 * hosts the chat or comment area, gifts, lucky bags and the goods link. In onCreate, checkNet
 * starts a chain: the schedule fetch, then the column-info request, whose reply picks the play
 * mode and the content fragment. The audioOn and isPlaying flags are read and written across all
 * the playback methods and must match what is actually playing. One Handler drives gift animation
 * and gift batching through numbered messages, and a second one ticks once a second while video
 * plays.
 */
package com.eltevik.ddfm.liteav.play;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.MoreListActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.gifts.GetGiftDataEvent;
import com.eltevik.ddfm.activities.gifts.GiftHostEvent;
import com.eltevik.ddfm.activities.gifts.LiveGiftPopupWindow;
import com.eltevik.ddfm.activities.gifts.RoundView;
import com.eltevik.ddfm.activities.gifts.SendGiftBean;
import com.eltevik.ddfm.activities.gifts.SendGiftDataEvent;
import com.eltevik.ddfm.activities.gifts.SendGiftView;
import com.eltevik.ddfm.activities.gifts.SmallGift;
import com.eltevik.ddfm.activities.message.GroupMsgFragment;
import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.bean.ColumnDataEntity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.LuckyBagBean;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.bean.SystemMsgBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.common.AdUtil;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.db.DBPlayLengthRecord;
import com.eltevik.ddfm.events.BigTextEvent;
import com.eltevik.ddfm.events.LuckyBagEvent;
import com.eltevik.ddfm.fragment.LiveTopicFragment;
import com.eltevik.ddfm.fragment.comment.CommentDialogFragment;
import com.eltevik.ddfm.image_download.ImagePreviewActivity;
import com.eltevik.ddfm.interfaces.SoundPermissionCallback;
import com.eltevik.ddfm.interfaces.SoundPermissionHelper;
import com.eltevik.ddfm.liteav.adapters.ChatHostRVAdapter;
import com.eltevik.ddfm.luckybag.LuckyBagDialog;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.upload.AlertHandler;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.QNImageUtil;
import com.eltevik.ddfm.utils.ScreenListener;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.ViewParamsUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.AppUtils;
import com.eltevik.ddfm.utils.blankj.PermissionPageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.eltevik.ddfm.utils.blankj.Utils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.DownTimeHelper;
import com.eltevik.ddfm.utils.tool.HttpUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.dragview.AudioPageDragView;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电台指定栏目播放页面，包括栏目本身可播放的内容和栏目的直播
 */
public class LiveChatActivity extends AppCompatActivity implements IAudioPlayer, AlertHandler.PlayVideoStopListener {

    public String TAG = LiveChatActivity.class.getSimpleName();

    /**
     * Whether playback should be running in the current mode. It starts from the audio service's
     * state in onCreate and is flipped by the play/pause handlers, update(), pauseLive and
     * onVideoFinish. It decides which icon ivPlayPause shows and whether pauseLive has anything to
     * do.
     */
    public boolean isPlaying = true;
    public String columnId;
    @BindView(R.id.tv_live_duringTime)
    TextView tvLiveDuring;

    public PlayControllManager playControllManager;
    public String programId;
    public List<ColumnEntity> programList = new ArrayList<>();

    /**
     * Index into programList of the program on air, set by getLiveProgram. startPlay,
     * updateMediaList, share and clickMore read programList at this index, so it must be below the
     * list size when they run.
     */
    public int liveIndex;
    public LoginUserEntity loginUser;
    public String liveProgramName;
    public int collectNum;
    public int chatNum;
    public String phoneNum;
    public String time;

    public boolean isShowHint = true;
    /**
     * True in audio mode and false in video mode. It starts true and turns false when video begins
     * (PLAY_EVT_PLAY_BEGIN or changeVoiceVideo). It returns to true in playAudio and when the
     * stream ends or disconnects.
     */
    public boolean audioOn = true;
    public PansoftAudioServiceController audioServiceController;
    /**
     * The last value checkNet got from HttpUtil.getConnectedType. In checkNet, -1 means no
     * connection and 0 means mobile data; any other value takes the Wi-Fi branch. The refresh
     * handler also tests it against 1.
     */
    public int connectedType;
    @BindView(R.id.ll_live_controller)
    LinearLayout llLiveController;
    @BindView(R.id.ll_live_count)
    LinearLayout llLiveCount;
    @BindView(R.id.ll_live_input_full)
    LinearLayout llLiveInputFull;
    @BindView(R.id.rl_live_top)
    RelativeLayout rlLiveTop;

    @BindView(R.id.activity_live_player)
    RelativeLayout activityLivePlayer;
    /**
     * Whether the program on air offers video, copied from isfIsVideoLive in getLiveProgram. It
     * controls whether the video/voice switch button may be shown and steers the branches in
     * queryColumnInfo.
     */
    public boolean mswitch;
    //布局是在onCreate方法返回后才被渲染的，onCreate中拿不到正确的值
    public int activityWidth;
    public int activityHeight;
    public RelativeLayout.LayoutParams activityParams;
    public ArrayList<Media> medias = new ArrayList<>();
    /**
     * Set by programChange so that the next queryColumnInfo reply takes the program-switch path.
     * It is cleared there, and also when the schedule or column request fails.
     */
    public boolean switchProgram;
    @BindView(R.id.tv_live_column_name)
    TextView tvLiveColumnName;
    @BindView(R.id.tv_live_column_nameTop)
    TextView tvLiveColumnNameTop;
    public boolean isCollect;
    public Dialog dialDialog;
    @BindView(R.id.iv_play_pause_top)
    ImageView ivPlayPauseTop;
    @BindView(R.id.tv_play_state)
    TextView tvPlayState;
    @BindView(R.id.iv_live_collection)
    ImageView iv_live_collection;
    @BindView(R.id.rl_live_chat_continueClick)
    RelativeLayout rlLiveChatContinueClick;
    @BindView(R.id.send_gift_view_live_chat)
    SendGiftView sendGiftViewLiveChat;
    public RoundView roundViewGiftLiveChat;
    public LinearLayout llFudaiTopicGoods;
    public RecyclerView rvLiveHost;
    public ChatHostRVAdapter hostRVAdapter;
    public List<UserHostBean> hostsList;
    public SendGiftBean currentSendGiftBean;
    /**
     * Target counts for gift lanes two and three. Messages 10005 and 10011 step the number shown
     * on each lane from 1 up to these values.
     */
    public int reciveSmallGiftTwo;
    public int reciveSmallGiftThree;
    /**
     * giftCount counts combo taps on the ring, including taps refused for lack of points.
     * sendGiftCount is the last accepted count and is what message 10004 sends. Both go back to 1
     * after a send or a new gift choice.
     */
    public int giftCount = 1;
    public int sendGiftCount = 1;
    public int audioPlayLength = 0;

    /**
     * Main-thread message loop for the gift lanes and rotating labels. 10001, 10002 and 10003
     * slide lanes two, three and one out. 10005 and 10011 count lanes two and three up, and 10004
     * sends the pending combo gift. 10006 alternates the two column labels, 10008 loads ad data
     * and 10009 hides the text-size hint.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                //一个人送礼物
                case 10001:
                    // The lane is hidden only if it is still shown, so a duplicate or late message
                    // does nothing.
                    if (smallGiftTwo.getVisibility() == View.VISIBLE) {
                        outAmin(smallGiftTwo);
                        smallGiftTwo.setVisibility(View.GONE);
                        smallGiftTwo.setCancelAnim();
                    }
                    break;
                case 10002:
                    if (smallGiftThree.getVisibility() == View.VISIBLE) {
                        outAmin(smallGiftThree);
                        smallGiftThree.setVisibility(View.GONE);
                        smallGiftThree.setCancelAnim();
                    }
                    break;
                case 10003:
                    if (smallGiftOne.getVisibility() == View.VISIBLE) {
                        outAmin(smallGiftOne);
                        smallGiftOne.setVisibility(View.GONE);
                        smallGiftOne.setCancelAnim();

                    }
                    break;
                // Fires 3000 ms after the last accepted combo tap, or at once from onPause. Every
                // branch below passes sendGiftCount, so a combo of 4 taps sends one request with
                // count 4.
                case 10004:
                    if (sendGiftCount != 0) {
                        if (sendGiftCount == 1) {
                            sendAnchorGift(currentSendGiftBean.getAnchorID(), currentSendGiftBean.getGiftID(), 1);
                        } else {
                            sendAnchorGift(currentSendGiftBean.getAnchorID(), currentSendGiftBean.getGiftID(), sendGiftCount);
                        }
                    } else {
                        sendAnchorGift(currentSendGiftBean.getAnchorID(), currentSendGiftBean.getGiftID(), sendGiftCount);
                    }

                    // The bean's count is overwritten with the final combo count before it is
                    // posted, so receivers see the total rather than the count given by the
                    // picker.
                    currentSendGiftBean.setCount(sendGiftCount);
                    EventBus.getDefault().post(new SendGiftDataEvent(currentSendGiftBean));

                    // Resets for the next gift. The ring is hidden, lane one slides out through
                    // 10003, and any further queued 10004 is dropped so the same combo cannot be
                    // sent twice.
                    sendGiftCount = 1;
                    rlLiveChatContinueClick.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(10003);
                    mHandler.removeMessages(10004);
                    break;
                case 10005:
                    // Counts lane two up one step every 500 ms. For a received count of 3 sent at
                    // 200 ms: 1 shows at 200, 2 at 700 and 3 at 1200. At 1700 the counter is 4, so
                    // it resets to 1 and queues 10001, which slides the lane out at 4100 ms.
                    if (smallGiftTwoCount <= reciveSmallGiftTwo) {
                        smallGiftTwo.setGiftCount(smallGiftTwoCount);
                        mHandler.sendEmptyMessageDelayed(10005, 500);
                        smallGiftTwoCount++;
                    } else {
                        smallGiftTwoCount = 1;
                        mHandler.sendEmptyMessageDelayed(10001, 2400);
                    }
                    break;
                case 10006:
                    // Clearing queued copies first keeps a single rotation loop even if 10006 is
                    // sent again. Each pass hides the visible label, shows the other and re-queues
                    // itself after 3000 ms. If neither label is visible, the loop stops.
                    mHandler.removeMessages(10006);
                    if (tvColumnCommunity.getVisibility() == View.VISIBLE) {
                        columnProgramInOutAnim(R.anim.top_out, tvColumnCommunity, View.GONE);
                        columnProgramInOutAnim(R.anim.bottom_in, tvProgramListenBack, View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(10006, 3000);
                    } else if (tvProgramListenBack.getVisibility() == View.VISIBLE) {
                        columnProgramInOutAnim(R.anim.top_out, tvProgramListenBack, View.GONE);
                        columnProgramInOutAnim(R.anim.bottom_in, tvColumnCommunity, View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(10006, 3000);
                    }
                    break;
                case 10008:
                    getAdData();
                    break;
                case 10009:
                    //隐藏字体改变提示
                    mLlTextStandard.setVisibility(View.GONE);
                    break;
                case 10011:
                    // Same count-up as 10005 but for lane three, stepping every 400 ms, then
                    // sliding the lane out 2400 ms after the last step.
                    if (smallGiftThreeCount <= reciveSmallGiftThree) {
                        smallGiftThree.setGiftCount(smallGiftThreeCount);
                        mHandler.sendEmptyMessageDelayed(10011, 400);
                        smallGiftThreeCount++;
                    } else {
                        smallGiftThreeCount = 1;
                        mHandler.sendEmptyMessageDelayed(10002, 2400);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well. This Handler does not
            // override it, so that base method does nothing.
            return false;
        }
    });
    /**
     * Starts the scale animation from the given resource on the label and sets its final
     * visibility at once. The cast means the resource must load as a ScaleAnimation, or a
     * ClassCastException is thrown.
     */
    public final void columnProgramInOutAnim(int anim, TextView textview, int visibility) {
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this,
                anim);
        textview.startAnimation(scaleAnimation);
        textview.setVisibility(visibility);
    }

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.bg_live_play)
    ImageView bgLivePlay;

    /**
     * Created by initPlayer the first time video is requested and reused after that. It stays null
     * until then, which is why the pause and stop paths check it.
     */
    public TXLivePlayer mLivePlayer;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;

    @BindView(R.id.rl_live_offline)
    RelativeLayout rlLiveOffline;
    @BindView(R.id.rl_live_offline_bottom)
    RelativeLayout rlLiveOfflineBottom;
    @BindView(R.id.iv_offline_pic)
    ImageView ivOfflinePic;
    @BindView(R.id.tv_offline_hint)
    TextView tvOfflineHint;
    @BindView(R.id.tv_offline_instruct)
    TextView tvOfflineInstruct;
    @BindView(R.id.iv_refresh_retry)
    ImageView ivRefreshRetry;
    @BindView(R.id.switch_video_voice)
    ImageView ivSwitchVideoVoice;

    @BindView(R.id.rl_live_player)
    RelativeLayout rlLivePlayer;
    public String liveUrl;
    @BindView(R.id.ll_live_curtopic)
    LinearLayout llLiveCurtopic;
    @BindView(R.id.rl_live_host)
    RelativeLayout rlLiveHost;
    @BindView(R.id.iv_live_newTopic)
    ImageView ivLiveNewTopic;
    @BindView(R.id.iv_close_curtopic)
    ImageView ivCloseCurtopic;
    @BindView(R.id.iv_live_back)
    ImageView ivLiveBack;
    @BindView(R.id.iv_live_return)
    ImageView ivLiveReturn;
    @BindView(R.id.iv_live_share)
    ImageView ivLiveShareTop;
    @BindView(R.id.iv_live_msg)
    ImageView ivLiveMsg;
    @BindView(R.id.iv_live_more)
    ImageView ivLiveMore;
    @BindView(R.id.iv_live_fullscreen)
    ImageView ivLiveFullscreen;
    @BindView(R.id.iv_play_pause)
    ImageView ivPlayPause;

    @BindView(R.id.iv_live_topic)
    ImageView ivLiveTopic;
    @BindView(R.id.iv_live_gift_full)
    ImageView ivLiveGiftFull;
    @BindView(R.id.iv_live_input_full)
    ImageView ivLiveInputFull;
    public String mSource;
    public String mMediaId;

    @BindView(R.id.iv_live_open_pic)
    ImageView ivLiveOpenPic;
    @BindView(R.id.iv_live_emot_full)
    ImageView ivLiveEmotFull;
    @BindView(R.id.ll_play_pause_top)
    LinearLayout llPlayPauseTop;
    @BindView(R.id.ll_column_listen_bg)
    LinearLayout mLlColumnListenBg;
    @BindView(R.id.tv_column_community)
    TextView tvColumnCommunity;
    @BindView(R.id.tv_program_listen_back)
    TextView tvProgramListenBack;
    @BindView(R.id.tv_live_collect_num)
    TextView tvLiveCollect;
    @BindView(R.id.tv_live_join)
    TextView tvLiveJoin;
    /**
     * Seconds counted by the video ticker. uploadYIGuanTrackHeartBeat sets it back to 0 on the
     * 60th count.
     */
    public int mYiGuanHeartbeatTime = 0;
    /**
     * Wall-clock start of the current video session. It is set when video starts or resumes and is
     * reset to 0 on pause.
     */
    public long mCurrentPlayTime = 0;

    /**
     * Read by update() and releaseTopicView. While IS_SOUND_PLAY is true, update() leaves the play
     * icon alone.
     */
    public boolean IS_SOUND_PLAY;
    public boolean IS_NEED_REPLAY;
    public String liveMediaName;
    public String audioLiveUrl;
    public String videoLiveUrl;
    /**
     * Set when the string event has_upload_yiGuan arrives, so that the next onStop skips pausing.
     * onStop clears it again.
     */
    public boolean mHasReciverTokenAuthenticatorMessage = false;
    //文字大小（大号或标准）改变后置为true，用于显示提示和重建主持人列表
    public boolean mChanggeTextSize = false;
    //底部提示更换字体大小
    public TextView mTvTextStandard;
    public LinearLayout mLlTextStandard;
    //判断是否为大号字体
    public boolean mIsBigText;
    public ColumnDataEntity columnData;
    public TopicEntity topicEntity;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.sendGiftView_R1)
    SmallGift smallGiftOne;
    @BindView(R.id.sendGiftView_R2)
    SmallGift smallGiftTwo;
    @BindView(R.id.giftCount_R1)
    TextView giftCountOne;
    @BindView(R.id.giftCount_R2)
    TextView giftCountTwo;
    @BindView(R.id.sendGiftView_R3)
    SmallGift smallGiftThree;
    @BindView(R.id.giftCount_R3)
    TextView giftCountThree;

    public int showGiftCount = 1;
    public int smallGiftTwoCount = 1;
    public int smallGiftThreeCount = 1;
    public ImmersionBar mImmersionBar;
    public boolean isAllNoSendMsg = false;
    public String groupId;
    public GroupMsgFragment groupMsgFragment;
    public Intent intent;
    public boolean isShowAll = false;
    public AudioPageDragView mAudioPageDragView;
    public ScreenListener screenListener;
    /**
     * True when the last checkNet saw mobile data. clickRefresh uses it to choose between starting
     * playback directly and running checkNet again.
     */
    public boolean is4g;

    public CommentDialogFragment commentDialogFragment;
    public SimpleDateFormat sd;
    // 个人在直播间送给主持人礼物
    public List<SendGiftBean> sendGiftBeanList;
    public RelativeLayout rlLuckyBag;
    public LuckyBagBean luckyBagBean;
    public LuckyBagDialog luckyBagDialog;
    public ImageView loadingImg;
    public CountDownTimer countDownTimer;
    public Dialog loadingDialog;
    public ADBean mAdBean;
    public ImageView mGoodShopIcon;
    /**
     * Milliseconds left on the lucky-bag timer at its last tick. It is passed to LuckyBagDialog
     * when the bag is opened.
     */
    public long currentCountDownTime = 0;
    public TextView tvLuckyBagTime;
    /**
     * Set when the user closes the bag through its dialog, so that closing the topic panel does
     * not bring it back. A new lucky-bag event clears it.
     */
    public boolean luckyBagHasHide = false;
    public ImageView ivBigLuckyBag;

    /**
     * Copies a follow change from the event onto the host whose id equals the event's creator id
     * and refreshes only that row. Only the first matching host is updated. A null event or a null
     * creator id leaves the list untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userFocuseStatesListen(VideoFocusEventBean bean) {
        boolean focus = false;
        String createUserId = null;
        if (bean != null) {
            focus = bean.isFocus();
            createUserId = bean.getfCreateUserid();
        }
        //同步主持人的关注状态
        if (hostsList != null && hostsList.size() > 0 && createUserId != null) {
            for (int i = 0; i < hostsList.size(); i++) {
                if (createUserId.equals(hostsList.get(i).getFHostId())) {
                    hostsList.get(i).setIsLike(focus);
                    hostRVAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Shows a gift sent in the room. Every event is stored in sendGiftBeanList. Gifts with a count
     * above zero use lane two if it is hidden, otherwise lane three, even if lane three is busy.
     * The bean's count is set to 1 before binding, so the lane starts at one and the 10005 or
     * 10011 loop steps it up to the received count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGiftData(GetGiftDataEvent event) {
        SendGiftBean sendGiftBean = event.sendGiftBean;
        // 个人在直播间送给主持人礼物
        sendGiftBeanList.add(sendGiftBean);
        //判断数量不为0的时候进行添加
        if(sendGiftBean.getCount()>0){
            //进行礼物展示处理
            if (smallGiftTwo.getVisibility() == View.GONE) {
                reciveSmallGiftTwo = sendGiftBean.getCount();
                sendGiftBean.setCount(1);
                loadGift(sendGiftBean,smallGiftTwo);
                mHandler.sendEmptyMessageDelayed(10005, 200);
            } else {
                reciveSmallGiftThree = sendGiftBean.getCount();
                sendGiftBean.setCount(1);
                loadGift(sendGiftBean,smallGiftThree);
                mHandler.sendEmptyMessageDelayed(10011, 200);
            }
        }

    }

    /**
     * Opens the gift picker over the room. With no hosts, one preselected placeholder host with a
     * null id is added, so the picker always has a recipient. hostsList is created in
     * setContentView, so after onCreate only the empty case applies. Picking a gift makes it the
     * pending combo: counts reset to 1, lane one slides in, the ring appears and 10004 is queued
     * 3000 ms ahead.
     */
    public final void showGiftPopupWindow() {

        if(hostsList==null || (hostsList!=null&&hostsList.size()<=0)){
            UserHostBean bean = new UserHostBean();
            bean.setSelect(true);
            bean.setFHostId(null);
            bean.setFHostName("小叮咚");
            hostsList.add(bean);
        }

        LiveGiftPopupWindow popupWindow = new LiveGiftPopupWindow(this,hostsList);
        popupWindow.showAtLocation((View) findViewById(R.id.activity_live_player), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setSendGiftListen((view, sendGiftBean) -> {
            currentSendGiftBean = sendGiftBean;
            giftCount = 1;
            sendGiftCount = 1;
            loadGift(sendGiftBean, smallGiftOne);
            popupWindow.dismiss();
            rlLiveChatContinueClick.setVisibility(View.VISIBLE);
            roundViewGiftLiveChat.setAngle(0);
            mHandler.sendEmptyMessageDelayed(10004, 3000);
        });
    }

    /**
     * Binds the gift to the given lane and slides it in. The parameter hides the smallGiftOne
     * field of the same name, so lanes two and three also go through here.
     */
    public final void loadGift(SendGiftBean sendGiftBean, SmallGift smallGiftOne) {
        smallGiftOne.setGiftData(sendGiftBean);
        pingYiAmin(smallGiftOne);
    }

    /**
     * Step order matters. setContentView binds the views that initRoundView, setColumnListenBackBg
     * and the later steps use. The intent extras and loadingDialog must exist before
     * showFirstPoint and checkNet, which send mMediaId in requests and show the dialog.
     * checkNet(fl_content) takes its default branch and starts the schedule fetch that leads to
     * playback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static flag on the audio service telling it the live room is open. onDestroy clears it.
        PansoftAudioService.mNowInLivingRoom = true;
        // Hides the app-wide floating player while the room is open. onDestroy shows it again.
        mAudioPageDragView = AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext());
        if (mAudioPageDragView.isShowing) {
            mAudioPageDragView.hideFloatWindow();
        }
        setStatusBar();
        setContentView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sendGiftBeanList = new ArrayList<>();
        initRoundView();
        setColumnListenBackBg(mIsBigText);
        mHandler.sendEmptyMessage(10006);
        // Returning true consumes every touch on the combo area, so taps there never reach the
        // views underneath.
        rlLiveChatContinueClick.setOnTouchListener((view, motionEvent) -> true);
        //判断是否第一次显示连续点击,进行sharedPreferences操作
        SharedPreferences preferences = getSharedPreferences
                ("first_come_in_gift", MODE_PRIVATE);
        boolean isFirstPoint = preferences.getBoolean("click_gift", false);
        if (!isFirstPoint) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("click_gift", true);
            editor.commit();
        }
        //顶部栏让出状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLiveTop.getLayoutParams();
        // setStatusBar makes the status bar transparent, so without this margin the top bar would
        // sit under it.
        layoutParams.topMargin = StatusBarHeightUtil.getStatusBarHeight(this);
        mMediaId = getIntent().getStringExtra("media_id");
        groupId = getIntent().getStringExtra("room_id");
        liveUrl = getIntent().getStringExtra("live_url");
        videoLiveUrl = getIntent().getStringExtra("video_live_url");
        mSource = getIntent().getStringExtra("source");
        showFirstPoint();
        loginUser = LoginUserUtil.getLoginUser(this);
        loadingDialog = DialogUtil.customLoadingDialogWhiteInfo
                (this, "正在努力加载中...");
        loadingImg = loadingDialog.findViewById(R.id.iv_loading);
        // Registers this activity with the audio controller as an IAudioPlayer. onDestroy removes
        // it, and isPlaying starts from the controller's current state.
        audioServiceController = PansoftAudioServiceController.getInstance();
        audioServiceController.addAudioPlayer(LiveChatActivity.this);
        isPlaying = audioServiceController.isPlaying();
        playControllManager = PlayControllManager.getInstance();
        checkNet(fl_content);

        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        initAudioAndVideoView(true);
        screenListener = new ScreenListener(this);
        // Going to the background pauses video through pauseLive. onForeground is empty, so video
        // does not resume by itself.
        AppUtils.registerAppStatusChangedListener(this, new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
                pauseLive();
            }
        });
        // Makes onVideoFinish the callback for AlertHandler's stop-video signal.
        AlertHandler.getAlderHandler().setPlayVideoStopListener(this);
        addGroupMsgListener();

    }

    //礼物从右侧进入
    public final void pingYiAmin(SmallGift sendGiftView) {
        // The lane is made visible before its slide-in starts, so the animation is drawn from its
        // first frame.
        Animation inAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_in);
        sendGiftView.setVisibility(View.VISIBLE);
        sendGiftView.startAnimation(inAnim);

    }

    public final void outAmin(SmallGift sendGiftView) {
        Animation inAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
        sendGiftView.startAnimation(inAnim);
        sendGiftView.setVisibility(View.GONE);
    }

    /**
     * Sends one request for count copies of the gift from the logged-in user to the anchor in this
     * media. The call runs on the io scheduler and its result is only logged; the lanes and
     * counters are updated by the caller without waiting for the reply.
     */
    public final void sendAnchorGift(String anchorID, String giftId, int count) {
        String userID = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        pansoftRetrofitInterface.sendGift(userID, anchorID, mMediaId, giftId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResponseBean) {
                        Log.d(TAG, "onSuccess: 发送礼物成功！"+commonResponseBean.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "onError: ");
                    }
                });

    }

    /**
     * Handles custom data pushed to IM groups. Data for any group other than groupId is ignored.
     * The rest is parsed as JSON into SystemMsgBean and routed by msgType: 1 goes to the chat
     * fragment, 2 to the goods icon and 3 to the content switch. Other types are only logged.
     */
    public V2TIMGroupListener v2TIMGroupListener = new V2TIMGroupListener() {

        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData){
            super.onReceiveRESTCustomData(groupID, customData);
            Log.d(TAG, "onReceiveRESTCustomData: "+groupID+"  "+new String(customData));
            //判断是否为当前群组
            if(!groupID.equals(groupId)) return;
            String msg = new String(customData);
            SystemMsgBean systemMsgBean = new Gson().fromJson(msg, SystemMsgBean.class);
            if (systemMsgBean == null) return;
            String msgType = systemMsgBean.getMsgType();
            if ("1".equals(msgType)) {
                //系统消息
                if (groupMsgFragment != null) {
                    groupMsgFragment.handleIMSystemMsg(systemMsgBean);
                }
            } else if ("2".equals(msgType)) {
                //来自于后台配置的消息
                String fGoodsUrl = systemMsgBean.getFGoodsUrl();
                // A non-empty goods URL turns on the goods icon with object type 15; the icon's
                // click passes mAdBean to TypeJumpUtil.jumpType. A null or empty URL hides the
                // icon.
                if (fGoodsUrl != null && fGoodsUrl.length() > 0) {
                    // Without ad data yet, the link goes into a new bean.
                    if (mAdBean == null) {
                        mAdBean = new ADBean();
                    }
                    //将消息的内容存入当前的Bean中
                    mAdBean.setFObjType(15);
                    mAdBean.setFUrl(fGoodsUrl);
                    //获取小图标地址
                    mAdBean.setfGoodsSmallIcon(systemMsgBean.getFGoodsSmallIcon());
                    showGoodsShopIcon();
                } else {
                    mGoodShopIcon.setVisibility(View.GONE);
                }
            } else if("3".equals(msgType)){
                //聊天开关变更，按新的类型切换内容区
                String fMsgSwitch = systemMsgBean.getMsgText();
                initContentFragment(Integer.parseInt(fMsgSwitch));
            } else {
                Log.d(TAG, "onReceiveRESTCustomData: 未知消息类型"+msgType);
            }
        }
    };


    //加入群组并监听群组的透传消息
    public final void addGroupMsgListener() {
        // Joins the room's group, then attaches the group listener. Error 10013 also attaches the
        // listener. Errors 6013 and 6014 call toLoginTim, whose success calls this method again.
        // Any other error is only logged.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("加入群组成功");
                V2TIMManager.getInstance().addGroupListener(v2TIMGroupListener);
            }
            @Override
            public void onError(int code, String s) {
                if (code == 10013) {
                    V2TIMManager.getInstance().addGroupListener(v2TIMGroupListener);
                } else if (code == 6013 || code == 6014){
                    toLoginTim();
                }
                LogUtils.e("code:" + code + " s:" + s);
            }
        });
    }

    /**
     * 到登录云通讯
     */
    public final void toLoginTim() {
        // A successful login retries the join through addGroupMsgListener. On failure
        // TIMUtils.loginFailed is called and nothing is retried here.
        TIMUtils.timLogin(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("登录云通信成功！");
                addGroupMsgListener();
            }

            @Override
            public void onError( int code, String desc) {
                TIMUtils.loginFailed();
            }
        });
    }

    /**
     * When HAS_CLICK is stored as true, ad data is requested at once through 10008 and the
     * lucky-bag info is fetched. Otherwise a full-screen dialog is shown, and its click requests
     * ad data 1000 ms later. The lucky-bag request is made only in the first branch.
     */
    public final void showFirstPoint() {
        SharedPreferences preferences = getSharedPreferences("POINT_SHARED", MODE_PRIVATE);
        boolean hasClick = preferences.getBoolean("HAS_CLICK", false);
        if (hasClick) {
            mHandler.sendEmptyMessage(10008);
            PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
            pansoftRetrofitInterface.getLuckyBagInfo(mMediaId, LoginUserUtil.getLoginUser().getUser_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<LuckyBagBean>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<LuckyBagBean> commonResponseBean) {
                            if (commonResponseBean.getData() != null) {
                                luckyBagBean = commonResponseBean.getData();
                                //福袋金额为-1的时候代表有可能有集福袋
                                if (luckyBagBean.getAmount() == -1 && luckyBagBean.getFudai() != null) {
                                    //显示集福袋动画
                                    ivBigLuckyBag.setVisibility(View.VISIBLE);
                                    LuckyBagBean.FudaiBean fudaiBean = luckyBagBean.getFudai();
                                    showLuckyBag(fudaiBean);
                                } else {
                                    llFudaiTopicGoods.setVisibility(View.VISIBLE);
                                }
                            } else {
                                llFudaiTopicGoods.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            llFudaiTopicGoods.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            DialogUtils.fullScreenDialog(this, v -> {
                mHandler.sendEmptyMessageDelayed(10008, 1000);
            });
        }
    }

    //显示福袋
    public final void showLuckyBag(LuckyBagBean.FudaiBean luckyBagBean) {
        // Runs one lucky-bag cycle. It cancels any earlier timer, shows the big bag, plays its
        // animation and starts a timer of fDuration seconds that ticks every second. When the
        // animation ends the small bag takes its place; when the timer finishes the small bag is
        // hidden. The parameter hides the luckyBagBean field and holds only the fudai part.
        if (luckyBagBean == null) return;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (ivBigLuckyBag.getVisibility() == View.GONE) {
            llFudaiTopicGoods.setVisibility(View.GONE);
            ivBigLuckyBag.setVisibility(View.VISIBLE);
        }
        Animation animation = AnimationUtils.loadAnimation(JNTVApplication.getAppContext(), R.anim.xiezheluckybag);
        ivBigLuckyBag.startAnimation(animation);
        int fDuration = luckyBagBean.getFDuration();
        countDownTimer = new CountDownTimer(luckyBagBean.getFDuration() * 1000, 1000) {
            @Override
            public void onTick(long l) {
                currentCountDownTime = l;
                if (luckyBagBean.getFCountdown() <= 0) {
                    tvLuckyBagTime.setVisibility(View.GONE);
                    return;
                }
                // The label counts down fCountdown seconds from the start, not to the end of
                // fDuration. With fDuration 300 and fCountdown 120, a tick at l = 250000 gives
                // 50000 elapsed and 70000 left. Once the time left reaches zero, the label hides
                // for the rest of the timer.
                long remainTime = fDuration * 1000 - l;
                remainTime = (luckyBagBean.getFCountdown() * 1000) - remainTime;
                if (remainTime <= 0) {
                    tvLuckyBagTime.setVisibility(View.GONE);
                    return;
                }
                if (tvLuckyBagTime.getVisibility() == View.GONE) {
                    tvLuckyBagTime.setVisibility(View.VISIBLE);
                }

                // mm:ss
                long minute = remainTime / (60 * 1000);
                long second = Math.round(((remainTime % (60 * 1000)) / 1000.0f));
                String timeFormat = "";
                if (minute >= 1) {
                    if (second >= 10) {
                        timeFormat = minute + ":" + second;

                    } else {
                        timeFormat = minute + ":0" + second;

                    }
                } else {
                    if (second >= 10) {
                        timeFormat = "00:" + second;
                    } else {
                        timeFormat = "00:0" + second;
                    }
                }
                tvLuckyBagTime.setText(timeFormat);
            }

            @Override
            public void onFinish() {
                rlLuckyBag.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llFudaiTopicGoods.setVisibility(View.VISIBLE);
                ivBigLuckyBag.setVisibility(View.GONE);
                rlLuckyBag.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckyBagEvent(LuckyBagEvent luckyBagEvent) {
        // Starts a new bag from a pushed event. It creates the holder bean if there is none,
        // clears the user-hidden flag, closes any open dialog and both bag views, then calls
        // showLuckyBag, which replaces the running timer.
        LuckyBagBean.FudaiBean fudaiBean = luckyBagEvent.fudaiBean;
        if (luckyBagBean == null) {
            luckyBagBean = new LuckyBagBean();
        }
        luckyBagHasHide = false;
        luckyBagBean.setFudai(fudaiBean);
        if (luckyBagDialog != null) {
            luckyBagDialog.dismissDialog();

        }
        if(ivBigLuckyBag.getVisibility()==View.VISIBLE){
            ivBigLuckyBag.setVisibility(View.GONE);
        }

        if (rlLuckyBag.getVisibility() == View.VISIBLE) {
            rlLuckyBag.setVisibility(View.GONE);
        }
        showLuckyBag(luckyBagBean.getFudai());
    }

    /**
     * 字体大小改变后显示对应的提示
     */
    public final void setBigTextPoint(boolean isBigText) {
        // Acts only when mChanggeTextSize is set, which onBigTextEvent does just before calling.
        // It clears the flag and queues 10009 to hide the hint after 2000 ms. The hint views are
        // looked up here because nothing earlier binds them.
        if (mChanggeTextSize) {
            mLlTextStandard = findViewById(R.id.ll_text_standard);
            mTvTextStandard = findViewById(R.id.tv_text_standard);
            mLlTextStandard.setVisibility(View.VISIBLE);
            if (isBigText) {
                mTvTextStandard.setText("大号字体");
            } else {
                mTvTextStandard.setText("标准字体");
            }
            mChanggeTextSize = false;
            mHandler.sendEmptyMessageDelayed(10009, 2000);
        }

    }

    public final void setContentView() {
        // hostsList is created here, before any host data arrives, so later code can clear and add
        // to it without checking for null.
        hostsList = new ArrayList<>();
        //初始化字体大小
        mIsBigText = BigTextUtils.getmTextInstance().getBigText();
        setContentView(R.layout.activity_chat_live);
        ButterKnife.bind(this);
        rvLiveHost = findViewById(R.id.rv_live_host);
        mGoodShopIcon = findViewById(R.id.iv_live_goods_shop);
        mGoodShopIcon.setOnClickListener(v -> {
            TypeJumpUtil.jumpType(mAdBean);
        });
        rvLiveHost.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLiveHost.setLayoutManager(linearLayoutManager);
        rlLuckyBag = findViewById(R.id.rl_lucky_bag);
        ivBigLuckyBag = findViewById(R.id.iv_big_lucky_bag);
        llFudaiTopicGoods = findViewById(R.id.ll_fudai_topic_goods);
        // Opening the bag requires a login. The dialog gets the time left from the last tick. Its
        // close callback hides the bag, cancels the timer and sets luckyBagHasHide so the topic
        // panel will not show the bag again.
        rlLuckyBag.setOnClickListener(v -> {
            if(!LoginUtils.loginToDo(Utils.getApp(),false)){
                ToastUtils.showCustomeShortToast("请先登录");
                return;
            }
            luckyBagDialog = new LuckyBagDialog(LiveChatActivity.this, currentCountDownTime, luckyBagBean, () -> {
                luckyBagHasHide = true;
                rlLuckyBag.setVisibility(View.GONE);
                countDownTimer.cancel();
            });
        });

        tvLuckyBagTime = findViewById(R.id.tv_lucky_bag_time);
    }

    public final void setStatusBar() {
        // Transparent status bar with dark icons; onCreate moves the top bar down by the status
        // bar height to match.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.transparentStatusBar().init();
    }

    /**
     * 设置字体大小修改监听，刷新整个界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBigTextEvent(BigTextEvent bigTextEvent) {
        //首先前进行标记修改操作，保证字体大小监听
        mChanggeTextSize = true;
        //根据更改是否为大号字体进行对应的提示显示
        setBigTextPoint(bigTextEvent.isBigText);
        //切换按钮图标按字体大小适配
        if (audioOn) {
            // The switch button shows what a tap will switch to: the video icon in audio mode and
            // the voice icon in video mode, each in a big or standard version.
            setBigSmallLiveView(bigTextEvent.isBigText, R.drawable.ic_live_switch_video_big,
                    R.mipmap.ic_live_switch_video);
        } else {
            setBigSmallLiveView(bigTextEvent.isBigText, R.drawable.ic_live_switch_voice_big,
                    R.mipmap.ic_live_switch_voice);
        }
        setColumnListenBackBg(bigTextEvent.isBigText);
        // Rebinding every host row lets them pick up the new text size; before the first schedule
        // reply the adapter is still null and is skipped.
        if (hostRVAdapter != null) {
            hostRVAdapter.notifyDataSetChanged();
        }
        //消费掉粘性事件，不然会收到两次刷新
        EventBus.getDefault().removeStickyEvent(bigTextEvent);
    }

    /**
     * 根据当前的字体大小把栏目直播和直播回放控件设置为对应的大小
     */
    public final void setColumnListenBackBg(boolean isBig) {
        // Called from onCreate with the stored setting and again on each text-size event. Widths
        // and heights come from dimension resources, and the text sizes are in sp through
        // setTextSize(float).
        if (isBig) {
            ViewParamsUtils.setViewParams(mLlColumnListenBg,
                    R.dimen.dp_32, R.dimen.dp_44);
            ViewParamsUtils.setViewParams(tvColumnCommunity, R.dimen.dp_83, R.dimen.dp_28);
            ViewParamsUtils.setViewParams(tvProgramListenBack, R.dimen.dp_83, R.dimen.dp_28);
            tvLiveColumnName.setTextSize(20);
            tvLiveColumnNameTop.setTextSize(20);
            tvColumnCommunity.setTextSize(14);
            tvProgramListenBack.setTextSize(14f);
        } else {
            ViewParamsUtils.setViewParams(mLlColumnListenBg,
                    R.dimen.dp_32, R.dimen.dp_23);
            ViewParamsUtils.setViewParams(tvColumnCommunity, R.dimen.dp_54, R.dimen.dp_17);
            ViewParamsUtils.setViewParams(tvProgramListenBack, R.dimen.dp_54, R.dimen.dp_17);
            tvLiveColumnName.setTextSize(14);
            tvLiveColumnNameTop.setTextSize(14);
            tvColumnCommunity.setTextSize(10f);
            tvProgramListenBack.setTextSize(10f);
        }
    }

    /**
     * Each tap raises giftCount before the affordability check and does not lower it on refusal.
     * With 10 points per gift and 25 available, tap one gives 2 (20 points, accepted) and tap two
     * gives 3 (30 points, refused), so sendGiftCount stays 2. An accepted tap restarts the 3000 ms
     * send delay and cancels lane one's slide-out. currentSendGiftBean must already be set by the
     * picker.
     */
    public final void initRoundView() {
        roundViewGiftLiveChat = findViewById(R.id.round_view_gift_live_chat);
        roundViewGiftLiveChat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount++;
                if (giftCount * currentSendGiftBean.getGiftPoint() > currentSendGiftBean.getAllCore()) {
                    ToastUtils.showShort("没有积分了，赶快去做任务赚积分吧！");
                } else {
                    sendGiftCount = giftCount;
                    smallGiftOne.setGiftCount(sendGiftCount);
                    roundViewGiftLiveChat.setAngle(0);
                    //清除可发送消息
                    mHandler.removeMessages(10004);
                    mHandler.sendEmptyMessageDelayed(10004, 3000);

                    mHandler.removeMessages(10003);
                    sendGiftViewLiveChat.setVisibility(View.VISIBLE);
                    //加载当前礼物的icon
                    sendGiftViewLiveChat.addGiftIcon(currentSendGiftBean.getGiftImageUrl());
                }

            }
        });

    }

    /**
     * 音频状态允许屏暗，视频状态保持屏幕常亮
     */
    public final void setScreenOnOrNor(boolean isLandScape) {
        // Callers pass audioOn, so true (audio) lets the screen sleep and false (video) keeps it
        // on.
        if (isLandScape) {
            //清空禁止屏暗
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //设置屏幕禁止屏暗
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Sizes the player and offline panels as a share of the screen width. The share is 340/750
     * when true is passed (audio mode, from onCreate and playAudio) and 422/750 when false is
     * passed (video, from changeVoiceVideo). On a 1080 px wide screen that gives 489 px or 607 px
     * after the int cast.
     */
    public final void initAudioAndVideoView(boolean isLandSpace) {

        if (isLandSpace) {
            float padding340 = ScreenUtils.getScreenWidth() / 750.0F * 340.0F;
            rlLivePlayer.setLayoutParams(new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) padding340));
            rlLiveOffline.setLayoutParams(new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) padding340));
        } else {
            float padding422 = ScreenUtils.getScreenWidth() / 750.0F * 422.0F;
            rlLivePlayer.setLayoutParams(new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) padding422));
            rlLiveOffline.setLayoutParams(new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) padding422));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen on/off listening is started on every start, not only on the first.
        userOffOrOnScreen();
    }

    //监听手机息屏幕和解锁屏幕广播
    public final void userOffOrOnScreen() {
        // Turning the screen off pauses video through pauseLive. Unlocking and screen-on are
        // empty, so the user has to resume.
        if (screenListener != null) {
            screenListener.begin(new ScreenListener.ScreenStateListener() {

                @Override
                public void onUserPresent() {
                    //解锁屏幕
                }

                @Override
                public void onScreenOn() {
                    //打开手机屏幕

                }

                @Override
                public void onScreenOff() {
                    pauseLive();
                }
            });
        }
    }

    /**
     * Creates the player once, attaches it to videoView and starts liveUrl, whose play type is
     * picked from the URL in check order. A URL containing m3u8 gets 3, one starting with rtmp:
     * gets 0, one containing .flv gets 1, and anything else gets 0. So a URL holding both m3u8 and
     * .flv gets 3, and a null liveUrl stays at 0.
     */
    public final void initPlayer() {
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.enableHardwareDecode(true);
        }
        mLivePlayer.setPlayerView(videoView);

        int type = 0;
        if (liveUrl != null) {
            if (liveUrl.contains("m3u8")) {
                //hls链接
                type = 3;

            } else if (liveUrl.startsWith("rtmp:")) {
                //rtmp直播链接
                type = 0;
            } else if (liveUrl.contains(".flv")) {
                //Flv链接
                type = 1;
            } else {
                type = 0;
            }
        }
        Log.d(TAG, "initPlayer:播放链接" + liveUrl);
        mLivePlayer.startPlay(liveUrl, type);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                //播放 事件
                Log.d(TAG, "onPlayEvent: 视频" + liveUrl + event);
                switch (event) {
                    // Once the player stops retrying, the room switches back to the audio-mode
                    // flag and shows the offline panel. Posting mTicker here records nothing,
                    // because the ticker only records and reschedules while the player reports
                    // playing.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        mCalHandler.post(mTicker);
                        Log.d(TAG, "onPlayEvent: 视频流网络断连,且经多次重连亦不能恢复");
                        hideLoadingDialog();
                        bgLivePlay.setVisibility(View.GONE);
                        audioOn = true;
                        showOffline();
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        Log.d(TAG, "onPlayEvent: 视频开始");
                        // Removing the ticker before posting it keeps a single ticker chain when
                        // playback starts again. audioOn turns false here, which marks video mode.
                        mCalHandler.removeCallbacks(mTicker);
                        mCalHandler.post(mTicker);
                        bgLivePlay.setVisibility(View.GONE);
                        hideLoadingDialog();
                        rlLiveOffline.setVisibility(View.GONE);
                        audioOn = false;
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        Log.d(TAG, "onPlayEvent: ");
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        Log.d(TAG, "onPlayEvent: 视频播放结束");
                        mCalHandler.post(mTicker);
                        // If the collapsed audio layout was showing, the full player view is
                        // restored first. Then audio mode is set and, if the audio service is
                        // idle, the live playlist is handed to it.
                        if (audioOn && videoView.getVisibility() == View.GONE) {
                            openPlayView();
                        }
                        bgLivePlay.setVisibility(View.GONE);
                        audioOn = true;
                        if (!audioServiceController.isPlaying()) {
                            playLatestAudio();
                        }
                        showOffline();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNetStatus(Bundle status) {
                // Every status report dismisses the loading dialog if it is still showing; later
                // reports find it closed and do nothing.
                hideLoadingDialog();
                //网络状态
            }
        });
    }

    public final void showOffline() {
        rlLiveOffline.setVisibility(View.VISIBLE);
        // In any orientation other than portrait (Configuration.ORIENTATION_PORTRAIT is 1), the
        // offline panel is stretched to fill its parent.
        if (getResources().getConfiguration().orientation != 1) {
            rlLiveOffline.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }


    /**
     * Fetches the schedule for mMediaId with the user's token. An empty body sends the same
     * request again at once. A non-empty one replaces programList and calls getLiveProgram to pick
     * the program on air. An error clears switchProgram, so a later column reply does not take the
     * switch path.
     */
    public final void getProgram() {
        PansoftRetrofitInterface pansoft = ServiceGenerator
                .createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaid", mMediaId);
        params.put("userid", loginUser.getUser_id());
        pansoft.QueryPrograms(params).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object data) {
                if (data != null) {
                    if (TextUtils.isEmpty(data.toString())) {
                        getProgram();
                        return;
                    }

                    Type type = new TypeToken<List<ColumnEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<ColumnEntity> objects = gson.fromJson(data.toString(), type);
                    programList.clear();
                    programList.addAll(objects);
                    getLiveProgram();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showCustomeShortToast(error);
                switchProgram = false;
            }
        });
    }

    /**
     * 实时更新只显示当前播放的栏目信息
     */
    public final void getLiveProgram() {
        // Picks the first program whose start and end bracket the current time, judged by the
        // signs DateUtil.compare_date returns for each bound. With no match, nothing changes and
        // no column info is requested. A match copies its hosts, ids and video flag, then calls
        // queryColumnInfo, whose reply decides playback.
        if (programList != null) {
            for (int i = 0; i < programList.size(); i++) {
                String start = programList.get(i).getfStartTime();
                String end = programList.get(i).getfEndTime();
                String show_time = start + "-" + end;
                String currentTime = DateUtil.getCurrentTime();
                int isStart = DateUtil.compare_date(start, currentTime);
                int isEnd = DateUtil.compare_date(end, currentTime);

                if (isStart <= 0 && isEnd >= 0) {
                    liveIndex = i;
                    liveProgramName = programList.get(i).getFName();
                    hostsList.clear();
                    if (programList.get(i).getHosts() != null) {
                        hostsList.addAll(programList.get(i).getHosts());
                    }
                    programId = programList.get(i).getfProgramId();
                    columnId = programList.get(i).getFColumnId();
                    mswitch = programList.get(i).isfIsVideoLive();
                    if (mswitch) {
                        ivSwitchVideoVoice.setVisibility(View.VISIBLE);
                    } else {
                        ivSwitchVideoVoice.setVisibility(View.GONE);
                    }

                    // In video mode with column data loaded, the video session clock restarts for
                    // the newly matched program.
                    if (!audioOn && columnData != null) {
                        getMedia();
                        mCurrentPlayTime = System.currentTimeMillis();
                    }

                    queryColumnInfo();

                    String rectanglePicture = programList.get(i).getFRectanglePicture();

                    if (!TextUtils.isEmpty(rectanglePicture)){
                        Glide.with(this).load(QNImageUtil.getSixPImage(rectanglePicture, 1080, 540))
                                .placeholder(R.mipmap.placehold_column_long).into(bgLivePlay);
                    }
                    // After a text-size change the host adapter is dropped, so showHostInfo builds
                    // a new one with the new sizes.
                    if (mChanggeTextSize) {
                        hostRVAdapter = null;
                    }
                    if (hostRVAdapter == null) {
                        showHostInfo(hostsList);
                    } else {
                        hostRVAdapter.notifyDataSetChanged();
                    }
                    tvLiveColumnName.setText(liveProgramName);
                    tvLiveDuring.setText(show_time);

                    time = end;
                    return;
                }
            }
        }
    }

    /**
     * Returns null while column data has not loaded. Otherwise it builds a Media of type 2 holding
     * the column and media names.
     */
    public final Media getMedia() {
        Media media = null;
        if (columnData != null) {
            media = new Media();
            media.setCurrentColumn(columnData.getFName());


            media.setMediaFM(columnData.getFMediaName());
            media.setType(2);

        }
        return media;
    }

    /**
     * Loads column details for columnId, then sets up the counters, collect state, video URL, play
     * mode and content area. An empty body requests again at once. Every reply, whether it
     * succeeds or fails, dismisses the loading dialog.
     */
    public final void queryColumnInfo() {
        loginUser = LoginUserUtil.getLoginUser(this);
        PansoftRetrofitInterface pansoft = ServiceGenerator.createService(PansoftRetrofitInterface.class,
                loginUser.getAccess_token());
        HashMap<String, String> params = new HashMap<>();
        params.put("columnid", columnId);
        params.put("userid", loginUser.getUser_id());
        pansoft.QueryColumnInfo(params).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object data) {
                hideLoadingDialog();
                if (data != null) {
                    if (TextUtils.isEmpty(data.toString())) {
                        Log.d(TAG, "onSucc: 获取数据失败，再次获取。");
                        queryColumnInfo();
                        return;
                    }

                    Gson gson = new Gson();
                    columnData = gson.fromJson(data.toString(), ColumnDataEntity.class);
                    collectNum = columnData.getFCollectNum();
                    chatNum = columnData.getfChatNum();
                    phoneNum = columnData.getfPhone();
                    liveMediaName = columnData.getFMediaName();
                    // The collect count row appears only above 5000 and only in video mode; 4800
                    // collects, or any count in audio mode, hide it.
                    if (collectNum > 5000 && !audioOn) {
                        llLiveCount.setVisibility(View.VISIBLE);
                        tvLiveCollect.setText("收藏" + collectNum);
                    } else {
                        llLiveCount.setVisibility(View.GONE);
                    }
                    audioLiveUrl = columnData.getfOtherAudioLiveUrl();
                    isCollect = columnData.isIsCollect();
                    // The video URL depends on how the room was opened. From the player bar it
                    // comes from the column's video URL; from the community page it comes from the
                    // video_live_url extra. Other sources keep the live_url extra.
                    if ("play_controller".equals(mSource)) {
                        liveUrl = columnData.getfVideoLiveUrl();
                    }
                    if ("community".equals(mSource)){
                        liveUrl = videoLiveUrl;
                    }
                    if (isCollect) {
                        iv_live_collection.setImageResource(R.drawable.ic_live_collection_after);
                    } else {
                        iv_live_collection.setImageResource(R.drawable.ic_live_collection_before);
                    }

                    Log.d(TAG, "onSucc:视频切换： " + audioOn + "  " + mswitch);
                    // Program-switch path. The playlist is rebuilt, and only video mode can
                    // change. If video was playing but the new program has no video, audio mode
                    // starts and plays the playlist. If video was paused and the new program has
                    // no video, audio mode is set without starting playback. Otherwise video keeps
                    // running.
                    if (switchProgram) {
                        switchProgram = false;
                        updateMediaList();
                        if (!audioOn && (!isPlaying || !mswitch)) {
                            if (isPlaying) {
                                playAudio();
                                startPlay();
                                //切换界面的时候判断是否进行屏暗操作
                                setScreenOnOrNor(audioOn);
                            } else {
                                if (!mswitch) {
                                    playAudio();
                                    //切换界面的时候判断是否进行屏暗操作
                                    setScreenOnOrNor(audioOn);
                                }
                            }
                        }
                    } else {
                        // First-load path. Video mode with a video-capable program starts the
                        // stream through playSetting, and playSetting does not change audioOn, so
                        // the check below stays false. Any other case switches to audio and hands
                        // the playlist to the controller.
                        if (!audioOn && mswitch) {
                            Media media = getMedia();
                            Log.d(TAG, "onSucc:视频切换：" + media.toString());
                            mCurrentPlayTime = System.currentTimeMillis();
                            playSetting();
                            if (audioOn && audioServiceController.isPlaying()) {
                                playControllManager.onPlayOrPauseViewClick();
                            }
                        } else {
                            playAudio();
                            startPlay();
                            //切换界面的时候判断是否进行屏暗操作
                            setScreenOnOrNor(audioOn);
                        }
                    }
                    // Each reply applies the column's chat switch again, so the content area
                    // follows the server's current setting.
                    initContentFragment(columnData.getfChatSwitch());
                }
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "onError: 获取信息失败：" + error);
                switchProgram = false;
                ToastUtils.showCustomeShortToast(error);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Rebuilds medias from programList without touching playback. Each entry gets the media name,
     * album id and other audio URL. Only the entry at liveIndex is type 2 and carries the group id
     * and the video live URL.
     */
    public final void updateMediaList() {
        medias.clear();
        for (int i = 0; i < programList.size(); i++) {
            Media currentMedia = Media.fromColumnBean(programList.get(i));
            currentMedia.setMediaFM(liveMediaName);
            currentMedia.setAlbumId(mMediaId);
            currentMedia.setFOtherAudioLiveUrl(audioLiveUrl);
            if (liveIndex == i) {
                currentMedia.setType(2);
                currentMedia.setADYVideoId(groupId);
                if (columnData != null) {
                    currentMedia.setADYVideoIsLive(columnData.getfVideoLiveUrl());
                }
            }

            medias.add(currentMedia);
        }
    }

    /**
     * Builds the same list as updateMediaList, then hands it to the controller unless the audio
     * service is already playing the same program. If program A is playing while B is on air, the
     * list is replaced at liveIndex. If A is both playing and on air, playback is left alone. A
     * paused service, or no program id on the current media, always gets the new list.
     */
    public final void startPlay() {
        medias.clear();
        for (int i = 0; i < programList.size(); i++) {
            Media currentMedia = Media.fromColumnBean(programList.get(i));
            currentMedia.setMediaFM(liveMediaName);
            currentMedia.setAlbumId(mMediaId);
            currentMedia.setFOtherAudioLiveUrl(audioLiveUrl);
            if (liveIndex == i) {
                currentMedia.setType(2);
                currentMedia.setADYVideoId(groupId);
                if (columnData != null) {
                    currentMedia.setADYVideoIsLive(columnData.getfVideoLiveUrl());
                }
            }
            medias.add(currentMedia);
        }
        if (playControllManager.getCurrentPlayMedia() != null && playControllManager.getCurrentPlayMedia().getCurrentProgramId() != null) {
            boolean isSameProgram = playControllManager.getCurrentPlayMedia().getCurrentProgramId().
                    equals(programList.get(liveIndex).getfProgramId());
            isPlaying = PansoftAudioServiceController.getInstance().isPlaying();
            if (isPlaying) {
                if (!isSameProgram) {
                    playControllManager.setPlayInfo(medias, liveIndex, -1);
                }
            } else {
                playControllManager.setPlayInfo(medias, liveIndex, -1);
            }
        } else {
            playControllManager.setPlayInfo(medias, liveIndex, -1);
        }

    }

    //主持人信息置顶
    public final void showHostInfo(List<UserHostBean> hostsList) {
        // Publishes the hosts through GiftHostEvent so the gift picker can use them, and shows
        // them in the horizontal list. A null or empty list hides the list instead.
        if (hostsList != null && hostsList.size() > 0) {
            rvLiveHost.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new GiftHostEvent(hostsList));
            //设置Item之间间隔
            SpacesItemDecoration decoration = new SpacesItemDecoration(FileUtil.dip2px(this, 10));
            rvLiveHost.addItemDecoration(decoration);
            if (hostRVAdapter == null) {
                hostRVAdapter = new ChatHostRVAdapter(hostsList, this);
                rvLiveHost.setAdapter(hostRVAdapter);
            } else {
                hostRVAdapter.notifyDataSetChanged();
            }
        } else {
            rvLiveHost.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A combo still waiting to be sent is sent now rather than after the 3000 ms delay, so
        // leaving the page does not drop it.
        if (rlLiveChatContinueClick.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessage(10004);
        }
    }

    @Override
    public void onStop() {
        //切到图片预览界面时不暂停直播
        if (!mHasReciverTokenAuthenticatorMessage) {
            // Video keeps playing while an image preview is on top, and once after the
            // has_upload_yiGuan event. In every other case stopping the page pauses it.
            if (!(ActivityUtils.getTopActivity() instanceof ImagePreviewActivity)) {
                pauseLive();
            }
        } else {
            mHasReciverTokenAuthenticatorMessage = false;
        }
        super.onStop();

    }

    @Subscribe
    public void event(String type_data) {
        // has_upload_yiGuan pauses video now and sets the flag so that the next onStop does not
        // pause again. login_success repeats the IM login, and with it the group join.
        if ("has_upload_yiGuan".equals(type_data)) {
            mHasReciverTokenAuthenticatorMessage = true;
            pauseLive();
        } else if ("login_success".equals(type_data)) {
            toLoginTim();
        }
    }

    /**
     * Pauses video only. It does nothing in audio mode, when already paused, or before the player
     * exists. The session clock resets and the icon shows play; the ticker stops rescheduling by
     * itself once the player no longer reports playing.
     */
    public final void pauseLive() {
        if (isPlaying && !audioOn) {
            if (mLivePlayer != null) {
                getMedia();
                mCurrentPlayTime = 0;
                isPlaying = false;
                mLivePlayer.pause();
                if (ivPlayPause != null) {
                    ivPlayPause.setImageResource(R.mipmap.ic_play_white_80);
                }
            }
        }
    }

    //横屏时返回键先回到竖屏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key rotates to portrait and consumes the event instead of leaving
        // the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            convertToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_refresh, R.id.tv_live_collect, R.id.ll_play_pause_top, R.id.iv_live_open_pic,
            R.id.switch_video_voice, R.id.iv_live_emot_full, R.id.ll_column_community,
            R.id.ll_column_listen_back, R.id.iv_live_input_full, R.id.iv_live_share, R.id.iv_live_topic,
            R.id.iv_live_newTopic, R.id.iv_close_curtopic, R.id.iv_live_off, R.id.iv_live_back,
            R.id.video_view, R.id.iv_live_msg, R.id.iv_live_more, R.id.rl_play_pause,
            R.id.iv_live_fullscreen, R.id.ll_collect, R.id.launcher_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_live_back:
            case R.id.iv_live_off:
                // Back and close also rotate to portrait first when in landscape, so finishing
                // takes a second tap.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortrait();
                } else {
                    finish();
                }

                break;
            case R.id.rl_play_pause:
                clickPlayPause();
                break;
            case R.id.iv_live_more:
                clickMore();
                break;
            case R.id.iv_live_emot_full:
            case R.id.iv_live_input_full:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortrait();
                }
                break;
            case R.id.iv_live_share:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    share(true);
                }
                break;
            case R.id.tv_refresh:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 使用移动网络时需要先申请读取电话状态的权限
                    if (connectedType == 1) {
                        clickRefresh(view);
                    } else {
                        XXPermissions.with(this)
                                .permission(PermissionLists.getReadPhoneStatePermission())
                                .request((granted, denied) -> {
                                    boolean isGranted = granted.isEmpty();
                                    boolean isDenied = denied.isEmpty();
                                    if (!isGranted) {
                                        // 这里继续去播放
                                        clickRefresh(view);
                                    } else if (!isDenied) {
                                        DialogUtils.showCancelYesDialog2("Android 11以后版本 使用手机网络播放直播视频 需要您授权电话权限，获取移动网络信息，" +
                                                "才可以正常使用", "去设置", view1 -> new PermissionPageUtils(LiveChatActivity.this).jumpPermissionPage());
                                    }
                                });
                    }
                } else {
                    clickRefresh(view);
                }
                break;
            case R.id.tv_live_collect:
                checkNet(view);
                break;
            case R.id.ll_play_pause_top:
                playStatus();
                break;
            case R.id.iv_live_open_pic:
                openPlayView();
                break;
            case R.id.switch_video_voice:
                changeVoiceVideo();
                break;
            case R.id.ll_column_community:
                //跳转至栏目社区界面
                ActivityUtils.finishActivity(ColumnActivity.class);
                ColumnActivity.open(columnId, "community");
                break;
            case R.id.ll_column_listen_back:
                ActivityUtils.finishActivity(ColumnActivity.class);
                ColumnActivity.open(columnId, "review");
                break;

            case R.id.iv_live_msg:
                break;

            case R.id.iv_live_topic:
                getLiveTopic();
                llLiveCurtopic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_live_newTopic:
                getLiveTopic();
                //隐藏福袋
                mGoodShopIcon.setVisibility(View.GONE);
                ivLiveNewTopic.setVisibility(View.GONE);
                llLiveCurtopic.setVisibility(View.VISIBLE);
                if (rlLuckyBag.getVisibility() == View.VISIBLE) {
                    rlLuckyBag.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_close_curtopic:
                releaseTopicView();
                //进行福袋的显示
                if (countDownTimer != null && !luckyBagHasHide) {
                    rlLuckyBag.setVisibility(View.VISIBLE);
                }
                mGoodShopIcon.setVisibility(View.VISIBLE);
                ivLiveNewTopic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_live_fullscreen:
                fullScreen(view);
                break;
            case R.id.ll_collect:
                collectionPrograme(!isCollect);
                break;
            case R.id.launcher_gift:
                // Guests are sent to login. Logged-in users get the picker, posted through
                // runOnUiThread.
                if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                    ToastUtils.showCustomeShortToast("请先登录");
                    LoginActivity.open();
                } else {
                    runOnUiThread(this::showGiftPopupWindow);
                }
                break;
            case R.id.video_view:
                // Tapping the video toggles the overlay controls. When they are shown again, the
                // switch button returns only if the program offers video.
                if (isShowHint) {
                    ivSwitchVideoVoice.setVisibility(View.GONE);
                    rlLiveTop.setVisibility(View.GONE);
                    llLiveController.setVisibility(View.GONE);
                    isShowHint = false;
                } else {
                    if (mswitch) {
                        ivSwitchVideoVoice.setVisibility(View.VISIBLE);
                    } else {
                        ivSwitchVideoVoice.setVisibility(View.GONE);
                    }
                    rlLiveTop.setVisibility(View.VISIBLE);
                    llLiveController.setVisibility(View.VISIBLE);
                    isShowHint = true;
                }
                break;
        }
    }

    public final void clickMore() {

        // Opens the more-actions page with request code 2, whose result onActivityResult handles.
        // The share data is posted as a sticky event before the page starts.
        intent = new Intent(this, MoreListActivity.class);
        intent.putExtra("source", "from_preview");
        intent.putExtra("from_live", true);
        intent.putExtra("hotline_phone", phoneNum);
        intent.putExtra("objid", programId);
        intent.putExtra("Media_ID", mMediaId);
        intent.putExtra("Live_Room_Name", liveMediaName);
        // The share data is posted sticky so the opened page can read it. It is skipped when
        // liveIndex is past the list or column data is not loaded.
        if (liveIndex < programList.size() && columnData != null) {
            ColumnEntity columnEntity = programList.get(liveIndex);
            MoreListShare listShare = new MoreListShare(columnEntity.getFPicture(),
                    "直播|" + columnData.getFMediaName()
                    , String.format("《%s》栏目(%s)正在直播中", columnEntity.getFName(), columnData.getFShowTime())
                    , 7, "", columnData.getFMediaId());
            EventBus.getDefault().postSticky(listShare);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            intent.putExtra("is_landscape", true);
        }
        startActivityForResult(intent, 2);
    }

    /**
     * Toggles playback in the current mode. Audio goes through the play controller. Video pauses
     * or resumes the player together with the ticker and session clock. The icon always follows
     * the new isPlaying.
     */
    public final void clickPlayPause() {
        getMedia();
        if (isPlaying) {
            isPlaying = false;
            if (audioOn) {
                playControllManager.onPlayOrPauseViewClick();

            } else {
                if (mLivePlayer != null) {
                    mLivePlayer.pause();
                }
                mCalHandler.removeCallbacks(mTicker);
                mCurrentPlayTime = 0;
            }
            ivPlayPause.setImageResource(R.mipmap.ic_play_white_80);
        } else {
            isPlaying = true;
            if (audioOn) {
                // When resuming audio with no current media, the service's own list is restored at
                // its saved positions if it has one, otherwise the live list is used. When a
                // current media exists, the live list replaces it.
                if (audioServiceController.getCurrentMedia() == null) {
                    List<Media> currentMediaList = audioServiceController.getCurrentMediaList();
                    if (currentMediaList != null && currentMediaList.size() > 0) {
                        int currentPostion = playControllManager.getCurrentPostion();
                        int channelPostion = playControllManager.getChannelPostion();
                        playControllManager.setPlayInfo(currentMediaList, currentPostion, channelPostion);
                    } else {
                        playControllManager.setPlayInfo(medias, liveIndex, -1);
                    }
                } else {
                    playLatestAudio();
                }
            } else {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                    mCalHandler.post(mTicker);
                }
                Log.d(TAG, "clickPlayPause: 播放时长");
                mCurrentPlayTime = System.currentTimeMillis();
            }
            ivPlayPause.setImageResource(R.mipmap.ic_pause_white_80);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Measured sizes are valid only after layout. fullScreen reads these, so before the
            // first focus they are still 0.
            activityWidth = activityLivePlayer.getMeasuredWidth();
            activityHeight = activityLivePlayer.getMeasuredHeight();
        }
    }

    /**
     * In audio mode this collapses the player to a header bar with a play button and shows the
     * play guide. In video mode it rotates to landscape. The new params object is also set on lane
     * one, so the rule and the 80 px top margin added to it here and in convertToPortrait apply to
     * that view at its next layout.
     */
    public final void fullScreen(View view) {
        activityParams = new RelativeLayout.LayoutParams(activityWidth, activityHeight);
        smallGiftOne.setLayoutParams(activityParams);
        if (audioOn) {
            Log.d(TAG, "fullScreen: 广播");
            activityParams.addRule(RelativeLayout.BELOW, R.id.rl_live_top);
            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.dp_250)));
            videoView.setVisibility(View.GONE);
            bgLivePlay.setVisibility(View.GONE);
            view_bg.setVisibility(View.GONE);
            ivSwitchVideoVoice.setVisibility(View.GONE);
            llLiveController.setVisibility(View.GONE);
            llPlayPauseTop.setVisibility(View.VISIBLE);
            llLiveCount.setVisibility(View.GONE);
            ivLiveOpenPic.setVisibility(View.VISIBLE);
            rlLiveTop.setBackgroundColor(getResources().getColor(R.color.black));
            rlLiveTop.setAlpha(0.2f);
            showGuide(view);
            if (!isPlaying) {
                ivPlayPauseTop.setImageResource(R.mipmap.ic_play_white_circle);
                tvPlayState.setText("立即播放");
            } else {
                ivPlayPauseTop.setImageResource(R.mipmap.ic_pause_white_circle);
                tvPlayState.setText("播放中");
            }
        } else {
            Log.d(TAG, "fullScreen: 视频");
            convertToLandscape(activityParams);
        }
        activityParams.setMargins(0, 80, 0, 0);
    }

    /**
     * Audio to video: checkNet starts the stream on Wi-Fi or shows the mobile-data warning, the
     * player box grows and any playing audio is paused. Video to audio: the ticker stops, the live
     * list is handed to the controller, and playAudio stops the stream and returns to portrait.
     * Both ways end with isPlaying true and the screen flag updated.
     */
    public void changeVoiceVideo() {

        if (audioOn) {
            checkNet(ivSwitchVideoVoice);
            audioOn = false;
            initAudioAndVideoView(false);
            //进行大小号屏幕的适配
            setBigSmallLiveView(BigTextUtils.getmTextInstance().getBigText(),
                    R.drawable.ic_live_switch_voice_big, R.mipmap.ic_live_switch_voice);

            ivLiveFullscreen.setImageResource(R.mipmap.ic_fullscreen_white);

            Log.d(TAG, "changeVoiceVideo: " + audioServiceController.isPlaying());
            if (audioServiceController.isPlaying()) {
                playControllManager.onPlayOrPauseViewClick();
            }
            Log.d(TAG, "changeVoiceVideo: 播放时长");
            mCurrentPlayTime = System.currentTimeMillis();
            Log.d(TAG, "changeVoiceVideo: 播放时长：" + mCurrentPlayTime);
        } else {
            mCalHandler.removeCallbacks(mTicker);
            playLatestAudio();
            playAudio();
        }
        isPlaying = true;
        ivPlayPause.setImageResource(R.mipmap.ic_pause_white_80);

        //进行屏暗操作判断
        setScreenOnOrNor(audioOn);
    }

    public final void setBigSmallLiveView(boolean isBigText, int bigImg, int smallImg) {
        if (isBigText) {
            ivSwitchVideoVoice.setImageResource(bigImg);
        } else {
            ivSwitchVideoVoice.setImageResource(smallImg);
        }
    }

    public final void playStatus() {
        // Play/pause for the collapsed audio header. Pausing toggles the controller; playing hands
        // it the live list again. The header icon and label change together with isPlaying.
        if (isPlaying) {
            isPlaying = false;
            ivPlayPauseTop.setImageResource(R.mipmap.ic_play_white_circle);
            tvPlayState.setText("立即播放");

            playControllManager.onPlayOrPauseViewClick();
        } else {
            isPlaying = true;
            ivPlayPauseTop.setImageResource(R.mipmap.ic_pause_white_circle);
            tvPlayState.setText("播放中");
            playLatestAudio();
        }
    }

    public final void clickRefresh(View view) {
        // is4g comes from the last checkNet. When it is false, checkNet runs again and handles the
        // tap by network type. When it is true, the mobile warning counts as accepted: the offline
        // panel closes, playback resumes and the schedule reloads.
        if (!is4g) {
            checkNet(view);
        } else {
            rlLiveOffline.setVisibility(View.GONE);
            if (audioOn) {
                if (!audioServiceController.isPlaying()) {
                    playLatestAudio();
                }
            } else {
                playSetting();
            }
            getProgram();
        }
    }

    /**
     * Switches to audio mode. It stops the stream and clears its last frame, returns to portrait,
     * restores the audio-sized panels and cover image, and sets the switch icon to video. It does
     * not start audio itself.
     */
    public final void playAudio() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        convertToPortrait();
        initAudioAndVideoView(true);
        audioOn = true;
        setBigSmallLiveView(BigTextUtils.getmTextInstance().getBigText(),
                R.drawable.ic_live_switch_video_big, R.mipmap.ic_live_switch_video);

        bgLivePlay.setVisibility(View.VISIBLE);
        ivLiveFullscreen.setImageResource(R.mipmap.ic_up_hide_white);

    }

    //收藏栏目  isStart  true 收藏  false  取消收藏
    public final void collectionPrograme(boolean isStart) {
        // Collects when isStart is true and uncollects otherwise; os=1 is sent only when
        // collecting. On success isCollect flips and the icon and toast follow. A failed uncollect
        // is silent.
        HashMap<String, String> map = new HashMap<>();
        map.put("objectid", columnId);
        map.put("objecttype", "0");
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        if (isStart) {
            map.put("os", "1");
        }
        PansoftRetrofitInterface pansoft = ServiceGenerator
                .createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        (isStart ? pansoft.updateCollect(map) : pansoft.updateUnCollect(map)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object data) {
                isCollect = !isCollect;
                if (isStart) {
                    iv_live_collection.setImageResource(R.drawable.ic_live_collection_after);
                    ToastUtils.showCustomeShortToast("收藏成功");
                } else {
                    iv_live_collection.setImageResource(R.drawable.ic_live_collection_before);
                    ToastUtils.showCustomeShortToast("取消收藏");
                }
            }

            @Override
            public void onError(String error) {
                if (isStart) {
                    ToastUtils.showCustomeShortToast("收藏失败");
                }
            }
        });
    }

    public final void releaseTopicView() {
        // Leaving the topic panel restarts the live list if IS_SOUND_PLAY was set while playback
        // was on, and replays audio when IS_NEED_REPLAY is set and the service is idle.
        if (IS_SOUND_PLAY) {
            IS_SOUND_PLAY = false;
            if (isPlaying) {
                startPlay();
            }
        }
        if (IS_NEED_REPLAY && !audioServiceController.isPlaying())
            playLatestAudio();

        llLiveCurtopic.setVisibility(View.GONE);
    }


    /**
     * Restores the normal player layout with the dp_196 height and the overlay controls, undoing
     * the audio collapse from fullScreen.
     */
    public final void openPlayView() {
        int padding169 = getResources().getDimensionPixelSize(R.dimen.dp_196);
        rlLivePlayer.setLayoutParams(new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, padding169));
        videoView.setVisibility(View.VISIBLE);
        bgLivePlay.setVisibility(View.VISIBLE);
        view_bg.setVisibility(View.VISIBLE);
        if (mswitch) {
            ivSwitchVideoVoice.setVisibility(View.VISIBLE);
        } else {
            ivSwitchVideoVoice.setVisibility(View.GONE);
        }
        llLiveController.setVisibility(View.VISIBLE);
        llPlayPauseTop.setVisibility(View.GONE);
        if (collectNum > 5000) {
            llLiveCount.setVisibility(View.VISIBLE);
        }
        ivLiveOpenPic.setVisibility(View.GONE);
        rlLiveTop.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rlLiveTop.setAlpha(1.0f);
    }

    public final void convertToLandscape(RelativeLayout.LayoutParams activityParams) {
        // Acts only in portrait. The player fills the screen, the landscape input bar and top
        // title appear, and the given params are placed below the player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activityParams.addRule(RelativeLayout.BELOW, R.id.rl_live_player);
            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            ivLiveFullscreen.setVisibility(View.GONE);
            llLiveInputFull.setVisibility(View.VISIBLE);
            tvLiveColumnNameTop.setVisibility(View.VISIBLE);
            ivLiveInputFull.setVisibility(View.VISIBLE);
            tvLiveColumnName.setVisibility(View.GONE);
            ivLiveShareTop.setVisibility(View.VISIBLE);
            tvLiveColumnNameTop.setText(liveProgramName);

            ivLiveBack.setImageResource(R.mipmap.ic_d78_return_white);
        }
    }

    public final void convertToPortrait() {
        // Acts only in landscape. activityParams is null until fullScreen has run, and the catch
        // lets the rest of the layout reset go ahead in that case.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏状态下 回到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            try {
                activityParams.addRule(RelativeLayout.BELOW, R.id.rl_live_top);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            int height = getResources().getDimensionPixelSize(R.dimen.dp_260);
            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    height));
            ivLiveFullscreen.setVisibility(View.VISIBLE);
            llLiveInputFull.setVisibility(View.GONE);
            ivLiveInputFull.setVisibility(View.GONE);
            ivLiveShareTop.setVisibility(View.GONE);
            tvLiveColumnNameTop.setVisibility(View.GONE);
            tvLiveColumnName.setVisibility(View.VISIBLE);

            ivLiveBack.setImageResource(R.mipmap.arrow_down_white);
            if (activityParams != null) {
                activityParams.setMargins(0, 80, 0, 0);
            }

        }
    }

    /**
     * Shows a one-time hint under the play label, only when the guide has not been shown and
     * nothing is playing. The flag is written only when the hint appears. xOff centres it: a label
     * 300 px wide and a popup 606 px wide give (300 - 606) / 2 = -153.
     */
    public final void showGuide(View view) {
        String name = getPackageName();
        SharedPreferences preferences = getSharedPreferences(name, MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("first_play_guide", true);
        if (isFirst && !isPlaying) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setImageResource(R.mipmap.ic_live_remind);
            final PopupWindow popupWindow = new PopupWindow(
                    imageView, FileUtil.dip2px(view.getContext(), 202),
                    FileUtil.dip2px(view.getContext(), 42));
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(android.R.color.transparent)));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            int xOff = (tvPlayState.getWidth() - popupWindow.getWidth()) / 2;
            int yOff = 20;
            popupWindow.showAsDropDown(tvPlayState, xOff, yOff);
            preferences.edit().putBoolean("first_play_guide", false).apply();
        }
    }

    /**
     * Sets connectedType and is4g, then acts by network type and calling view. With no network the
     * offline panels show. On mobile data, refresh and switch show the data-charge warning and any
     * other view loads the schedule. On Wi-Fi, refresh resumes and reloads, switch starts video,
     * and any other view loads the schedule.
     */
    public final void checkNet(View view) {
        connectedType = HttpUtil.getConnectedType(this);
        if (connectedType == -1) {
            //没有网络连接
            switch (view.getId()) {
                case R.id.tv_refresh:
                    rlLiveOffline.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_live_collect:
                    rlLiveOfflineBottom.setVisibility(View.VISIBLE);
                    break;
                default:
                    rlLiveOffline.setVisibility(View.VISIBLE);
                    rlLiveOfflineBottom.setVisibility(View.VISIBLE);
                    break;
            }
            return;
        } else if (connectedType == 0) {
            //手机网络连接
            is4g = true;
            switch (view.getId()) {
                case R.id.tv_refresh:
                    rlLiveOffline.setVisibility(View.VISIBLE);
                    tvOfflineInstruct.setText("正在使用非WIFI网络\r播放将产生流量费用");
                    ivRefreshRetry.setImageResource(R.mipmap.ic_continue_play);
                    break;
                case R.id.switch_video_voice:
                    rlLiveOffline.setVisibility(View.VISIBLE);
                    tvOfflineInstruct.setText("正在使用非WIFI网络\r播放将产生流量费用");
                    ivRefreshRetry.setImageResource(R.mipmap.ic_continue_play);
                    break;
                case R.id.tv_live_collect:
                    if (rlLiveOfflineBottom.getVisibility() == View.VISIBLE) {
                        rlLiveOfflineBottom.setVisibility(View.GONE);
                    }
                    showLoadingDialog();
                    getProgram();
                    break;
                default:
                    showLoadingDialog();
                    getProgram();
                    break;
            }
        } else {
            //wifi网络
            is4g = false;
            switch (view.getId()) {
                case R.id.tv_refresh:
                    rlLiveOffline.setVisibility(View.GONE);
                    if (audioOn) {
                        if (!audioServiceController.isPlaying()) {
                            playLatestAudio();
                        }
                    } else {
                        playSetting();
                    }
                    getProgram();
                    break;
                case R.id.switch_video_voice:
                    playSetting();
                    break;
                case R.id.tv_live_collect:
                    if (rlLiveOfflineBottom.getVisibility() == View.VISIBLE) {
                        rlLiveOfflineBottom.setVisibility(View.GONE);
                    }
                    showLoadingDialog();
                    getProgram();
                    break;
                default:
                    rlLiveOffline.setVisibility(View.GONE);
                    getProgram();
                    isShowAll = true;
                    break;
            }
        }
    }


    /**
     * Shows the loading dialog, then starts the stream; player events and status reports dismiss
     * the dialog.
     */
    public final void playSetting() {
        showLoadingDialog();
        initPlayer();
    }

    public final void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Loads the program's topic. Null data shows the default line; an empty body requests again at
     * once. Otherwise the topic fragment replaces whatever fl_content holds. Errors are only
     * logged.
     */
    public final void getLiveTopic() {
        PansoftRetrofitInterface pansoft = ServiceGenerator
                .createService(PansoftRetrofitInterface.class, LoginUserUtil.getLoginUser(LiveChatActivity.this).getAccess_token());
        HashMap<String, String> params = new HashMap<>();
        params.put("programid", programId);

        pansoft.QueryLiveTopic(params).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object data) {
                if (data != null) {
                    if (TextUtils.isEmpty(data.toString())) {
                        getLiveTopic();
                        return;
                    }
                    tv_topic_name.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    topicEntity = gson.fromJson(data.toString(), TopicEntity.class);
                    LiveTopicFragment liveTopicFramgent = LiveTopicFragment.newInstance(topicEntity);
                    FragmentTransaction beginTransaction = LiveChatActivity.this.getSupportFragmentManager()
                            .beginTransaction();
                    beginTransaction.replace(R.id.fl_content, liveTopicFramgent);
                    beginTransaction.commit();
                } else {
                    tv_topic_name.setVisibility(View.VISIBLE);
                    if (mIsBigText) {
                        tv_topic_name.setTextSize(20);
                    }
                    tv_topic_name.setText("叮咚~愿与你谈天说地，不离不弃~");
                }
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "onError: 获取话题数据失败！");

            }
        });
    }


    /**
     * Reads programList at liveIndex and columnData, so both must be loaded before this runs; only
     * a null list returns early.
     */
    public void share(boolean islandscape) {
        List<ColumnEntity> list = this.programList;
        if (list == null) {
            return;
        }
        ColumnEntity columnEntity = list.get(liveIndex);

        String mediaName = columnData.getFMediaName();
        mediaName = TextUtils.isEmpty(mediaName) ? "" : mediaName;
        ShareListActivity.open(this, columnEntity.getFPicture(), "直播|" + mediaName,
                String.format("《%s》栏目(%s)正在直播中", columnEntity.getFName(), columnData.getFShowTime()),
                7, "", columnData.getFMediaId(), islandscape);
    }

    /**
     * Main-thread handler that runs only the video ticker, kept apart from mHandler's numbered
     * messages.
     */
    public Handler mCalHandler = new Handler(Looper.getMainLooper());

    //视频播放时每秒记录一次播放时长
    public final Runnable mTicker = new Runnable() {
        // While the player is playing, each run records one second for logged-in users and
        // schedules the next run at the next whole second of uptime. At uptime 12345 ms the next
        // run is 12345 + (1000 - 345) = 13000. The chain stops once the player is not playing, and
        // resumed paths post it again.
        public void run() {
            if (mLivePlayer.isPlaying()) {
                if (!LoginUserUtil.getLoginUser().isNeedLogin()) {
                    DBPlayLengthRecord playLengthRecord = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);
                    playLengthRecord.insert(mMediaId, 1);
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                long next = uptimeMillis + (1000 - uptimeMillis % 1000);
                mCalHandler.removeCallbacks(mTicker);
                mCalHandler.postAtTime(this, next);
                uploadYIGuanTrackHeartBeat();
                Log.d(TAG, "handleMessage:正在计时");
            }
        }
    };

    /**
     * 每60次计时重置一次心跳计数
     */
    public final void uploadYIGuanTrackHeartBeat() {
        // Every 60th tick resets the counter to 0 and builds the current Media.
        mYiGuanHeartbeatTime++;
        if (mYiGuanHeartbeatTime >= 60) {
            mYiGuanHeartbeatTime = 0;
            getMedia();
        }
    }


    /**
     * Keeps the play icon and isPlaying in step with the audio service, unless IS_SOUND_PLAY is
     * set.
     */
    @Override
    public void update() {
        boolean isPlaying1 = audioServiceController.isPlaying();
        if (!IS_SOUND_PLAY) {
            if (!isPlaying1) {
                isPlaying = false;
                ivPlayPause.setImageResource(R.mipmap.ic_play_white_80);
            } else {
                isPlaying = true;
                ivPlayPause.setImageResource(R.mipmap.ic_pause_white_80);
            }
        }
    }

    /**
     * While video is playing, any audio progress callback pauses the audio service, so only one
     * source plays at a time.
     */
    @Override
    public void updateProgress() {
        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            if (audioServiceController.isPlaying()) {
                audioServiceController.pause();
                ivPlayPause.setImageResource(R.mipmap.ic_pause_white_80);
            }
        }
    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void updateBuffer(int progress) {

    }

    @Override
    public void playing(String url) {
    }

    /**
     * Marks the next column reply as a program switch. If the update_program_list preference is
     * true, the whole schedule is fetched again; otherwise the program on air is picked again from
     * the list already held.
     */
    @Override
    public void programChange() {
        //修改栏目数据
        switchProgram = true;

        boolean updateData = (boolean) SharedPreferenceUtils.getData(getSharedPreferences("common_sp", MODE_PRIVATE), "update_program_list", Boolean.FALSE);
        if (updateData) {
            getProgram();
        } else {
            getLiveProgram();
        }
    }

    /**
     * Request 2 comes from the more page. With RESULT_OK, what happens depends on mSource and on
     * whether the page returned community as its source; several cases finish this page, some with
     * media_id or column_id in the result. Result codes 3, 4 and 5 pause playback, start the
     * countdown helper, or show the hotline dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    switch (mSource) {
                        case "community":
                            if (data != null) {
                                if ("community".equals(data.getStringExtra("source"))) {
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("media_id", mMediaId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            break;
                        case "radio_list":
                        case "play_controller":
                            if (data != null) {
                                String backJumper = data.getStringExtra("source");
                                if ("community".equals(backJumper)) {
                                    ColumnActivity.open(columnId, "review");
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("media_id", mMediaId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            break;
                        case "channel":
                            if (data != null && "community".equals(data.getStringExtra("source"))) {
                                data.putExtra("column_id", columnId);
                                setResult(RESULT_OK, data);
                            }
                            finish();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 3) {
            // Pauses whichever mode is active; in video mode mLivePlayer must already exist here.
            if (isPlaying) {
                isPlaying = false;
                if (audioOn) {
                    playControllManager.onPlayOrPauseViewClick();
                } else {
                    mLivePlayer.pause();
                }
                ivPlayPause.setImageResource(R.mipmap.ic_play_white_80);
            }

        }  else if (resultCode == 4) {
            DownTimeHelper downTimeHelper = new DownTimeHelper(this, mSource, null);
            downTimeHelper.setDownTime();
        }  else if (resultCode == 5) {
            // The hotline dialog cannot be cancelled by tapping outside it. Tapping the number
            // asks for CALL_PHONE if it is missing, otherwise it dials straight away.
            dialDialog = DialogUtil.customDialogWithLayout(this, R.layout.phone_num_dialog, -1, false);
            dialDialog.setCancelable(false);
            dialDialog.show();
            TextView tvPhoneNum = dialDialog.findViewById(R.id.tv_phone_num_d);
            tvPhoneNum.setText(phoneNum);
            tvPhoneNum.setOnClickListener(v -> {
                dialDialog.cancel();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //申请拨号权限
                    applyPermission();
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
                }
            });
            dialDialog.findViewById(R.id.phone_cancel_d).setOnClickListener(v -> dialDialog.cancel());
        }
    }

    public final void applyPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 8);
    }


    /**
     * Code 8 dials the hotline once CALL_PHONE is granted, checking the permission again before
     * starting the call. Code 10011 is handed to SoundPermissionHelper with empty callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 8:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "抱歉，没有权限，无法拨号", Toast.LENGTH_LONG).show();
                }
                break;
            case 10011:
                SoundPermissionHelper.handlePermissionResult(LiveChatActivity.this,
                        requestCode, permissions, grantResults, new SoundPermissionCallback() {
                            @Override
                            public void onPermissionPermanentlyDenied(String permission) {
                            }

                            @Override
                            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                            }
                        });
                break;
        }
    }

    /**
     * AlertHandler callback: pauses playing video and stops the ticker. It does nothing in audio
     * mode or before the player exists.
     */
    @Override
    public void onVideoFinish() {
        if (!audioOn) {
            if (isPlaying) {
                if (mLivePlayer != null) {
                    isPlaying = false;
                    mLivePlayer.pause();
                    mCalHandler.removeCallbacks(mTicker);
                    getMedia();
                    mCurrentPlayTime = 0;
                    ivPlayPause.setImageResource(R.mipmap.ic_play_white_80);

                }
            }
        }
    }

    /**
     * Hands the current live list to the controller at liveIndex, with -1 as the channel position.
     */
    public void playLatestAudio() {
        playControllManager.setPlayInfo(medias, liveIndex, -1);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Calling getResources runs the override below, which resets the font scale on older
        // systems.
        super.onConfigurationChanged(newConfig);
        //字体缩放不跟随系统设置
        if (newConfig.fontScale != 1){
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        // On Android N and older, any font scale other than 1 is replaced with a default
        // configuration at scale 1, so the layouts keep their designed text sizes.
        Resources resources = super.getResources();
        //字体缩放固定为1
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
            if (resources.getConfiguration().fontScale != 1){
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                configuration.fontScale = 1f;
                resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Loads the popup ad for this media. On success with data the ad is shown, and a goods URL is
     * copied into the bean's jump fields with object type 15 before the goods icon appears.
     * Failures leave mAdBean unchanged.
     */
    public final void getAdData() {
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        pansoftRetrofitInterface.getAdPopupWindowData(user_id, mMediaId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ADBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ADBean> commonResponseBean) {
                        if (commonResponseBean.isSuccess()) {
                            mAdBean = commonResponseBean.getData();
                            if (mAdBean != null) {
                                AdUtil.showAD(commonResponseBean);
                                //有商品链接时显示商品入口
                                if (mAdBean.getfGoodsUrl() != null) {
                                    mAdBean.setFObjType(15);
                                    mAdBean.setFUrl(mAdBean.getfGoodsUrl());
                                    showGoodsShopIcon();
                                }

                            }

                        }
                    }
                });
    }

    /**
     * mAdBean must be set before this runs. The small icon loads only when its URL is present;
     * otherwise the view keeps its current image.
     */
    public final void showGoodsShopIcon() {
        mGoodShopIcon.setVisibility(View.VISIBLE);

        if (mAdBean.getfGoodsSmallIcon() != null) {
            Glide.with(JNTVApplication.getAppContext()).load(mAdBean.getfGoodsSmallIcon())
                    .placeholder(R.drawable.bg_live_temp).into(mGoodShopIcon);
        }

    }

    /**
     * Tears down in a set order: the ticker and gift messages stop, listeners and subscriptions
     * go, the stream stops and its view is released, the group is left for non-host roles, and
     * finally the floating player comes back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PansoftAudioService.mNowInLivingRoom = false;
        mCalHandler.removeCallbacks(mTicker);
        mHandler.removeCallbacksAndMessages(null);
        V2TIMManager.getInstance().removeGroupListener(v2TIMGroupListener);
        EventBus.getDefault().unregister(this);
        AppUtils.unregisterAppStatusChangedListener(this);
        audioServiceController.removeAudioPlayer(this);
        screenListener.unregisterListener();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(false);
        }
        videoView.onDestroy();
        loadingImg.clearAnimation();
        loadingDialog = null;
        int mSelfRole = GroupMsgFragment.mSelfRole;
        // Any role other than these four values leaves the group; those four stay in it after the
        // page closes.
        if (mSelfRole != 300 && mSelfRole != 400 && mSelfRole != 2 && mSelfRole != 1) {
            //不是主持人的时候退出房间
            V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("退出群组成功");
                }

                @Override
                public void onError(int code, String s) {
                    LogUtils.e(code + "", s);
                }
            });
        }

        if (mAudioPageDragView != null){
            mAudioPageDragView.showFloatWindow();
        }

    }

    /**
     * 根据聊天开关切换聊天室或评论区
     */
    public final void initContentFragment(int showChatType) {
        // Chooses the content area. Value 2 turns off sending for everyone and then falls through
        // to 1, which hides comments and shows chat. Value 0 hides chat and the chat-only extras
        // and shows comments. Each fragment is created once and then shown or hidden;
        // AllUserNoSendMsg is read only when the chat fragment is created. Any other value changes
        // nothing, but the transaction is still committed.
        FragmentTransaction beginTransaction = LiveChatActivity.this
                .getSupportFragmentManager().beginTransaction();
        switch (showChatType) {
            //关闭所有人发消息
            case 2:
                isAllNoSendMsg = true;
            case 1:
                if (commentDialogFragment != null){
                    //如果有子评论列表，要先将子评论列表隐藏掉，不然还是会显示出来
                    commentDialogFragment.hideChildCommentListFragment();
                    beginTransaction.hide(commentDialogFragment);

                }

                ivLiveNewTopic.setVisibility(View.VISIBLE);
                if (groupMsgFragment == null) {
                    groupMsgFragment = new GroupMsgFragment();
                    Bundle args = new Bundle();
                    args.putString("roomid",groupId);
                    args.putString("CURRENT_MEDIA_ID", mMediaId);
                    args.putString("ChatRoomColumnId", columnId);
                    args.putInt("chat_num", chatNum);
                    args.putBoolean("AllUserNoSendMsg", isAllNoSendMsg);
                    groupMsgFragment.setArguments(args);
                    groupMsgFragment.setOnGiftImageClick(view -> showGiftPopupWindow());
                    beginTransaction.add(R.id.fl_all_content, groupMsgFragment);

                } else {
                    beginTransaction.show(groupMsgFragment);
                }
                break;
            case 0:
                if (groupMsgFragment != null) {
                    beginTransaction.hide(groupMsgFragment);
                }
                ivBigLuckyBag.setVisibility(View.GONE);
                ivLiveNewTopic.setVisibility(View.GONE);
                mGoodShopIcon.setVisibility(View.GONE);
                if (commentDialogFragment == null) {
                    commentDialogFragment = CommentDialogFragment.newInstance(columnId, 0);
                    beginTransaction.add(R.id.fl_all_content, commentDialogFragment);
                } else {
                    beginTransaction.show(commentDialogFragment);
                }

                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when the activity state is already saved, which
        // matters because IM messages can arrive at any time.
        beginTransaction.commitAllowingStateLoss();

    }

    /**
     * Spaces the host items: half the gap on each side and the full gap on top, with the first
     * item getting the full gap on its left. For a gap of 30 px, inner sides get 15 px each, so
     * neighbours sit 30 px apart and the first item is 30 px from the edge.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.top = space;

            //第一个条目左边距为完整间距
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = space;
            }
        }
    }

}
