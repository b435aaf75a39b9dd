/*
 * Renders one topic (post) as a vertical card and handles every tap on it: author header, text,
 * images, voice clip, short video, an embedded shared object and the comment, share and like bar.
 * A host adapter builds the cell through a constructor, then calls setData for each bound row.
 * setData fills the views, and showShareItem chooses the text decoration and the embedded item by
 * the share object type. hideBottomView then trims the layout for whichever activity is on top.
 * Clicks funnel into onClick, which opens screens, drives the shared audio controller or sends
 * praise and collect requests whose callbacks write results back into the bound TopicEntity and
 * redraw it.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.MusicDetailActivity;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.adapter.MediaControlAdapter;
import com.eltevik.ddfm.adapter.NewSoundAdapter;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.TopicDetailFragment;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.interfaces.OnTopicListener;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.CenterAlignImageSpan;
import com.eltevik.ddfm.utils.CollectUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.ListUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.TopicUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 话题单元
 */
public class TopicCell extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row separator; setData hides it for the last item in a list and shows it otherwise, and it
     * is public so hosts can toggle it too.
     */
    public View itemDivideView;


    private static final String TAG = "TopicCell";

    /**
     * Taken from getContext() in init rather than the constructor argument; several branches test
     * its concrete activity type to decide navigation.
     */
    private Context mContext;

    private LinearLayout llTopicItem;

    private TextView anchorNameView;


    private CircleImageView anchorIconView;
    private LayoutInflater mInflater;
    private TextView txtContentView;

    private RelativeLayout audioLayout;
    private ImageView audioIconView;
    private TextView audioNameView;

    private ImageView playIcon;

    private CardView videoLayout;

    private ImageView videoThumb;

    private ImageView playBtn;
    private TextView updateTimeView;
    private TextView commentView;
    private TextView shareView;
    private TextView goodView;
    private TextView circleView;
    private TextView tv_community;
    private AnimationDrawable animationDrawable;
    private TopicEntity topicBean;
    /**
     * Entity currently bound by setData; every click branch reads it, so clicks are only
     * meaningful after at least one setData with a non-null bean.
     */
    private Parcelable parentBean;

    private MediaControlAdapter adapter;

    /**
     * Column the topic list belongs to, may be null; forwarded to the detail dialog and
     * TopicDetailNewActivity.
     */
    private String mColumnId;

    public static final int REQUESTCODE_PLAY_VIDEO = 0x06;

    private ImageView mIvCollect;
    /**
     * Mirror of topicBean.isCollect(), refreshed only by setCollectState, and passed to
     * CollectUtils so it knows which way to toggle.
     */
    private boolean mIsCollect;

    /**
     * 用于预览图片
     */
    private String[] images;
    /**
     * Image grid fed with the comma-split picture URLs from setData.
     */
    private TopicImagesView imageContentView;

    /**
     * Gate that lets only one praise or unpraise request be in flight; cleared in both the success
     * and error callbacks.
     */
    private boolean isTaskOver = true;

    private LoginUserEntity loginUser;
    private String mTopicID;
    /**
     * Local copies of the bean's praise flag and like count, loaded in setData and updated by the
     * praise callback before being written back to the bean.
     */
    private boolean isPraise;
    private int fLikeNum;
    private TopicAdapter mAdapter;

    private RelativeLayout mRlTopicBottom;
    /**
     * Shared audio controller singleton, set only by the adapter constructors; the one-argument
     * constructor leaves it null, which makes the video play button do nothing.
     */
    private PansoftAudioServiceController mController;
    public TopicAdapter.onSoundPlayListener mSoundListener;
    private TextView mTvReadCount;
    private OnTopicListener mOnTopicListener;
    /**
     * When true, the detail dialog and detail activity open in the independent-community mode; set
     * only by the last constructor.
     */
    private boolean mIndependentCommunityManager;
    private ImageView mIvUserType;
    private TextView mTvUserLevel;
    private TextView mTvCheckStatus;
    private RelativeLayout mRlTopLayout;

    /**
     * Minimal constructor with no adapter, audio controller or listeners, and with the circle
     * label left visible.
     */
    public TopicCell(Context context) {
        super(context);
        init(context, false, null);
    }

    public TopicCell(Context context, boolean isHideTopicIv, TopicAdapter adapter, MediaControlAdapter mediaAdapter,
            TopicDialogFragment.IReceiveResult iReceiveResult,
            TopicAdapter.onSoundPlayListener soundListener) {
        super(context);
        // Fields are assigned before init so that the whole view tree exists with the adapter,
        // controller and listener already in place.
        this.iReceiveResult = iReceiveResult;
        this.mAdapter = adapter;
        this.mController = PansoftAudioServiceController.getInstance();
        this.mSoundListener = soundListener;

        init(context, isHideTopicIv, mediaAdapter);
    }

    public TopicCell(Context context, boolean isHideTopicIv, TopicAdapter adapter, MediaControlAdapter mediaAdapter,
            TopicDialogFragment.IReceiveResult iReceiveResult,
            TopicAdapter.onSoundPlayListener soundListener, boolean mIndependentCommunityManager) {
        super(context);
        this.iReceiveResult = iReceiveResult;
        this.mAdapter = adapter;
        this.mController = PansoftAudioServiceController.getInstance();
        this.mSoundListener = soundListener;

        init(context, isHideTopicIv, mediaAdapter);
        // Assigned after init; init never reads this flag, so the order does not matter here.
        this.mIndependentCommunityManager = mIndependentCommunityManager;
    }

    public void init(Context context, boolean isHideTopicIv, MediaControlAdapter adapter) {
        // Inflates view_topic_cell into this layout, caches every child view and wires click
        // listeners; it must run before setData, which assumes the views are bound.
        mContext = getContext();


        mInflater = LayoutInflater.from(mContext);
        this.adapter = adapter;
        this.setOrientation(VERTICAL);//布局方向
        setBaselineAligned(false);
        // Keeps child views from taking focus, so the card itself keeps focus inside a list row
        // while children still receive clicks.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        View itemView = View.inflate(context, R.layout.view_topic_cell, this);
        mRlTopLayout = itemView.findViewById(R.id.rl_top_layout);
        llTopicItem = itemView.findViewById(R.id.ll_topic_item);
        anchorIconView = itemView.findViewById(R.id.iv_icon);

        anchorNameView = itemView.findViewById(R.id.tv_user_name);

        updateTimeView = itemView.findViewById(R.id.update_time);
        tv_community = itemView.findViewById(R.id.tv_community);
        mTvUserLevel = itemView.findViewById(R.id.tv_user_level);
        mIvUserType = itemView.findViewById(R.id.iv_user_type);
        mIvCollect = itemView.findViewById(R.id.iv_collect);
        mIvCollect.setOnClickListener(this);
        circleView = itemView.findViewById(R.id.txt_circle_name);


        // Only the initial state; setData sets this label to INVISIBLE on every bind whatever the
        // flag is.
        if (isHideTopicIv) {
            circleView.setVisibility(View.INVISIBLE);
        }

        ImageView dataRightView = findViewById(R.id.iv_data_right);//点击查看话题详情按钮

        mTvReadCount = itemView.findViewById(R.id.tv_read_count);
        mTvReadCount.setOnClickListener(this);
        // Decided once at construction from whichever activity is on top: in MyTopicActivity the
        // read counter replaces the detail arrow, and both lead to the same dialog in onClick.
        final Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (topActivity instanceof MyTopicActivity) {
            mTvReadCount.setVisibility(View.VISIBLE);
            dataRightView.setVisibility(View.GONE);
        } else {
            mTvReadCount.setVisibility(View.GONE);
            dataRightView.setVisibility(View.VISIBLE);
        }

        ImageView iv_line = itemView.findViewById(R.id.iv_line);
        playBtn = findViewById(R.id.iv_video_play);

        iv_line.setVisibility(View.INVISIBLE);
        playBtn.setVisibility(View.VISIBLE);

        txtContentView = findViewById(R.id.txt_content);

        imageContentView = findViewById(R.id.ll_images);
        audioLayout = findViewById(R.id.audio_content);

        videoLayout = findViewById(R.id.video_content);
        playIcon = findViewById(R.id.iv_play_audio);
        audioIconView = findViewById(R.id.iv_audio_icon);
        videoThumb = findViewById(R.id.video_thumb);
        videoThumb.setOnClickListener(this);

        audioNameView = findViewById(R.id.tv_audio_name);

        mRlTopicBottom = findViewById(R.id.rl_topic_bottom);
        mTvCheckStatus = findViewById(R.id.tv_check_status);
        commentView = findViewById(R.id.txt_comment);
        commentView.setOnClickListener(this);
        shareView = findViewById(R.id.txt_share);
        goodView = findViewById(R.id.txt_good);
        itemDivideView = findViewById(R.id.view_divideView);

        anchorIconView.setOnClickListener(this);

        // Cached login user; praiseOPt reads it again before each request, so a login made after
        // construction is still picked up.
        loginUser = LoginUserUtil.getLoginUser(mContext);


        anchorNameView.setOnClickListener(this);
        dataRightView.setOnClickListener(this);
        goodView.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        playBtn.setOnClickListener(this);
    }

    /**
     * 实现了TopicDialog的响应内容
     */
    private TopicDialogFragment.IReceiveResult iReceiveResult = null;

    /**
     * 单击监听程序
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; branches that read topicBean assume setData has bound a non-null
        // bean.
        switch (v.getId()) {
            case R.id.iv_icon:
            case R.id.tv_user_name: {
                // Avatar and nickname both open the author's home page using the creator user id.
                String userId = topicBean.getFCreateUserid();

                UserHomePageActivity.open(userId);

                break;
            }
            case R.id.txt_comment: {
                goToTopicDetail();//详情
                break;
            }

            case R.id.iv_data_right:
            case R.id.tv_read_count: {
                // Independent-community mode builds the dialog from the bean alone and attaches
                // the result callback afterwards; the other mode passes the callback, column id
                // and the currently displayed text straight into the factory.
                if (mIndependentCommunityManager) {
                    TopicDialogFragment fragment = TopicDialogFragment.getInstance(topicBean, null, true);
                    fragment.setCallBack(iReceiveResult);
                    // Uses the framework fragment manager of the top activity, so the dialog shows
                    // on whatever screen is in front, not necessarily the one that created the
                    // cell.
                    fragment.show(ActivityUtils.getTopActivity().getFragmentManager(), "topTopicDialog");
                } else {
                    TopicDialogFragment fragment = TopicDialogFragment.getInstance(iReceiveResult, topicBean, mColumnId, txtContentView.getText().toString(), false);
                    fragment.show(ActivityUtils.getTopActivity().getFragmentManager(), "detail");
                }
                break;
            }

            case R.id.iv_video_play: {
                // Without the shared controller (one-argument constructor) the play button is a
                // no-op, and the video page is not opened either.
                if (mController == null) {
                    return;
                }
                // Background audio is paused and the host is told to stop its own playback before
                // the short-video page opens, so the two never play at once.
                if (mController.isPlaying()) {//暂停当前声音
                    mController.pause();
                }
                if (mOnTopicListener != null) {
                    mOnTopicListener.onAudioStop();
                }
                //打开短视频播放页面
                TopicUtils.toShortVideoPlayActivity(topicBean);

                break;
            }
            case R.id.video_thumb: {
                //打开短视频播放页面
                TopicUtils.toShortVideoPlayActivity(topicBean);

                break;
            }
            case R.id.txt_good: {//点赞
                // Liking and sharing are allowed only when the check status is 1; any other status
                // ignores the tap silently.
                if (topicBean.getFCheckStatus() == 1) {
                    // loginToDo decides whether a user is logged in (the false argument is passed
                    // through as is); praiseOPt runs only when it returns true.
                    if (LoginUtils.loginToDo(v.getContext(), false)) {
                        praiseOPt();
                    }
                }

                break;
            }


            case R.id.txt_share: {
                // 分享
                if (topicBean.getFCheckStatus() == 1) {
                    share();
                }
                break;
            }
            case R.id.audio_content:
                // The bean's playing flag selects the request: "1" asks the listener to stop
                // (false), any other value asks it to start (true), along with the views it should
                // animate.
                if ("1".equals(topicBean.getPlaying())) {
                    if (mOnTopicListener != null) {
                        mOnTopicListener.onAudioPlay(position, playIcon, audioLayout, audioNameView, false, topicBean);
                    }
                } else {
                    if (mOnTopicListener != null) {
                        mOnTopicListener.onAudioPlay(position, playIcon, audioLayout, audioNameView, true, topicBean);
                    }
                }
                break;
            case R.id.ll_topic_item:
                // The share object type is an int turned into a string, so it is never empty; only
                // a null or blank share object id stops the navigation.
                String objecttypeStr = topicBean.getfShareObjectType() + "";

                String id = topicBean.getFShareObjectId();
                if (null == id) {
                    return;
                }
                if (TextUtils.isEmpty(objecttypeStr) || TextUtils.isEmpty(id.trim())) {
                    return;
                }

                Bundle bundle;
                switch (objecttypeStr) {
                    case "0":
                        // A shared column opens only when the cell lives directly in a
                        // ColumnActivity, started for a result with request code 16; elsewhere the
                        // tap does nothing.
                        if (mContext instanceof ColumnActivity) {
                            bundle = new Bundle();
                            bundle.putString("columnId", topicBean.getFShareObjectId());
                            bundle.putString("type", "community");

                            Intent intent = new Intent(mContext, ColumnActivity.class);
                            intent.putExtras(bundle);
                            ((ColumnActivity) mContext).startActivityForResult(intent, 16);
                        }
                        break;

                    case "2":
                        //跳转声音详情
                        Gson gson = new Gson();
                        // The shared sound is stored as JSON in the share object; its id is
                        // overwritten with the share object id so playback and the detail page use
                        // that id.
                        SoundBean soundBean = gson.fromJson(topicBean.getfShareObject(), SoundBean.class);
                        soundBean.setFId(topicBean.getFShareObjectId());
                        ArrayList<SoundBean> playList = new ArrayList<>();
                        playList.add(soundBean);
                        ArrayList<com.eltevik.ddfm.bean.Media> media = new ArrayList<>();
                        com.eltevik.ddfm.bean.Media media1 = Media.fromSoundBean(soundBean);
                        media.add(media1);

                        // The playback manager gets a one-item queue starting at index 0 before
                        // the player screen opens; the size check that follows is always true
                        // because one item was just added.
                        PlayControllManager.getInstance().setPlayInfo(media, 0, soundBean.getFName());
                        if (playList.size() > 0) {
                            PlayProgramActivity.open("from_sound", playList, 0);
                        }
                        break;
                    case "5":
                        WonderfulDetailActivity.open(topicBean.getFShareObjectId());
                        break;
                    case "8":
                        // Live rooms need a logged-in user; otherwise a toast asks the user to log
                        // in first and the login page opens.
                        boolean isLogin = LoginUtils.isSomeoneLogin(mContext);
                        if (isLogin) {
                            new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity()).goToLive(topicBean.getFShareObjectId());
                        } else {
                            ToastUtils.showCustomeShortToast("请先登录");
                            LoginActivity.open();
                        }
                        break;
                }
                break;
            case R.id.iv_collect:
                // Sends the toggle using the current mIsCollect; on the result callback the bean's
                // flag is flipped and setCollectState copies it back into mIsCollect and redraws
                // the icon.
                CollectUtils.collect(mTopicID, mIsCollect, "1", result -> {
                    topicBean.setCollect(!mIsCollect);
                    setCollectState();
                });
                break;

        }
    }


    /**
     * Builds a praise or unpraise request for this topic (object type "1") for the current user,
     * choosing the endpoint from isPraise, and returns at once if a previous request has not
     * finished.
     */
    private void praiseOPt() {
        if (isTaskOver) {
            isTaskOver = false;
            // Re-reads the login user here because the cached one from init may be stale; the
            // access token for the service comes from it too.
            loginUser = LoginUserUtil.getLoginUser(mContext);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("objectid", topicBean.getFId());
            hashMap.put("objecttype", "1");
            hashMap.put("userid", loginUser.getUser_id());
            if (!isPraise) {
                hashMap.put("os", "1");
            }
            PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator
                    .createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());

            // Example: isPraise false calls updatePraise with os="1", isPraise true calls
            // updateUnPraise without os; the callback then flips isPraise on success.
            Call<ResponseBody> updatePraise = isPraise ? pansoftRetrofitInterface.updateUnPraise(hashMap) :
                    pansoftRetrofitInterface.updatePraise(hashMap);

            if (!isPraise) {
                hashMap.put("os", "1");
            }
            updatePraise.enqueue(callback);
        }
    }

    /**
     * Shared by every request this cell sends; it mutates the cell's fields, so results land on
     * whichever bean is bound when the response arrives.
     */
    PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {


        @Override
        public void onSucc(Object result) {
            // A non-null result whose string form is empty clears the gate and sends the same
            // request again instead of updating the state.
            if (result != null && TextUtils.isEmpty(result.toString())) {
                isTaskOver = true;
                praiseOPt();
                return;
            }

            isTaskOver = true;
            String praisetext;
            // Success toggles the local state and the bean together; example: liked with 3 likes,
            // tap, unpraise succeeds, isPraise becomes false and fLikeNum 2, and the bean gets
            // setPraise(false) and setFLikeNum(2).
            if (isPraise) {  //已点赞点击取消点赞
                isPraise = false;
                topicBean.setPraise(false);
                fLikeNum -= 1;
                praisetext = "点赞取消成功";
            } else {//还未点赞点击点赞
                isPraise = true;
                topicBean.setPraise(true);
                fLikeNum += 1;
                praisetext = "话题点赞成功";
            }
            topicBean.setFLikeNum(fLikeNum);
            ToastUtils.show(JNTVApplication.getAppContext(), praisetext);

            setGoodStatus(isPraise);
            // A zero count shows the word 赞 in grey; a non-zero count shows the number, forced to
            // red only while praised, otherwise keeping the colour setGoodStatus(false) just
            // applied.
            if (fLikeNum == 0) {
                goodView.setText("赞");
                goodView.setTextColor(getResources().getColor(R.color.color_bebebe));
            } else {
                goodView.setText(fLikeNum + "");
                if (isPraise) {
                    goodView.setTextColor(getResources().getColor(R.color.color_dw_ff0000));
                }
            }
        }

        @Override
        public void onError(String msg) {
            // Failure only reopens the gate and shows the server message; the praise state and
            // count stay as they were.
            isTaskOver = true;
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
        }
    };

    public Boolean isVideoTopic() {
        // Reflects the last setData: true only when the bound topic had non-blank video content.
        return this.videoLayout.getVisibility() == View.VISIBLE;
    }

    public CardView getVideoLayout() {
        return this.videoLayout;
    }

    /**
     * Empty hook; completion of playback changes nothing in this cell.
     */
    public void playCompleted() {
    }

    /**
     * List position given to setData, passed to the audio listener and sound item so the host can
     * tell which row acted.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public String getVideoUrl() {
        // Raw video content field of the bound topic, handed out without checks.
        return topicBean.getFVideoContent();
    }

    public void open() {
        // Programmatic tap on the play button, running the same pause-then-open-video path as a
        // user click.
        this.onClick(playBtn);
    }

    /**
     * 进行话题单元的各种数据设置
     *
     * @param bean
     */
    public void setData(TopicEntity bean, @Nullable String columnId, int position, boolean isLastItem) {
        // Binds one topic: header, text, media blocks and counters, in that order; a null bean
        // hides the whole cell, though the position, column and null bean are still stored.
        this.position = position;
        this.topicBean = bean;
        this.mColumnId = columnId;
        if (bean != null) {
            this.setVisibility(View.VISIBLE);
            mTopicID = bean.getFId();
            bindUserLevel(bean.getFCreateUserLevel());
            bindUserType(bean.getFCreateUserType());
            String faceUrl = bean.getFCreateUserPic();
            final String nickName = bean.getFCreateUserName();


            Glide.with(mContext).load(faceUrl).dontAnimate().
                    placeholder(R.mipmap.default_anchor).
                    centerCrop().into(anchorIconView);
            anchorNameView.setText(nickName);

            mTvCheckStatus.setText(bean.getFCheckStatusStr());
            if (isLastItem) {
                itemDivideView.setVisibility(GONE);
            } else {
                itemDivideView.setVisibility(VISIBLE);
            }

            circleView.setVisibility(View.INVISIBLE);

            // A topic with no id is treated as still uploading and shows 正在上传... in place of its
            // release time.
            if (TextUtils.isEmpty(bean.getFId())) {
                updateTimeView.setText("正在上传...");
            } else {
                updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), bean.getFCheckTime()));
            }


            String fCommunityName = bean.getfCommunityName();
            // Read counter shows two lines, the number and then 阅读, for example 12 then 阅读.
            String readCountText = bean.getFReadNum() +
                    "\n" +
                    "阅读";
            mTvReadCount.setText(readCountText);

            if (!TextUtils.isEmpty(fCommunityName)) {
                tv_community.setVisibility(VISIBLE);
                tv_community.setText(fCommunityName);
                // Tapping the community name delegates navigation to the bean's own toPage.
                tv_community.setOnClickListener(v -> bean.toPage());
                tv_community.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.group_icon, 0, 0, 0);
            } else {
                tv_community.setVisibility(GONE);
            }

            // 设置图片
            String fPicStr = bean.getFPictureContent();
            // Pictures are one comma-separated string; example "a.jpg,b.jpg" gives two images for
            // the grid and for onItemClick preview.
            if (!TextUtils.isEmpty(fPicStr) && !TextUtils.isEmpty(fPicStr.trim())) {
                imageContentView.setVisibility(View.VISIBLE);
                images = fPicStr.split(",");
                imageContentView.setVisibility(VISIBLE);
                imageContentView.setImages(images);
            } else {
                imageContentView.setVisibility(View.GONE);
            }

            // 设置音频内容
            if (bean.getFSoundContent() != null &&
                    (!TextUtils.isEmpty(bean.getFSoundContent())) && (!TextUtils.isEmpty(bean.getFSoundContent().trim()))) {
                audioLayout.setVisibility(VISIBLE);
                // Playing flag "0" draws the idle voice bubble; any other value draws the pressed
                // style, so state set by the audio listener survives rebinding.
                if ("0".equals(bean.getPlaying())) {
                    this.audioLayout.setBackgroundResource(R.mipmap.yuyin_normal);
                    this.audioNameView.setTextColor(getResources().getColor(R.color.color_254796));
                } else {
                    this.audioLayout.setBackgroundResource(R.mipmap.yuyin_pressed);
                    this.audioNameView.setTextColor(getResources().getColor(R.color.black));
                }
                // Duration is stored in seconds and converted to milliseconds for formatting.
                audioNameView.setText(Util.millisToString(bean.getFSoundDuration() * 1000));

            } else {
                audioLayout.setVisibility(GONE);
            }


            // 设置视频内容
            if (bean.getFVideoContent() != null && (!TextUtils.isEmpty(bean.getFVideoContent()))
                    && (!TextUtils.isEmpty(bean.getFVideoContent().trim()))) {
                videoLayout.setVisibility(VISIBLE);

                // Aspect ratio from the stored video size; example 1920x1080 gives 1.78, above
                // 1.5, so the card spans the width at 107dp high, while 720x1280 gives 0.56 and
                // gets two thirds of the screen width at 200dp. A zero height gives Infinity
                // (wide) or, with a zero width too, NaN (tall).
                double size = (double) bean.getFVideoWidth() / (double) bean.getFVideoHeight();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();

                if (size > 1.5) {
                    params.height = (int) (JNTVApplication.getAppContext().getResources().getDimension(R.dimen._107dp));
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;

                } else {
                    params.width = ScreenUtils.getScreenWidth() / 3 * 2;
                    params.height = (int) (getResources().getDimension(R.dimen._200dp));
                }
                videoLayout.setLayoutParams(params);

                RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(bean.getFVideoFirstImage())
                        .placeholder(R.mipmap.default_icon);
                requestBuilder.into(videoThumb);

            } else {
                videoLayout.setVisibility(GONE);
            }

            // Normalises line breaks through JSON escaping: each \r becomes \n, and escaped pairs
            // of \n collapse into one in a single pass. Example "a\r\nb" becomes "a\n\nb" and then
            // "a\nb", while three newlines in a row come out as two.
            JSONObject jsonObject = new JSONObject();
            final String tempStr = bean.getFTextContent();
            jsonObject.put("tempStr", tempStr);
            com.alibaba.fastjson.JSONObject tempObject = JSON.parseObject(jsonObject.toJSONString()
                    .replace("\\r", "\\n").replace("\\n\\n", "\\n"));

            showShareItem(tempObject.getString("tempStr"), bean.getfShareObjectType() + "", bean.getfShareObject());


            String fCommentNum = bean.getFCommentNum() + "";

            commentView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_review_normal, 0, 0, 0);
            // Counts are ints turned into strings, so the empty check never fires; only "0" falls
            // back to the label 评论 (and 分享 below).
            if (!(TextUtils.isEmpty(fCommentNum)) && !"0".equals(fCommentNum)) {
                commentView.setText(bean.getFCommentNum() + "");
            } else {
                commentView.setText("评论");
            }

            String fShareNum = bean.getFShareNum() + "";

            shareView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.arrow_share_grey, 0, 0, 0);
            if (!(TextUtils.isEmpty(fShareNum)) && !"0".equals(fShareNum)) {
                shareView.setText(bean.getFShareNum() + "");
            } else {
                shareView.setText("分享");
            }

            // Loads the local like state from the bean so the praise callback starts from the
            // bound topic's values.
            fLikeNum = bean.getFLikeNum();

            isPraise = bean.isPraise();
            if (fLikeNum == 0) {
                goodView.setText("赞");
                goodView.setTextColor(getResources().getColor(R.color.color_bebebe));
            } else {
                goodView.setText(fLikeNum + "");
            }

            if (isPraise) {
                setGoodStatus(true);
            } else {
                setGoodStatus(false);
            }


        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the collect icon visible and syncs mIsCollect from the bean; it is called only for
     * detail contexts and after a collect result.
     */
    private void setCollectState() {
        mIvCollect.setVisibility(View.VISIBLE);
        mIsCollect = topicBean.isCollect();
        if (mIsCollect) {
            mIvCollect.setImageResource(R.mipmap.ic_collected_grey_txt);
        } else {
            mIvCollect.setImageResource(R.mipmap.ic_uncollect_blue_txt);
        }
    }

    private void bindUserType(String fCreateUserType) {
        // Type "20" and "30" each show a badge; null or any other value hides it.
        if (fCreateUserType != null && fCreateUserType.equals("20")) {
            mIvUserType.setVisibility(View.VISIBLE);
            mIvUserType.setImageResource(R.mipmap.personal_user_vip_3);

        } else if (fCreateUserType != null && fCreateUserType.equals("30")) {
            mIvUserType.setVisibility(View.VISIBLE);
            mIvUserType.setImageResource(R.mipmap.personal_user_vip_4);

        } else {
            mIvUserType.setVisibility(View.GONE);
        }

    }

    private void bindUserLevel(int fCreateUserLevel) {
        // Levels of 0 or below hide the badge; example 5 shows Lv.5.
        if (fCreateUserLevel > 0) {
            mTvUserLevel.setVisibility(VISIBLE);
            mTvUserLevel.setText("Lv." + fCreateUserLevel);
        } else {
            mTvUserLevel.setVisibility(GONE);
        }

    }


    /**
     * Sets the text line and rebuilds the embedded item area. A shared object with a known type
     * gets an icon prefix and a default caption when the text is empty; a sound-list topic gets
     * the voice icon; plain text is shown as is.
     */
    private void showShareItem(String tempStr, String objecttypeStr, String shareData) {
        String id = topicBean.getFShareObjectId();
        // Starts as the voice icon, which case "2" keeps; unknown types reset it to 0, so the text
        // is shown without an icon.
        int drawableTxt = R.mipmap.topic_voice;
        if (!TextUtils.isEmpty(objecttypeStr) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(id.trim())) {
            switch (objecttypeStr) {
                case "0":
                    drawableTxt = R.mipmap.topic_column;
                    tempStr = TextUtils.isEmpty(tempStr) ? "转发栏目" : tempStr;
                    break;
                case "2":
                    tempStr = TextUtils.isEmpty(tempStr) ? "转发声音" : tempStr;
                    break;
                case "5":
                    drawableTxt = R.mipmap.topic_other_activity;
                    tempStr = TextUtils.isEmpty(tempStr) ? "转发活动" : tempStr;
                    break;
                case "8":
                    drawableTxt = R.mipmap.topic_other_live;
                    tempStr = TextUtils.isEmpty(tempStr) ? "转发直播" : tempStr;
                    break;
                default:
                    drawableTxt = 0;
                    break;
            }
            if (drawableTxt != 0) {
                setTxtContent(tempStr, drawableTxt);
            } else {
                txtContentView.setVisibility(VISIBLE);
                txtContentView.setText(SmileUtils.getSmiledText(tempStr));
            }
        } else if (topicBean.getSoundBeans() != null && topicBean.getSoundBeans().size() > 0) {
            setTxtContent(TextUtils.isEmpty(tempStr) ? "我发布了" + topicBean.getObjNum() + "条声音，快来听听吧" : tempStr, R.mipmap.topic_voice);

        } else {
            if (TextUtils.isEmpty(tempStr)) {
                txtContentView.setVisibility(GONE);
            } else {
                txtContentView.setVisibility(VISIBLE);
                // The detail activity shows the full text; list contexts cut it at 150 characters
                // and add a coloured ..全文 marker.
                if (getContext() instanceof TopicDetailNewActivity) {
                    txtContentView.setText(SmileUtils.getSmiledText(tempStr));
                } else {
                    if (tempStr.length() > 150) {
                        CharSequence subText = tempStr.subSequence(0, 150);
                        SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(subText).append("..全文")
                                .setForegroundColor(mContext.getResources().getColor(R.color.color_254796)).create();
                        txtContentView.setText(SmileUtils.getSmiledText(spannableStringBuilder));
                    } else {
                        txtContentView.setText(SmileUtils.getSmiledText(tempStr));
                    }
                }
            }
        }

        // The embedded area is cleared on every bind because cells are reused; the card itself
        // becomes the click target that onClick routes by share type.
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);

        if (topicBean.getSoundBeans() != null && topicBean.getSoundBeans().size() > 0) {
            // Sound-list topics replace the embedded area with a horizontal list, hide the bottom
            // action bar and disable tapping the text.
            View sView = mInflater.inflate(R.layout.item_topic_sound_new, null);
            llTopicItem.removeAllViews();
            llTopicItem.addView(sView);

            mRlTopicBottom.setVisibility(View.GONE);
            updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), topicBean.getFCheckTime()));

            RecyclerView recyclerView = sView.findViewById(R.id.recycler_content);

            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(mLayoutManager);
            }

            final List<SoundBean> soundBeans = topicBean.getSoundBeans();
            recyclerView.setVisibility(View.VISIBLE);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
            itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.shape_sound_divider_line));
            recyclerView.addItemDecoration(itemDecoration);
            if (soundBeans != null && soundBeans.size() > 0) {
                // Sounds are grouped by ListUtils.splistList with 3; at 21 or more sounds a null
                // group is appended, and the adapter's callback opens the music detail for the
                // first sound's group id.
                List<List<SoundBean>> resultList = ListUtils.splistList(soundBeans, 3);
                if(soundBeans.size()>=21){
                    resultList.add(null);
                }
                NewSoundAdapter adapter = new NewSoundAdapter(resultList,()->{
                    MusicDetailActivity.open(soundBeans.get(0).getFGroupId(), topicBean.getCreaterUser() ,topicBean.getObjNum(),Dynamic.formatCommentReleaseTime(new Date(), topicBean.getFCrdate() + ""));
                });
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(GONE);
            }

            txtContentView.setEnabled(false);
        } else {
            mRlTopicBottom.setVisibility(View.VISIBLE);
            txtContentView.setEnabled(true);
            // Regular topics keep the action bar and make the text open the topic detail.
            txtContentView.setOnClickListener(v -> goToTopicDetail());
        }


        // Must run after the bottom bar visibility above, since it may hide the bar again for
        // detail and live-chat screens.
        hideBottomView();


        // Blank share ids stop here, so no embedded item is added for plain or sound-list topics.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id.trim())) {
            return;
        }

        switch (objecttypeStr) {
            case "0":
                TopicUtils.showColumnItem(mInflater, llTopicItem, shareData, topicBean.getFShareObjectId());
                break;
            case "2":
                TopicUtils.showSoundItem(mInflater, llTopicItem, shareData, topicBean.getFShareObjectId(), mSoundListener, position, mOnTopicListener);
                break;
            case "5":
                // Activity (type 5) and live (type 8) shares both use the live-style item layout,
                // fed from entities parsed from the share JSON by two different parsers.
                WonderfulItemEntity wonderfulItemEntity = JSON.parseObject(shareData, WonderfulItemEntity.class);
                TopicUtils.showLiveItem(mInflater, llTopicItem, wonderfulItemEntity.getFName(), wonderfulItemEntity.getFBeginTime(), wonderfulItemEntity.getActivityStateRes(),
                        wonderfulItemEntity.getFCover(), wonderfulItemEntity.getFActivityPosition());
                break;
            case "8":
                LiveBean liveBean = GsonUtils.gsonToBean(shareData, LiveBean.class);
                TopicUtils.showLiveItem(mInflater, llTopicItem, liveBean.getFName(), liveBean.getFLiveStarttime(), liveBean.getTipsResource(),
                        liveBean.getFIcon(), "");
                break;
        }

    }

    private void hideBottomView() {
        // In the main activity the bar is hidden only while the home pager shows a
        // TopicDetailFragment; in TopicDetailNewActivity always. Both cases also show the collect
        // icon.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof NewMainActivity || activity instanceof TopicDetailNewActivity) {
            if (activity instanceof NewMainActivity) {

                final FragmentManager fm = ((NewMainActivity) activity).getSupportFragmentManager();
                final Fragment fragment = fm.findFragmentByTag("HomeFragment");
                if (fragment != null) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    if (homeFragment.homeVp != null) {
                        // Looks up the visible page by the pager index in HomeFragment's fragments
                        // list, so that list must line up with the pager's pages.
                        int position = homeFragment.homeVp.getCurrentItem();
                        Fragment currentFragment = homeFragment.fragments.get(position);
                        if (currentFragment instanceof TopicDetailFragment) {
                            setCollectState();
                            mRlTopicBottom.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                setCollectState();
                mRlTopicBottom.setVisibility(View.GONE);
            }
        }
        if (activity instanceof LiveChatActivity) {//直播聊天室内部，隐藏顶部和底部布局
            // Inside the live chat room the header and the action bar are both hidden.
            mRlTopLayout.setVisibility(GONE);
            mRlTopicBottom.setVisibility(GONE);
        }


    }

    private void goToTopicDetail() {
        // Opens the topic detail from the top activity using the bound id and column; null topic
        // id is passed through when the topic is still uploading.
        TopicDetailNewActivity.open(ActivityUtils.getTopActivity(), mTopicID, mColumnId, null, mIndependentCommunityManager);


    }

    /**
     * 设置文字内容
     *
     * @param content
     */
    private void setTxtContent(final String content, int id) {
        // The leading 图 is a placeholder character that the image span covers, so the icon sits
        // before the text; the space after it keeps a gap.
        final SpannableString spanString = new SpannableString("图 " + content);
        Drawable d = this.getResources().getDrawable(id);
        // Icon size is fixed at 26x14 dp, so every type icon is drawn at the same size whatever
        // its source size.
        d.setBounds(0, 0, FileUtil.dip2px(mContext, 26), FileUtil.dip2px(mContext, 14));
        final ImageSpan imageSpan = new CenterAlignImageSpan(d);
        spanString.setSpan(imageSpan, 0, 1, 1);
        txtContentView.setVisibility(VISIBLE);
        txtContentView.setEllipsize(TextUtils.TruncateAt.END);
        // The length counts the two placeholder characters, so at most 148 characters of real text
        // remain before the ...全文 marker.
        if (spanString.length() > 150) {
            SpannableString spannableString = (SpannableString) spanString.subSequence(0, 150);
            SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(spannableString).append("...全文")
                    .setForegroundColor(mContext.getResources().getColor(R.color.color_254796)).create();
            txtContentView.setText(SmileUtils.getSmiledText(spannableStringBuilder));
        } else {
            txtContentView.setText(SmileUtils.getSmiledText(spanString));
        }

    }


    public void setGoodStatus(boolean status) {
        // Praised uses the red pressed icon and red text; not praised uses the normal icon with
        // the title colour, which setData and the callback may then override for a zero count.
        if (status) { // 修改为红色的图标
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_pressed, 0, 0, 0);
            goodView.setTextColor(getResources().getColor(R.color.color_dw_ff0000));
        } else {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_normal, 0, 0, 0);
            goodView.setTextColor(getResources().getColor(R.color.browser_title_color));
        }
    }

    public int getRealSize(int size) {
        // Thin pass-through to FileUtil using this view's context.
        return FileUtil.getRealSize(size, getContext());
    }

    /**
     * 弹出分享对话框
     */
    public void share() {
        // Sharing is handed entirely to ShareConstant with the bound topic; onClick calls it only
        // for topics whose check status is 1.
        ShareConstant.methodToshareTopic(topicBean, mContext,
                false);
    }

    /**
     * 仅用来预览图片
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the preview at the tapped index over the URLs last split in setData.
        ImageUtils.preview(images, getContext(), position);
    }


    public void setOnTopicListener(OnTopicListener onTopicListener) {
        // Receives audio play and stop requests and the sound item events; each audio-related
        // branch checks it for null before use.
        mOnTopicListener = onTopicListener;
    }

    /**
     * Exposed so hosts can adjust the action bar after binding.
     */
    public RelativeLayout getRlTopicBottom() {
        return mRlTopicBottom;
    }
}
