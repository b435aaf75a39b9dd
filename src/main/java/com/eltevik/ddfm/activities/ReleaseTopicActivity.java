/*
 * Composes and publishes a community topic post. A post can carry text, up to nine images, one
 * video, one voice clip recorded by holding a button, and a shared column, sound, live or activity
 * card chosen by the "topic_type" extra. onCreate reads the launching Intent to decide which
 * panels show. The send button then drives a chain that uploads the video (transcoding it first
 * when needed), then the images one at a time, then the voice clip; each step waits for
 * UploadServiceHandler to report the previous upload, and releaseTopic finally posts the JSON
 * body. Between steps, the fields index, imgPaths, mVideoPath and soundPath carry results forward,
 * so this order must stay intact. Recording state lives in static fields shared by two timer
 * threads, which report to mRecordHandle on the main thread.
 */
package com.eltevik.ddfm.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.commnunity.CommunityListActivity;
import com.eltevik.ddfm.adapter.SendTopicImageAdapter;
import com.eltevik.ddfm.base.NoTitleActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.PostResultBean;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.events.SendSoundEvent;
import com.eltevik.ddfm.imagepicker.ImageItemClickListener;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.manager.DataManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.mediaplayer.WeakHandler;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.upload.UploadQiniuFile;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.ReleaseVideoUtils;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.TopicUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.eltevik.ddfm.utils.tool.AudioRecorder;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布话题
 */
public class ReleaseTopicActivity extends NoTitleActivity implements View.OnClickListener, ImageItemClickListener, CompoundButton.OnCheckedChangeListener,PLVideoSaveListener {

    private TextView tvReleaseCancel;
    private ImageButton sendTopic;
    private RelativeLayout rlReleaseTitle;
    private EditText etTextContent;
    private ImageView ivReleaseEmot;
    private TextView tvInputNum;
    private EmojiView emotionPannel;
    private KPSwitchPanelLinearLayout panelRoot;
    private ViewGroup rlReleaseBottom;
    private CheckBox cbLivetopicSwitch;
    private TextView tvReleaseTitle;
    private TextView tvSetLivetopic;
    private CheckBox cbCommentSwitch;
    private TextView tvForbidComment;
    private ImageView ivReleasePic;
    private RecyclerView mTopicImageRecyclerView;
    private SendTopicImageAdapter mSendTopicImageAdapter;
    private ImageView ivAudio;
    private TextView tvAudio;
    private ImageView ivDelete;
    private RelativeLayout rlAudio;
    private ImageView ivVideo;
    private ImageView ivChoseAudio;
    private ImageView ivRecord;
    private TextView recordTxt;
    private ImageView mRecord;
    private ImageView mPlayRecord;
    private FrameLayout frRecord;
    private ImageView mDeleteRecord;
    private RelativeLayout rlAudioRecord;  //录音布局
    private ImageView ivVideoThumb;
    private RelativeLayout rlVideo;
    /**
     * Card data for the "act" topic type, read from the Intent by showActItem and copied into the
     * share object by releaseTopic.
     */
    private WonderfulItemEntity actbean;
    /**
     * Sound card data for the "sound" type; set to null when the user deletes the card, after
     * which releaseTopic adds no sound fields.
     */
    private SoundBean soundData;
    /**
     * Live card data for the "live" type, read from the "live_data" Parcelable extra in onCreate
     * and reused by releaseTopic.
     */
    private LiveBean liveBean;
    /**
     * Column card data for the "column" type; onCreate also takes mColumnId from it.
     */
    private ColumnEntity columnData;
    private LinearLayout llTopicContainer;

    private AudioRecorder mAudioRecorder;    //录音启动
    public static int RECORD_NO = 0;       //不在录音
    public static int RECORD_ING = 1;      //正在录音
    public static int RECODE_ED = 2;       //完成录音
    /**
     * Static, so its value outlives any one instance of the activity. startRecord begins a take
     * only when it is not RECORD_ING, and the timer loop runs for as long as it equals RECORD_ING.
     */
    public static int RECODE_STATE = 0;    //录音的状态
    /**
     * Static and written by the timer thread every 200 ms. It is read on the main thread when
     * stopping, when drawing the clock and when posting as fSoundDuration, where the int cast
     * turns 12.8 into 12.
     */
    public static float recodeTime = 0.0f;    //录音的时间
    private float playTime = 0.0f;    //播放的时间
    /**
     * When recodeTime reaches this limit, the timer thread posts message 0 with no sleep until the
     * handler leaves RECORD_ING. Setting it to 0 switches the limit off because of the MAX_TIME !=
     * 0 test.
     */
    public static int MAX_TIME = 60;// 最长录音时间
    public static int MIN_TIME = 1;   //最短录音时间

    private ProgressDialog mProgress;
    /**
     * Picked images, plus one trailing empty ImageItem when fewer than nine are held, e.g. four
     * photos give five entries. Sending, picking and previewing drop that trailing entry before
     * use.
     */
    private ArrayList<ImageItem> list;
    /**
     * Chooses the permission set in applyPermission; within this class it is set only by
     * checkTakeRecordsPower, to 3.
     */
    private int mOperateType;
    private MediaPlayer mediaPlayer;

    /**
     * Position in list of the image being uploaded. getToken reads that image's width and height
     * for "topic_image" posts, and UploadServiceHandler advances it after each image succeeds.
     */
    private int index;
    /**
     * Uploaded image URLs, each followed by a comma, e.g. "u0,u1," after two images; it is reset
     * to "" at the start of each send.
     */
    private String imgPaths = "";
    /**
     * Cleared when a send begins and set back to true on each completion or failure path of the
     * upload-and-post chain.
     */
    private boolean isTaskOver = true;
    private boolean isPlaying; //语音录制时，是否处于音频播放器播放状态，是为true,否为false
    private LoginUserEntity loginUser;
    private PansoftAudioServiceController mController;
    private String mType;
    /**
     * Counts Luban onSuccess callbacks, so each compressed file replaces the path at list position
     * compressIndex, in callback order.
     */
    private int compressIndex;
    private String communityId = "";
    private String shareObjectId;//话题中播放的资源的id，例如专栏id,活动id,声音id
    private int shareObjectType; //上述id所对应的类型
    private String hostsName = "";
    private String mColumnId;
    private String soundPath; //上传好的录音文件的url
    private String videoPath; //视频文件的地址
    private String mVideoPath; //上传好的视频文件的url
    private TextView communityTipsTv;
    private LinearLayout communityTipsLl;
    private ImageView tipsDeleteIv;
    private VideoBean mVideoBean;
    /**
     * Holds what transcode() returned; the progress dialog's dismiss listener cancels the
     * transcoder only when this is true.
     */
    private boolean transcodeStartResult = false;

    /**
     * Reads every Intent extra before the views that depend on it are set up. initSound runs after
     * mType, mColumnId and communityId are known, because it replaces the send listener based on
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE lets the window shrink above the soft keyboard, so the bottom toolbar and
        // counter stay visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_release_topic);

        initViews();
        mTopicImageRecyclerView = findViewById(R.id.rv_topic_image);
        // Image thumbnails are laid out three per row; the adapter is attached only when photos
        // arrive with the Intent.
        mTopicImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Looks up whether the user manages the current column; a missing entry (null) is treated
        // as not a manager and hides the live-topic switch.
        String currentColumnId = DataManager.columnMap.get("columnid");
        Boolean manager = DataManager.managerMap.get(currentColumnId);
        if (manager != null && manager) {
            //是该专栏管理者，显示直播话题
            cbLivetopicSwitch.setVisibility(View.VISIBLE);
            tvSetLivetopic.setVisibility(View.VISIBLE);
        } else {
            //不是该专栏管理者，隐藏直播话题
            cbLivetopicSwitch.setVisibility(View.GONE);
            tvSetLivetopic.setVisibility(View.GONE);
        }

        loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        mController = PansoftAudioServiceController.getInstance();
        mColumnId = getIntent().getStringExtra("fColumnId");
        communityId = getIntent().getStringExtra("fCommunityId");
        mType = getIntent().getStringExtra("topic_type");
        //视频
        videoPath = getIntent().getStringExtra("video_path");
        mVideoBean = getIntent().getParcelableExtra("check_video");
        // A video handed over as a VideoBean, with no direct path, forces the VIDEO_TOPIC type and
        // takes its path from the bean; an explicit "video_path" wins over the bean.
        if (mVideoBean!=null&& videoPath==null){
            mType = "VIDEO_TOPIC";
            videoPath = mVideoBean.getPath();
        }

        list = getIntent().getParcelableArrayListExtra("photos");
        // The empty placeholder is added only below nine, so with exactly nine photos no extra
        // cell is appended.
        if (list != null && list.size() > 0) {
            if (list.size() < 9) {
                ImageItem imageItem = new ImageItem();
                list.add(imageItem);
            }
            mSendTopicImageAdapter = new SendTopicImageAdapter(this, R.layout.grid_topic_image_item, list, this);
            mTopicImageRecyclerView.setAdapter(mSendTopicImageAdapter);
        }
        // A video path shows the video row with a thumbnail loaded from the local file, and later
        // makes send start with uploadVideo.
        if (videoPath != null) {
            rlVideo.setVisibility(View.VISIBLE);

            Glide.with(this).load(Uri.fromFile(new File(videoPath))).
                    placeholder(R.mipmap.default_icon).into(ivVideoThumb);
        }
        if (mType!=null){
            Log.d("ReleaseTopicActivity", "onCreate: "+mType);
            // Each topic type adds its own card to llTopicContainer or changes the layout; sound,
            // live and act also hide the live-topic switch that the manager check may have shown.
            switch (mType) {
                case "sound":
                    cbLivetopicSwitch.setVisibility(View.GONE);
                    tvSetLivetopic.setVisibility(View.GONE);
                    showSoundItem();
                    break;
                case "column":
                    columnData = (ColumnEntity) getIntent().getSerializableExtra("column_data");
                    // The column's own id replaces any "fColumnId" extra, so the fColumnId sent
                    // with a live-bound post matches the card shown.
                    mColumnId = columnData.getFColumnId();
                    String columnJson = JSON.toJSONString(columnData);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    TopicUtils.showColumnItem(inflater, llTopicContainer, columnJson,null);
                    break;
                case "live":
                    cbLivetopicSwitch.setVisibility(View.GONE);
                    tvSetLivetopic.setVisibility(View.GONE);
                    liveBean = getIntent().getParcelableExtra("live_data");
                    LayoutInflater inflater_live = LayoutInflater.from(this);
                    TopicUtils.showLiveItem(inflater_live,llTopicContainer,liveBean.getFName(),liveBean.getFLiveStarttime(),
                            liveBean.getTipsResource(),liveBean.getFIcon(),"");
                    break;
                case "act":
                    cbLivetopicSwitch.setVisibility(View.GONE);
                    tvSetLivetopic.setVisibility(View.GONE);
                    showActItem();
                    break;
                // Voice mode opens the recorder panel at once and shows a disabled next icon until
                // a take succeeds.
                case "voice"://录音
                    //更换布局
                    etTextContent.clearFocus();
                    ivRecord.setVisibility(View.VISIBLE);
                    rlAudioRecord.setVisibility(View.VISIBLE);
                    //发布键修改为不能用样式
                    sendTopic.setImageResource(R.drawable.ic_next_unclickable);
                    break;
                // Text-only posts let the input grow with its content instead of keeping the
                // layout's fixed height.
                case "TEXT_TOPIC":
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etTextContent.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    etTextContent.setLayoutParams(layoutParams);
                    break;
            }

        }

        // The watcher updates the remaining-character counter and textWatcherSize, which the
        // recorder-mode send check reads.
        etTextContent.addTextChangedListener(watcher);
        emotionPannel.setEditext(etTextContent);
        // When the soft keyboard appears, the recorder and emoji panel are hidden and the emoji
        // icon is restored. When it hides while the emoji panel is showing, the icon switches to
        // the keyboard image.
        KeyboardUtil.attach(this, panelRoot, isShow -> {
            if (isShow) {
                ivReleaseEmot.setImageResource(R.mipmap.rt_emotion);
                if(rlAudioRecord.getVisibility() == View.VISIBLE){
                    rlAudioRecord.setVisibility(View.GONE);
                }
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    panelRoot.setVisibility(View.GONE);
                }
            } else {
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    ivReleaseEmot.setImageResource(R.mipmap.rt_keyboard);
                }
            }
        });
        cbLivetopicSwitch.setOnCheckedChangeListener(this);
        cbCommentSwitch.setOnCheckedChangeListener(this);
        // A single progress dialog is reused for every send. It is also handed to CommonObserver,
        // and dismissing it during a transcode cancels the transcode.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("发布中，请稍候...");
        initSound();
        // Recording is press-and-hold, so the record button uses a touch listener rather than a
        // click listener.
        mRecord.setOnTouchListener(new RecordTouchListener());

        // Without a community id from the caller, the user can pick one. The picked id replaces
        // communityId and a delete icon appears to clear it again.
        if (TextUtils.isEmpty(communityId)) {
            communityTipsLl.setVisibility(View.VISIBLE);
            communityTipsTv.setOnClickListener(v -> CommunityListActivity.openForResult(this, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CommunityInfoBean infoBean = data.getParcelableExtra("infoBean");
                    communityId = infoBean.getFId();
                    communityTipsTv.setText(infoBean.getFName());
                    tipsDeleteIv.setVisibility(View.VISIBLE);
                }
            }));
        } else {
            communityTipsLl.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the layout views and registers this activity as the click listener for the buttons
     * handled in onClick; the two video buttons are looked up without being kept in fields.
     */
    private void initViews() {
        tvReleaseCancel = findViewById(R.id.tv_release_cancel);
        tvReleaseCancel.setOnClickListener(this);
        sendTopic = findViewById(R.id.ib_send_topic);
        sendTopic.setOnClickListener(this);
        rlReleaseTitle = findViewById(R.id.rl_release_title);
        etTextContent = findViewById(R.id.et_release_content);
        ivReleaseEmot = findViewById(R.id.iv_release_emot);
        ivReleaseEmot.setOnClickListener(this);
        tvInputNum = findViewById(R.id.tv_input_text_num);
        rlReleaseBottom = findViewById(R.id.rl_release_bottom);
        emotionPannel = findViewById(R.id.emotion_pannel);
        panelRoot = findViewById(R.id.panel_root);
        cbLivetopicSwitch = findViewById(R.id.cb_livetopic_switch);
        tvReleaseTitle = findViewById(R.id.tv_release_title);
        tvSetLivetopic = findViewById(R.id.tv_set_livetopic);
        cbCommentSwitch = findViewById(R.id.cb_comment_switch);
        tvForbidComment = findViewById(R.id.tv_forbid_comment);
        ivReleasePic = findViewById(R.id.iv_release_pic);
        ivAudio = findViewById(R.id.iv_audio);
        ivAudio.setOnClickListener(this);
        tvAudio = findViewById(R.id.tv_audio);
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        rlAudio = findViewById(R.id.rl_audio);
        ivVideo = findViewById(R.id.iv_video);
        ivChoseAudio = findViewById(R.id.iv_chose_audio);
        ivRecord = findViewById(R.id.iv_record);
        ivRecord.setOnClickListener(this);
        recordTxt = findViewById(R.id.recordTxt);
        mRecord = findViewById(R.id.mRecord);

        mPlayRecord = findViewById(R.id.mPlayRecord);
        mPlayRecord.setOnClickListener(this);
        frRecord = findViewById(R.id.fr_record);

        mDeleteRecord = findViewById(R.id.mDeleteRecord);
        mDeleteRecord.setOnClickListener(this);
        rlAudioRecord = findViewById(R.id.rl_audio_record);
        ivVideoThumb = findViewById(R.id.iv_video_thumb);
        ((ImageView) findViewById(R.id.iv_video_delete)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_video_play)).setOnClickListener(this);
        rlVideo = findViewById(R.id.rl_video);
        llTopicContainer = findViewById(R.id.ll_topic_container);

        communityTipsTv = findViewById(R.id.tv_community_tips);
        tipsDeleteIv = findViewById(R.id.iv_delete_tips);
        tipsDeleteIv.setOnClickListener(this);
        communityTipsLl = findViewById(R.id.ll_community_tips);
    }

    private void initSound() {
        // "voice" with both ids set to "-1" turns the page into a plain recorder. Send returns the
        // file path and recodeTime to the caller instead of publishing; it stays disabled until a
        // take succeeds.
        if ("voice".equals(mType) && "-1".equals(mColumnId) && "-1".equals(communityId)) {
            tvReleaseTitle.setText("录音");
            tvReleaseCancel.setOnClickListener(view -> finish());
            sendTopic.setImageResource(R.drawable.ic_next_unclickable);
            sendTopic.setEnabled(false);
            // This listener replaces the publishing one. After the length check it hands back the
            // recorder's file path and recodeTime and closes the page.
            sendTopic.setOnClickListener(view -> {
                if (textWatcherSize > 2000) {
                    DialogUtil.showDialogNoCancel(ReleaseTopicActivity.this, null, "您写的话题已超过2000字上限 缩减字数后就可以发布啦", getResources().getString(R.string.iknow));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", mAudioRecorder.getPath());
                    intent.putExtra("recodeTime", recodeTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // 在标题栏与底部栏之间覆盖一层拦截点击的遮罩
            FrameLayout viewGroup = findViewById(android.R.id.content);
            // Waits for a layout pass because getBottom returns 0 before layout; the listener
            // removes itself after the first pass, so exactly one overlay is added.
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The overlay spans from the bottom of the title bar to the bottom of
                            // the toolbar, leaving the title bar outside it.
                            int top = rlReleaseTitle.getBottom();
                            int bottom = rlReleaseBottom.getBottom();
                            View view = new View(ReleaseTopicActivity.this);
                            view.setTop(top);
                            view.setBottom(bottom);
                            view.setBackgroundResource(R.color.transparent_half);
                            // Height is the distance between the two edges, e.g. a title ending at
                            // 150 px and a toolbar ending at 1800 px give a 1650 px overlay with a
                            // top margin of 150.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottom - top);
                            layoutParams.topMargin = top;
                            view.setLayoutParams(layoutParams);
                            // A clickable view consumes the taps that reach it, so the covered
                            // input and buttons do not receive them.
                            view.setClickable(true);
                            view.setEnabled(true);
                            viewGroup.addView(view);
                            viewGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
        }
    }

    /**
     * Inflates the activity card from the "act_data" extra. The begin time is treated as epoch
     * milliseconds and shown as "MM.dd HH:mm", e.g. "05.01 14:30".
     */
    private void showActItem() {
        actbean = (WonderfulItemEntity) getIntent().getSerializableExtra("act_data");
        View view = LayoutInflater.from(this).inflate(R.layout.item_actitem, null);

        TextView mName = view.findViewById(R.id.tv_actitem_name);
        ImageView mCover = view.findViewById(R.id.iv_actitem_cover);
        TextView mTime = view.findViewById(R.id.tv_actitem_time);
        TextView mPosition = view.findViewById(R.id.tv_actitem_position);
        ImageView mState = view.findViewById(R.id.iv_activity_state);

        llTopicContainer.addView(view);
        String time = SimpleDataFormateUtils.getDateByFormate(new Date(actbean.getFBeginTime()), "MM.dd HH:mm");
        mName.setText(actbean.getFName());
        Glide.with(this).load(actbean.getFCover()).error(R.drawable.default_grey).into(mCover);
        mPosition.setText(actbean.getFActivityPosition());
        mTime.setText(time);
        mState.setImageResource(actbean.getActivityStateRes());
    }
    /**
     * Hides the soft keyboard whenever the page leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }
    /**
     * Inflates the sound card from the "sound_data" extra; the cover is loaded only when a picture
     * URL is present, otherwise the layout's own image stays.
     */
    private void showSoundItem() {
        soundData = (SoundBean) getIntent().getSerializableExtra("sound_data");
        View view = LayoutInflater.from(this).inflate(R.layout.item_soundinfo, null);
        ImageView ivIamge = view.findViewById(R.id.item_si_picture);
        TextView tvName = view.findViewById(R.id.item_si_name);
        TextView tvAlbum = view.findViewById(R.id.item_si_albumname);
        // The card's delete button goes to onClick's item_si_delete case, which empties the
        // container and clears soundData.
        view.findViewById(R.id.item_si_delete).setOnClickListener(this);

        llTopicContainer.addView(view);
        if (!TextUtils.isEmpty(soundData.getFPicture())) {
            Glide.with(this).load(soundData.getFPicture()).
                    placeholder(R.mipmap.default_music).error(R.mipmap.default_music).into(ivIamge);
        }
        tvName.setText(soundData.getFName());
        tvAlbum.setText(soundData.getfAlbumName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles between the emoji panel and the soft keyboard. Opening the panel first
            // clears focus and hides the keyboard, so the KeyboardUtil listener does not
            // immediately hide the panel.
            case R.id.iv_release_emot:
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    panelRoot.setVisibility(View.GONE);
                    ivReleaseEmot.setImageResource(R.mipmap.rt_emotion);
                    KeyboardUtil.showKeyboard(etTextContent);
                } else {
                    panelRoot.setVisibility(View.VISIBLE);
                    if (panelRoot.getVisibility() == View.VISIBLE) {
                        ivReleaseEmot.setImageResource(R.mipmap.rt_keyboard);
                    }
                    etTextContent.clearFocus();
                    KeyboardUtil.hideKeyboard(etTextContent);
                }
                // The recorder panel shares space with the emoji panel and keyboard, so it is
                // closed whichever way the toggle went.
                if(rlAudioRecord.getVisibility() == View.VISIBLE){
                    rlAudioRecord.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_video_delete:
                DialogUtil.CommonDialogSureListener(this, "提示", "确定删除视频？", new DialogUtil.onSureListener() {
                    @Override
                    public void onSure() {
                        // Clearing videoPath makes the next send skip uploadVideo and continue
                        // with images or audio.
                        if (videoPath != null) {
                            videoPath = null;
                            rlVideo.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.iv_video_play:
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaPlayerActivity.open(this, videoPath);
                } else {
                    ToastUtils.showCustomeShortToast("视频链接为空");
                }
                break;
            case R.id.iv_audio:
                playPauseRecord();
                break;
            // After confirmation this only hides the recorded-clip row; the recorder object and
            // isNext are left as they are.
            case R.id.iv_delete:
                DialogUtil.CommonDialogSureListener(this, "提示", "确认删除该录音？", () -> rlAudio.setVisibility(View.GONE));
                break;
            // Both card delete ids end here; emptying the container and nulling soundData means
            // releaseTopic adds no sound share fields.
            case R.id.item_si_delete:
            case R.id.iv_sound_delete:
                DialogUtil.CommonDialogSureListener(view.getContext(), "提示", "确认是否删除？", () -> {
                    llTopicContainer.removeAllViews();
                    soundData = null;
                });
                break;
            // Opens the recorder only if it is hidden, hiding whichever view holds the keyboard
            // and the emoji panel.
            case R.id.iv_record:  //切换到录音
                if(rlAudioRecord.getVisibility()!=View.VISIBLE) {
                    rlAudioRecord.setVisibility(View.VISIBLE);
                    View focusedView = ((Activity) ivRecord.getContext()).getCurrentFocus();
                    if (focusedView != null) {
                        KeyboardUtil.hideKeyboard(focusedView);
                    }
                    panelRoot.setVisibility(View.GONE);

                }
                break;

            case R.id.mPlayRecord:
                playPauseRecord();
                break;

            // Deletes the last take and returns the recorder to its idle look. It also clears
            // isNext and disables send, so the next press cannot treat a deleted take as finished.
            case R.id.mDeleteRecord:
                if (mAudioRecorder != null) mAudioRecorder.deleteOldFile();
                mPlayRecord.setVisibility(View.INVISIBLE);
                mRecord.setVisibility(View.VISIBLE);
                mDeleteRecord.setVisibility(View.INVISIBLE);
                recordTxt.setText("按住说话");
                isNext = false;
                sendTopic.setEnabled(false);
                sendTopic.setImageResource(R.drawable.ic_next_unclickable);
                break;

            case R.id.tv_release_cancel:
                // Confirming finishes the page and then deletes the transcode and compression
                // directories.
                DialogUtil.showSureListenerDialog(view.getContext(), (dialog, which) -> {
                    finish();
                    deleteVideoAndImage();
                },"确定要放弃话题发布？", getResources().getString(R.string.giveup));
                hiddenKeyboard();
                break;
            // Clearing communityId makes releaseTopic post with an empty fCommunityId.
            case R.id.iv_delete_tips:
                communityTipsTv.setText(R.string.text_community_tips);
                communityId = "";
                tipsDeleteIv.setVisibility(View.GONE);
                break;
            case R.id.ib_send_topic:
                // Blocks repeat taps while sending. Each early exit below, and each failure or
                // success callback later in the chain, sets it clickable again.
                sendTopic.setClickable(false);
                String content = etTextContent.getText().toString().trim();
                Log.d("ReleaseTopicActivity", "onViewClicked: 发送消息");
                hiddenKeyboard();
                // The first send press after a successful take acts as "next". It shows the clip
                // row with its length and hides the recorder, but does not post; e.g. recodeTime
                // 12.4 becomes 12400 ms for millisToString.
                if (isNext) {
                    Log.d("ReleaseTopicActivity", "onViewClicked: isNext=true");
                    //已经录制完成，下一步
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    sendTopic.setImageResource(R.mipmap.ic_send_clickable);
                    rlAudio.setVisibility(View.VISIBLE);
                    float time = recodeTime * 1000;
                    tvAudio.setText(Util.millisToString((long) time));
                    rlAudioRecord.setVisibility(View.GONE);
                    ivRecord.setVisibility(View.GONE);
                    isNext = false;
                    if (content.length() > 2000) {
                        DialogUtil.showDialogNoCancel(ReleaseTopicActivity.this, null, "您写的话题已超过2000字上限 缩减字数后就可以发布啦", getResources().getString(R.string.iknow));
                        sendTopic.setClickable(true);
                        break;
                    }
                    sendTopic.setClickable(true);
                    break;
                }
                // Posts are limited to 2000 characters of trimmed text, matching the counter in
                // the watcher.
                if (content.length() > 2000) {
                    DialogUtil.showDialogNoCancel(ReleaseTopicActivity.this, null, "您写的话题已超过2000字上限 缩减字数后就可以发布啦", getResources().getString(R.string.iknow));
                    sendTopic.setClickable(true);
                    break;
                }
                if (mType != null && mType.equals("TEXT_TOPIC") && content.length() <= 0) {
                    DialogUtil.showDialogNoCancel(ReleaseTopicActivity.this, null, "您还没有输入任何内容", getResources().getString(R.string.iknow));
                    sendTopic.setClickable(true);
                    break;
                }
               // The trailing placeholder has a null path. Removing it here means the upload loop
               // only sees real images, and list.size() below counts only those.
               if (list != null && list.size() > 0) {
                   if (list.get(list.size() - 1).getPath() == null) {
                       list.remove(list.size() - 1);
                   }
               }

                // An empty post is rejected only when no topic type is set and there is no text,
                // image, recording path or video; typed posts may go out with no text.
                if (TextUtils.isEmpty(mType) && TextUtils.isEmpty(content)) {
                    if (list == null || list.size() == 0) {
                        if (mAudioRecorder == null || mAudioRecorder.getPath() == null) {
                            if (videoPath == null) {
                                ToastUtils.show(etTextContent.getContext(), "话题内容不能为空");
                                sendTopic.setClickable(true);
                                return;
                            }
                        }
                    }
                }

                int length = 0;
                if (list != null) {
                    length = list.size();
                }
                boolean hasAudio = false;
                if (mAudioRecorder != null) {
                    hasAudio = mAudioRecorder.audioExist();
                }
                mProgress.show();
                mProgress.setCanceledOnTouchOutside(false);
                isTaskOver = false;
                // Clearing the URL list at the start lets a retry after a failed send begin with
                // no leftover image URLs.
                imgPaths = "";
                // Video goes first. Its upload success calls uploadPic, which then handles the
                // images and finally the audio, so a video is never followed by Luban compression.
                if (videoPath !=null) {
                    uploadVideo(videoPath);
                }  else if (list != null && list.size() > 0) {
                    // The original-image flag of the first item decides for the whole batch:
                    // compress all images or upload all as they are.
                    if (!list.get(0).isOriginalImage) {
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            paths.add(list.get(i).getPath());
                        }
                        compressIndex = 0;
                        // Luban writes compressed copies into the compression directory; files
                        // under 200 KB are left uncompressed. Empty paths and GIFs are excluded by
                        // the filter.
                        Luban.with(this)
                                .load(paths)
                                .ignoreBy(200)
                                .setTargetDir(getPath())
                                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // Each result overwrites the path at compressIndex. Once
                                        // the count equals list.size(), index is reset and
                                        // uploading starts with the first image.
                                        list.get(compressIndex).setPath(file.getAbsolutePath());
                                        compressIndex++;
                                        if (list.size() == compressIndex) {
                                            index = 0;
                                            uploadPic(content);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A compression error stops the whole send: the dialog
                                        // closes and the button is enabled again.
                                        mProgress.cancel();
                                        isTaskOver = true;
                                        ToastUtils.showCustomeShortToast("文件上传失败，请重试");
                                        sendTopic.setClickable(true);
                                    }
                                }).launch();
                    } else {
                        index = 0;
                        uploadPic(content);
                    }
                }else {
                    // With no video and no images, uploadPic goes straight to uploadAudio, which
                    // uploads the recording or posts at once.
                    index = 0;
                    uploadPic(content);
                }
        }
    }

    /**
     * 开始录制声音
     */
    private void startRecord() {
        // Starts a take unless one is running. A new AudioRecorder is made for each take and its
        // old file deleted. If start throws, the state never becomes RECORD_ING, so the timer
        // thread started next exits its loop at once.
        if (RECODE_STATE != RECORD_ING) {
            stopSystemPlayer();
            mRecord.setImageResource(R.mipmap.topic_voice_recording);
            mAudioRecorder = new AudioRecorder("voice");
            mAudioRecorder.deleteOldFile(); //删除旧文件
            try {
                mAudioRecorder.start();//开始录制
                RECODE_STATE = RECORD_ING;
            } catch (IOException e) {
                e.printStackTrace();
            }
            createTimeThread();
        }
    }

    /**
     * 如果系统播放器在播放，则停止播放
     */
    public void stopSystemPlayer() {
        // Remembers whether the app's player was playing, so that ACTION_UP resumes it only in
        // that case.
        isPlaying = mController.isPlaying();
        if (isPlaying) {
            mController.pause();
        }
    }

    /**
     * 如果系统播放器有媒体且未在播放，则开始播放
     */
    public void restartSystemPlayer() {
        // Resumes the app's player only when it holds media and is paused; it does not check
        // whether playback was running before recording.
        if (mController.hasMedia()) {
            if (!mController.isPlaying()) {
                mController.play();
            }
        }
    }

    /**
     * 创建时间线程
     */
    private Thread recordThread;

    /**
     * A new thread is made for each take; it ends once RECODE_STATE leaves RECORD_ING.
     */
    public void createTimeThread() {
        recordThread = new Thread(mTimeThread);
        recordThread.start();
    }


    /**
     * 录音线程
     */
    private Runnable mTimeThread = new Runnable() {
        @Override
        public void run() {
            // The timer's recodeTime, reset to zero at each start, is the result sent to the
            // server; playback counts in playTime.
            recodeTime = 0.0f;
            // Each pass sleeps 200 ms and adds 0.2, so about 15 passes give roughly 3.0 s. Every
            // tick sends message 1 to refresh the clock on the main thread.
            while (RECODE_STATE == RECORD_ING) {
                // At the limit the loop posts message 0 without sleeping, and keeps doing so until
                // the handler moves the state to RECODE_ED.
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    mRecordHandle.sendEmptyMessage(0);
                } else {
                    try {
                        Thread.sleep(200);
                        recodeTime += 0.2;
                        mRecordHandle.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 录音计时回调
     */
    private Handler mRecordHandle = new Handler() {
        // Runs on the main thread. Message 0 is the automatic stop at MAX_TIME, 1 is a recording
        // tick and 2 is a playback tick. The clocks cast to int before multiplying, so 2.6 s is
        // shown as 2000 ms.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The state check means that, of the repeated 0 messages the timer may queue,
                    // only the first stops the recorder.
                    if (RECODE_STATE == RECORD_ING) {
                        RECODE_STATE = RECODE_ED;
                        try {
                            mAudioRecorder.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Recordings shorter than MIN_TIME (1 s) are rejected after stopping, and
                        // the page returns to the idle state.
                        if (recodeTime < MIN_TIME) {
                            recordTxt.setText("按住说话");
                            RECODE_STATE = RECORD_NO;
                            Toast.makeText(JNTVApplication.getAppContext(), "录制时间太短，请重新录制", Toast.LENGTH_SHORT).show();
                        } else {

                            // The automatic stop updates the views like a release does, but leaves
                            // isNext and the send button as they were.
                            mAudioRecorder.setDurtion((int) recodeTime);
                            recordTxt.setText(Util.millisToString((int) recodeTime * 1000));
                            //播放暂停按钮显示
                            mPlayRecord.setVisibility(View.VISIBLE);
                            mRecord.setVisibility(View.INVISIBLE);
                            mDeleteRecord.setVisibility(View.VISIBLE);
                        }
                        // Unlike ACTION_UP, this path resumes the app's player without checking
                        // whether it was playing before recording.
                        restartSystemPlayer();
                    }
                    break;
                case 1:
                    //显示时间
                    recordTxt.setText(Util.millisToString((int) recodeTime * 1000));
                    break;
                case 2:
                    recordTxt.setText(Util.millisToString((int) playTime * 1000));
                    break;
            }
        }
    };

    /**
     * 6.0以上权限获取
     * @return 是否已有录音权限
     */
    public boolean checkTakeRecordsPower() {
        // Returns true only when recording, reading and writing storage are all granted. Otherwise
        // it asks for them with request code 3 and returns false; the grant callback then starts a
        // take.
        mOperateType = 3;
        boolean hasFlag = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            hasFlag = true;
        } else {
            hasFlag = false;
            applyPermission();
        }
        return hasFlag;
    }

    /**
     * 按操作类型申请对应权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void applyPermission() {
        // The request code equals the operation type: 1 asks for camera and storage, 2 for storage
        // only, 3 for microphone and storage.
        switch (mOperateType) {
            case 1:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                break;
            case 2:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                break;
            case 3:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked: the first permission in each request, i.e.
                // camera for 1, reading storage for 2 and recording for 3.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "抱歉，没有权限，无法进行拍照~", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "抱歉，没有权限，无法浏览相册~", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                // When recording is granted, the take starts from this callback rather than from
                // the touch that triggered the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                } else {
                    Toast.makeText(this, "抱歉，没有权限，无法完成录音~", Toast.LENGTH_LONG).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean mStopRecordVoice;
    /**
     * Set true only after ACTION_UP accepts a take. It makes the next send press show the clip row
     * instead of posting, and is cleared by that press or by deleting the take.
     */
    private boolean isNext;

    /**
     * 录音按钮点击事件监听
     */
    private class RecordTouchListener implements View.OnTouchListener {
        /**
         * DOWN starts a take once permissions are held, UP stops and judges it, and CANCEL
         * discards it.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (checkTakeRecordsPower()) {
                        startRecord();
                        mStopRecordVoice = true;
                    }
                    break;
                // Acts only while recording, so an UP that follows a DOWN interrupted by the
                // permission dialog changes nothing.
                case MotionEvent.ACTION_UP:
                    //松开事件发生后执行代码的地方
                    if (RECODE_STATE == RECORD_ING) {
                        mRecord.setImageResource(R.mipmap.topic_voice_record);
                        RECODE_STATE = RECODE_ED;
                        try {
                            mAudioRecorder.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Takes under one second are rejected: the state returns to RECORD_NO and
                        // send stays disabled.
                        if (recodeTime < MIN_TIME) {
                            //录音时间过短
                            RECODE_STATE = RECORD_NO;
                            sendTopic.setEnabled(false); //声音录制不成功，不允许点击下一步
                            sendTopic.setImageResource(R.drawable.ic_next_unclickable);
                            ToastUtils.showShort("录制时间太短，请重新录制");
                            recordTxt.setText("按住说话");
                            // Writes the idle prompt again one second later on the main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordTxt.setText("按住说话");
                                }
                            }, 1000);
                        } else {
                            // The recorder stores whole seconds, e.g. 7.8 s is stored as 7.
                            mAudioRecorder.setDurtion((int) recodeTime);
                            recordTxt.setText(Util.millisToString((int) recodeTime * 1000));
                            mPlayRecord.setVisibility(View.VISIBLE);
                            mRecord.setVisibility(View.INVISIBLE);
                            mDeleteRecord.setVisibility(View.VISIBLE);
                            // A valid take enables send as "next"; the first press then runs the
                            // isNext branch in onClick.
                            isNext = true;
                            sendTopic.setEnabled(true);
                            sendTopic.setImageResource(R.drawable.ic_next_clickable);
                        }
                        // The app's player is resumed only if stopSystemPlayer found it playing
                        // when the take began.
                        if (isPlaying) {
                            restartSystemPlayer();
                        }
                    }
                    break;
                // A cancelled gesture discards the take it was recording and moves the state out
                // of RECORD_ING, which ends the timer loop.
                case MotionEvent.ACTION_CANCEL:
                    if (RECODE_STATE == RECORD_ING) {
                        mAudioRecorder.cancle();
                    }
                    RECODE_STATE = RECODE_ED;
                    recordTxt.setText("按住说话");
                    break;
                default:
                    break;
            }
            // Returning true consumes the gesture, so the view keeps receiving the MOVE, UP and
            // CANCEL events for this touch.
            return true;
        }
    }


    /**
     * True while the recording plays back; it also keeps mPlayThread's loop running.
     */
    private boolean playState = false; //播放状态

    /**
     * Toggles playback of the current take. Starting pauses the app's player and launches the
     * playback timer before preparing a new MediaPlayer on the recorder's file.
     */
    public void playPauseRecord() {
        stopSystemPlayer();
        if (!playState) {
            playState = true;
            Thread timeThread = new Thread(mPlayThread);
            timeThread.start();

            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(mAudioRecorder.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                //播放暂停按钮显示样式
                mPlayRecord.setImageResource(R.mipmap.topic_voice_stop);
                // When playback ends on its own, the flag is cleared, which also ends the playback
                // timer loop, and the play icon returns.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (playState) {
                        playState = false;
                        //播放暂停按钮显示样式
                        mPlayRecord.setImageResource(R.mipmap.topic_voice_play);
                    }
                });
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        } else {
            // Stopping releases the player only if it is still playing; playState is cleared
            // either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playState = false;
            //播放暂停按钮显示样式
            mPlayRecord.setImageResource(R.mipmap.topic_voice_play);
        }
    }

    private Runnable mPlayThread = new Runnable() {
        @Override
        public void run() {
            // Playback counts its elapsed time in playTime, so recodeTime keeps the recorded
            // length that the post later sends as fSoundDuration.
            playTime = 0.0f;
            // Counts in 200 ms steps and sends message 2 to show the time; the loop ends as soon
            // as playState turns false.
            while (playState) {
                try {
                    Thread.sleep(200);
                    playTime += 0.2;
                    mRecordHandle.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 七牛上传回调
    private final Handler mHandler = new UploadServiceHandler(this);

    /**
     * Last upload stage: uploads the recording if its file exists. Otherwise it posts right away,
     * so soundPath stays as it was.
     */
    public void uploadAudio(String content) {
        if (mAudioRecorder != null && mAudioRecorder.audioExist()) {
            if (!TextUtils.isEmpty(mAudioRecorder.getPath())) {
                getToken(mAudioRecorder.getPath());
            }
        } else {
            releaseTopic(content);
        }
    }

    /**
     * Large videos are transcoded first. The transcoder reports through the PLVideoSaveListener
     * methods below, and onSaveVideoSuccess uploads the new file; smaller ones are uploaded as
     * they are.
     */
    private void uploadVideo(String path) {
        // 码率过高且宽度超过720时先转码
        PLMediaFile mediaFile = new PLMediaFile(path);
        if (mediaFile.getVideoBitrate() > RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6] &&
                mediaFile.getVideoWidth() > 720) {
            int dstWidth = 720;
            // Keeps the aspect ratio with integer math, e.g. a 1080 × 1920 source gives 720 × 1920
            // × 720 / 1080 = 720 × 1280.
            int dstHeight = mediaFile.getVideoHeight() * dstWidth / mediaFile.getVideoWidth();
            // The output is a time-stamped mp4 in the video directory; the ".mp4" ending later
            // sends its upload result down the video branch.
            String output = RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrents() + "_transcoder.mp4";

            PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), path, output);
            transcodeStartResult = mShortVideoTranscoder.transcode(dstWidth, dstHeight, RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6], this);
            // Dismissing the progress dialog cancels a transcode that was accepted;
            // onSaveVideoCanceled then enables the button again.
            mProgress.setOnDismissListener(dialog -> {
                if (transcodeStartResult) {
                    mShortVideoTranscoder.cancelTranscode();
                }
            });
        } else {
            // getToken starts the upload; its success reaches UploadServiceHandler, which moves on
            // to images.
            getToken(path);
        }
    }

    @Override
    public void onProgressUpdate(float percentage) {

    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        // Uploads the transcoded file in place of the source.
        getToken(filePath);
    }

    /**
     * A failed transcode ends the send and enables the button again.
     */
    @Override
    public void onSaveVideoFailed(int errorCode) {
        mProgress.dismiss();
        ToastUtils.showShort("话题发布失败，请重试");
        sendTopic.setClickable(true);
    }

    @Override
    public void onSaveVideoCanceled() {
        mProgress.dismiss();
        sendTopic.setClickable(true);
    }

    /**
     * Launches from the topmost activity with the column card. Each overload uses its own request
     * code, and none passes "fColumnId", so mColumnId comes from the card or stays null.
     */
    public static void open(final String type, final ColumnEntity columnData, String communityId) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(currentActivity, ReleaseTopicActivity.class);
        intent.putExtra("topic_type", type);
        intent.putExtra("column_data", columnData);
        intent.putExtra("fCommunityId", communityId);
        currentActivity.startActivityForResult(intent, 8);
    }

    public static void open(final String type, final SoundBean soundData, String communityId) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(currentActivity, ReleaseTopicActivity.class);
        intent.putExtra("topic_type", type);
        intent.putExtra("sound_data", soundData);
        intent.putExtra("fCommunityId", communityId);
        currentActivity.startActivityForResult(intent, 16);
    }

    public static void open(final String type, final LiveBean liveData, String communityId) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(currentActivity, ReleaseTopicActivity.class);
        intent.putExtra("topic_type", type);
        intent.putExtra("live_data", (Parcelable) liveData);
        intent.putExtra("fCommunityId", communityId);
        currentActivity.startActivityForResult(intent, 19);
    }

    public static void open(final String type,final WonderfulItemEntity actData,String communityId) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(currentActivity, ReleaseTopicActivity.class);
        intent.putExtra("topic_type", type);
        intent.putExtra("act_data", (Serializable) actData);
        intent.putExtra("fCommunityId", communityId);
        currentActivity.startActivityForResult(intent, 20);
    }

    /**
     * Makes sure the compression directory exists, ignoring the mkdirs result, and returns it as
     * Luban's target.
     */
    private String getPath() {
        String path = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    private void hiddenKeyboard() {
        if(KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     * Leaving with back also deletes the transcode and compression directories.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteVideoAndImage();
    }

    /**
     * Deletes both working directories whole, including any files another send may still have in
     * them.
     */
    private void deleteVideoAndImage() {
        FileUtils.deleteDir(RecordSettings.VIDEO_STORAGE_DIR);
        FileUtils.deleteDir(RecordSettings.COMPRESS_PIC_STORAGE_DIR);
    }

    /**
     * 获取七牛token
     *
     * @param path
     */
    private void getToken(String path) {
        // Builds a random storage key from a UUID and the file's extension; for "topic_image"
        // posts the image size is inserted, e.g. "<uuid>*1080x720.jpg".
        File file = new File(path);
        String fileName = file.getName();
        // A name without a dot yields the whole name as the extension, because lastIndexOf returns
        // -1 and substring starts at 0.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("amr".equals(fileType)) {
            fileType = "mp3";
        }

        String imageSize = "";
        if ("topic_image".equals(mType)) {
       imageSize = "*" + list.get(index).width + "x" + list.get(index).height;}

        String key = UUID.randomUUID().toString() + imageSize + "." + fileType;
        HashMap<String, String> params = new HashMap<>();
        // The token request sends the user id, the key and a fixed type; the server's reply
        // carries the key, token and upload URL actually used.
        params.put("userid", loginUser.getUser_id());
        params.put("Key", key);
        params.put("Type", "dingdongfm3");

        PansoftRetrofitInterface service = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
        service.queryQiniuToken(params).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object o) {
                if (o != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String key = jsonObject.optString("key");
                        String token = jsonObject.optString("token");
                        String url = jsonObject.optString("url");
                        // optString returns "" for a missing field, so the empty-string checks are
                        // what catch an incomplete reply.
                        if (token == null || url == null ||
                                "".equals(token) || "".equals(url)) {
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.cancel();
                            }
                            ToastUtils.show(JNTVApplication.getAppContext(), "token认证错误");
                            isTaskOver = true;
                            sendTopic.setClickable(true);
                            return;
                        }

                        // A new single-thread executor per file runs the upload, which reports
                        // success or failure to mHandler with message 0 or -1.
                        ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
                        singleThreadPool.execute(new UploadQiniuFile("", path, key, token, url, mHandler,
                                false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed token request ends the send: the dialog closes and the button is clickable
            // again.
            @Override
            public void onError(String msg) {
                Log.d("ReleaseTopicActivity", "onError: 发送失败");
                ToastUtils.show(JNTVApplication.getAppContext(), msg);
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.cancel();
                }
                isTaskOver = true;
                sendTopic.setClickable(true);
            }
        });
    }

    /**
     * 发布话题
     *
     * @param content 文字内容
     */
    private void releaseTopic(String content) {
        // Builds the post body. The share object is filled by mType, and every uploaded URL
        // gathered by the chain goes in alongside the text.
        JSONObject jsonObject = new JSONObject();
        JSONObject shareObject = new JSONObject();
        try {
            if ("column".equals(mType)) {
                shareObject.put("fName", columnData.getFName());
                shareObject.put("fPicture", columnData.getFPicture());
                shareObject.put("fHostName", hostsName);
                shareObject.put("fShowTime", columnData.getFShowTime());//开栏时间
                shareObject.put("fCollectNum", columnData.getFCollectNum());
                // Column shares use mColumnId as the share id with type 0.
                shareObjectId = mColumnId;
                shareObjectType = 0;//话题类型 0-专栏,1-节目,2-声音,3-话题,4-资讯,5-活动,6-广告,7-视频,8-直播
            } else if ("sound".equals(mType)) {
                // A deleted sound card leaves soundData null, so the share object stays empty.
                if (soundData != null) {
                    shareObject.put("fName", soundData.getFName());//声音名称
                    shareObject.put("fPicture", soundData.getFPicture());//声音图片
                    shareObject.put("fAlbumName", soundData.getfAlbumName());//所属专辑
                    shareObject.put("fSoundUrl", soundData.getFSoundUrl());//声音url链接地址
                    shareObjectId = soundData.getFId();
                    shareObjectType = 2;//话题类型 0-专栏,1-节目,2-声音,3-话题......
                }
            } else if ("live".equals(mType)) {
                shareObject.put("fName", liveBean.getFName());//直播名称
                shareObject.put("fIcon", liveBean.getFIcon());//直播图片
                shareObject.put("fLiveStarttime", liveBean.getFLiveStarttime());//开始时间
                shareObject.put("fLiveEndtime", liveBean.getFLiveEndtime());//结束时间

                shareObjectId = liveBean.getFId();
                shareObjectType = 8;//话题类型 0-专栏,1-节目,2-声音,3-话题,4-资讯,5-活动,6-广告,7-视频,8-直播
            } else if ("act".equals(mType)) {
                shareObject.put("fCover", actbean.getFCover());
                shareObject.put("fName", actbean.getFName());
                shareObject.put("fBeginTime", actbean.getFBeginTime());
                shareObject.put("fEndTime", actbean.getFEndTime());
                shareObject.put("fActivityPosition",actbean.getFActivityPosition());
                Log.d("ReleaseTopicActivity", "releaseTopic: 活动："+actbean.getFActivityType());
                shareObject.put("fActivityType", actbean.getFActivityType());//活动类型
                shareObjectId = actbean.getFId();
                shareObjectType = 5;//话题类型 0-专栏,1-节目,2-声音,3-话题,4-资讯,5-活动
            }

            // A null community id is sent as an empty string.
            if (communityId == null || communityId.equals("")) {
                communityId = "";
            }
            Log.d("ReleaseTopicActivity", "releaseTopic: 社区ID：：：：：：" + communityId);
            jsonObject.put("fCommunityId", communityId);
            jsonObject.put("fTextContent", content);
            jsonObject.put("fPictureContent", imgPaths);
            // org.json removes a key when given null, so fVideoContent is left out when no video
            // was uploaded; the same holds for fSoundContent.
            jsonObject.put("fVideoContent", mVideoPath); // 视频地址
            if (!TextUtils.isEmpty(mVideoPath)){
               ReleaseVideoUtils.videoObject(jsonObject,mVideoPath,mVideoBean);
            }
            jsonObject.put("fSoundContent", soundPath);//语音地址
            jsonObject.put("fSoundDuration", (int) recodeTime);//语音时长
            jsonObject.put("fShareObject", shareObject.toString());//相关内容分享对象
            jsonObject.put("fShareObjectId", shareObjectId);//相关内容id 资讯id、专栏id、活动Id
            jsonObject.put("fSource", "1");
            // The share type is sent only with a non-empty share id; plain posts carry neither.
            if (!TextUtils.isEmpty(shareObjectId)) {
                jsonObject.put("fShareObjectType", shareObjectType);
            }

            // A checked live-topic switch binds the post to mColumnId and sends isBound 1.
            if (cbLivetopicSwitch.isChecked()) { //该专栏管理者是否勾选直播话题
                jsonObject.put("isBound", 1);
                jsonObject.put("fColumnId", mColumnId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Joins every field as key=value pairs separated by "#", e.g.
        // "fSource=1#fSoundDuration=12". An empty object returns before posting.
        Iterator iterator = jsonObject.keys();
        StringBuffer sb = new StringBuffer();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            String s = null;
            try {
                s = jsonObject.getString(next);
                String param = next + "=" + s;
                sb.append(param + "#");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sb.length() <= 0) {
            return;
        }
        sb.deleteCharAt(sb.length() - 1);

        // Headers carry the user id and an empty topic id.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        headerMap.put("topicid", "");
        // The request runs on the io scheduler and its result is handled on the main thread;
        // CommonObserver receives the progress dialog.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .postTopic(body, headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<PostResultBean>>(mProgress) {
                    @Override
                    public void onSuccess(@NonNull CommonResonseBean<PostResultBean> bean) {
                        // Only a successful response sets RESULT_OK. It sends a sticky event for
                        // sound shares, then closes the page and deletes the working directories;
                        // otherwise the page stays open.
                        if (bean.isSuccess()) {
                            setResult(RESULT_OK);
                            isTaskOver = true;
                            if (shareObjectType == 2) {
                                //声音发布后刷新一下列表页的项为已分享状态
                                EventBus.getDefault().postSticky(new SendSoundEvent(true));
                            }
                            finish();
                            deleteVideoAndImage();
                        }
                        sendTopic.setClickable(true);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        sendTopic.setClickable(true);
                        isTaskOver = true;
                        return super.onFailure(e);
                    }
                });
    }


    private int textWatcherSize;
    /**
     * Tracks the text length for the counter and the recorder-mode check, e.g. 2005 characters
     * show "-5字" in red.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            textWatcherSize = editable.length();
            int surplus = 2000 - textWatcherSize;
            tvInputNum.setText(surplus + "字");
            // Over 2000 characters the send icon turns grey; at or under, it shows the clickable
            // icon, whatever the recorder state.
            if (textWatcherSize > 2000) {
                tvInputNum.setTextColor(getResources().getColor(R.color.color_red_ed2820));
                sendTopic.setImageResource(R.mipmap.ic_send_unclickable);
            } else {
                tvInputNum.setTextColor(getResources().getColor(R.color.color_grey_8b939a));
                sendTopic.setImageResource(R.mipmap.ic_send_clickable);
            }
        }
    };

    /**
     * Only changes each checkbox's background; releaseTopic reads the live-topic switch's checked
     * state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.cb_livetopic_switch:
                if (isChecked) {
                    cbLivetopicSwitch.setBackgroundResource(R.mipmap.ic_check_on_clip);
                } else {
                    cbLivetopicSwitch.setBackgroundResource(R.mipmap.ic_check_off_grey);
                }
                break;
            case R.id.cb_comment_switch:
                if (isChecked) {
                    cbCommentSwitch.setBackgroundResource(R.mipmap.ic_check_on_clip);
                } else {
                    cbCommentSwitch.setBackgroundResource(R.mipmap.ic_check_off_grey);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any request's result that carries "photos", and only when the page was opened
        // with photos, since list is set only then.
        if (resultCode == Activity.RESULT_OK && data != null && list != null) {
            ArrayList<ImageItem> newList = data.getParcelableArrayListExtra("photos");
            if (newList != null && newList.size() < 9) {
                newList.add(new ImageItem());
            }
            if (newList != null) {
                list.clear();
                list.addAll(newList);
                mSendTopicImageAdapter.notifyDataSetChanged(list);
            }
        }
    }

    /**
     * 以回调方式打开发布话题页
     */

    public static void openForResult(@Nullable String columnId,
                                     @NonNull String communityId,
                                     @NonNull String topicType,
                                     @Nullable ArrayList<ImageItem> images,
                                     AvoidOnResult.Callback callback) {
        // The topmost activity must be an AppCompatActivity for AvoidOnResult. Passing "voice"
        // with both ids "-1" opens the plain recorder mode.
        AvoidOnResult avoidOnResult = new AvoidOnResult((AppCompatActivity) ActivityUtils.getTopActivity());
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ReleaseTopicActivity.class);
        intent.putExtra("fColumnId", columnId);
        intent.putExtra("fCommunityId", communityId);
        intent.putExtra("topic_type", topicType);
        if (images != null) {
            intent.putParcelableArrayListExtra("photos", images);
        }
        avoidOnResult.startForResult(intent, callback);
    }

    @Override
    public void imagePickClick() {
        // The last entry is removed before the list goes to the picker as the earlier selection.
        // The first item's original flag becomes the picker's default.
        ArrayList<ImageItem> copyList = new ArrayList<>(list);
        copyList.remove(copyList.size() - 1);
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(9)//设置选择的最大数
                .setColumnCount(4)//设置列数
                .setOriginal(true)//开启原图功能
                .mimeTypes(ImagePickerConfig.getMimeTypes())// 设置选择的图片格式
                .setSelectMode(1)//设置选择模式
                .setDefaultOriginal(list.get(0).isOriginalImage)
                .showCamera(true)//开启相机功能
                .setPreview(true)//是否开启预览功能
                .setLastImageList(copyList)//添加上次已经选择过的图片list
                .pick(ReleaseTopicActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> list) {
                        // A non-empty pick replaces the list, and a placeholder is added back when
                        // fewer than nine were chosen.
                        if (list != null && list.size() > 0) {
                            ReleaseTopicActivity.this.list.clear();
                            if (list.size() < 9) {
                                ImageItem imageItem = new ImageItem();
                                list.add(imageItem);
                            }
                            ReleaseTopicActivity.this.list.addAll(list);
                            mSendTopicImageAdapter.notifyDataSetChanged(ReleaseTopicActivity.this.list);
                        }
                    }
                });
    }

    @Override
    public void imagePreview(int currentPosition) {
        ArrayList<ImageItem> copyList = new ArrayList<>(list);
        // The trailing entry is removed only when its path is empty; the edited list comes back
        // with a placeholder below nine.
        if (TextUtils.isEmpty(copyList.get(copyList.size() - 1).getPath())) {
            copyList.remove(copyList.size() - 1);
        }
        ImagePicker.preview(this, new WeChatPresenter(), copyList, currentPosition, images -> {
            list.clear();
            list.addAll(images);
            if (list.size() < 9) {
                ImageItem imageItem = new ImageItem();
                list.add(imageItem);
            }
            mSendTopicImageAdapter.notifyDataSetChanged(list);
        });
    }

    /**
     * Starts or resumes image uploads at index, or goes on to audio when there are no images.
     */
    private void uploadPic(String content) {
        if (list != null && list.size() > 0) {
            getToken(list.get(index).getPath());
        } else {
            uploadAudio(content);
        }
    }


    /**
     * Drives the upload chain. Message 0 brings the local "path" and remote "url" and routes by
     * file kind; -1 is a failure. E.g. two images and a clip: image 0, image 1, uploadAudio, clip
     * upload, then releaseTopic.
     */
    public class UploadServiceHandler extends WeakHandler<ReleaseTopicActivity> {
        public UploadServiceHandler(ReleaseTopicActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone are dropped.
            ReleaseTopicActivity activity = getOwner();
            if (activity == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // 上传七牛成功
                case 0:
                    String path = bundle.getString("path");
                    // 上传成功，处理图片
                    if (ImageUtils.isImage(path)) {
                        imgPaths += bundle.getString("url") + ",";
                        index++;
                        if (index < list.size()) {
                            getToken(list.get(index).getPath());
                        } else {
                            uploadAudio(etTextContent.getText().toString().trim());
                        }
                    } else {
                        // An mp4 result stores the video URL and continues with images. Any other
                        // file is treated as the recording and triggers the post.
                        if(path.endsWith(".mp4")) {
                            mVideoPath = bundle.getString("url");
                            uploadPic(etTextContent.getText().toString().trim());
                        } else {
                            soundPath = bundle.getString("url");
                            releaseTopic(etTextContent.getText().toString().trim());
                        }
                    }
                    break;
                // 上传七牛失败
                case -1:
                    // A failed upload stops the chain: the dialog closes, the button is enabled
                    // again and a failure toast appears.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.cancel();
                    }
                    isTaskOver = true;
                    sendTopic.setClickable(true);
                    Toast.makeText(JNTVApplication.getAppContext(), R.string.upload_failure, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    }

}
