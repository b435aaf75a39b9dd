/*
 * Renders one topic post as a list cell hosted by Tangram: author avatar, level and type badges,
 * time, community, text with an optional shared-object icon and embedded card, audio and video
 * blocks, and comment, share and like counts. postBindView parses the cell's "items" JSON and
 * hands the first entity to setData, which stores the bean, position and column id in fields that
 * the click handlers read later. One onClick dispatches by view id to navigation, the video
 * player, inline audio playback, the share dialog, sharing and the like request. Inline audio uses
 * its own MediaPlayer and pauses the shared PansoftAudioServiceController first, remembering in
 * mPlayServiceIsPlaying whether to resume it afterwards. The like flow keeps isPraise and fLikeNum
 * in step with the bean, and isTaskOver lets only one like request run at a time.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.anchor_circle.AnchorCircleActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.adapter.MediaControlAdapter;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.interfaces.OnTopicListener;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.CenterAlignImageSpan;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.TopicUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 类描述：话题条目
 */
@Deprecated
public class TopicCell1 extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ITangramViewLifeCycle
{
    /**
     * Assigned by setData and read by every branch of onClick, so setData must run before any
     * click reaches this cell.
     */
    private TopicEntity topicBean;
    /**
     * Picture URLs from the last bind that had pictures, split on commas in setData and handed to
     * the image preview by onItemClick.
     */
    private String[] images;
    /**
     * Chooses in praiseOPt between the unpraise and praise endpoints; it flips only after the
     * server reports success.
     */
    private boolean isPraise;
    private int fLikeNum;
    private CircleImageView anchorIconView;
    private TextView anchorNameView;
    private TextView updateTimeView;
    private TextView txtContentView;
    private TextView audioNameView;
    private TextView shareView;
    private TextView goodView;
    private TextView commentView, tv_community;
    private LinearLayout llPic;
    private RelativeLayout audioLayout;
    private CardView videoLayout;
    private ImageView playIcon;
    private ImageView audioIconView;
    private ImageView videoThumb;
    private TopicAdapter mAdapter;
    private LinearLayout llTopicItem;
    private TextView circleView;
    private ImageView playBtn;
    /**
     * Index passed to MediaPlayerActivity as "index" and to the embedded sound card; postBindView
     * always sets it to 0.
     */
    private int position;
    private AnimationDrawable animationDrawable;
    private ImageView mIvUserType;
    private TextView mTvUserLevel;
    private TopicDialogFragment.IReceiveResult iReceiveResult = null;
    /**
     * True while no like request is pending; praiseOPt clears it and both callback paths set it
     * back.
     */
    private boolean isTaskOver = true;
    private LoginUserEntity loginUser;
    private LayoutInflater mInflater;
    private TopicAdapter.onSoundPlayListener mSoundListener;
    private Parcelable parentBean;
    private static final String TAG = "TopicCell1";
    private TextView mTvCheckStatus;
    private MediaControlAdapter adapter;
    /**
     * Tracks whether the inline audio clip was started by the last click on the audio block, so
     * the next click stops it instead.
     */
    private boolean mIsPlay = false;
    /**
     * Shared background audio controller, paused while an inline clip or a video plays.
     */
    private PansoftAudioServiceController mController;
    /**
     * Request code used for every startActivityForResult call that opens MediaPlayerActivity from
     * this cell.
     */
    public static final int REQUESTCODE_PLAY_VIDEO = 6;
    private Context mContext;
    /**
     * Column id from the last setData, forwarded to the share dialog.
     */
    private String mColumnId;
    private OnTopicListener mOnTopicListener;

    /**
     * Every constructor delegates to init, so the layout is inflated and the listeners are wired
     * whichever way the view is created.
     */
    public TopicCell1(Context context)
    {
        super(context);
        init();
    }

    public TopicCell1(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TopicCell1(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, caches the child views in fields and registers this cell
     * as their click listener; the embedded card container gets its listener later in
     * showShareItem and the community label in setData.
     */
    public void init()
    {
        mController = PansoftAudioServiceController.getInstance();
        mContext = getContext();
        mInflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
        setBaselineAligned(false);
        // Child views cannot take focus, so focus stays with the cell as a whole.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // With this view passed as root the children are attached directly, and the returned view
        // is this cell itself, so v.findViewById and findViewById below search the same tree.
        View v = inflate(getContext(), R.layout.recommend_item_topic_item1, this);
        llTopicItem = v.findViewById(R.id.ll_topic_item);
        anchorIconView = v.findViewById(R.id.iv_icon);
        anchorNameView = v.findViewById(R.id.tv_name);
        updateTimeView = v.findViewById(R.id.tv_update_time);
        tv_community = v.findViewById(R.id.tv_community);
        mTvUserLevel = v.findViewById(R.id.tv_user_level);
        mIvUserType = v.findViewById(R.id.iv_user_type);
        circleView = v.findViewById(R.id.circle_view);

        ImageView moreIcon = v.findViewById(R.id.iv_more);
        playBtn = findViewById(R.id.img_play);
        // INVISIBLE rather than GONE keeps the space of the hidden icon so the header layout does
        // not shift.
        moreIcon.setVisibility(View.INVISIBLE);
        playBtn.setVisibility(View.VISIBLE);

        txtContentView = findViewById(R.id.txt_content);
        txtContentView.setOnClickListener(this);

        llPic = findViewById(R.id.ll_pic);
        audioLayout = findViewById(R.id.fl_audio_surface);
        videoLayout = findViewById(R.id.cv_video);
        playIcon = findViewById(R.id.iv_play);
        audioIconView = findViewById(R.id.iv_audio_icon);
        videoThumb = findViewById(R.id.iv_video_thumb);

        audioNameView = findViewById(R.id.tv_audio_name);
        mTvCheckStatus = findViewById(R.id.tv_cell_top_check);

        commentView = findViewById(R.id.tv_comment);
        commentView.setOnClickListener(this);
        shareView = findViewById(R.id.tv_share);
        goodView = findViewById(R.id.tv_good);

        anchorIconView.setOnClickListener(this);
        ImageView ivShare = findViewById(R.id.iv_share);

        // Loaded once here; praiseOPt loads the user again before each request so a login made
        // after construction is used.
        loginUser = LoginUserUtil.getLoginUser(mContext);
        loginUser.getUser_type();

        Log.d(TAG, "init:刷新了 ");
        ivShare.setOnClickListener(this);
        goodView.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        playBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Each branch matches one clickable view; ids that match no branch are ignored.
        int id = v.getId();
        if (id == R.id.iv_icon)
        {
            UserHomePageActivity.open(topicBean.getFCreateUserid());
        }
        else if (id == R.id.txt_content || id == R.id.tv_comment)
        {
            // 话题详情
            Intent intent = new Intent(ActivityUtils.getTopActivity(), TopicDetailNewActivity.class);
            // Opens the detail screen with the whole bean, an audio position of -1 and an empty
            // column id.
            String topicid = topicBean.getFId();
            intent.putExtra("topic_bean", topicBean);
            intent.putExtra("andioPos", -1);
            intent.putExtra("topicid", topicid);
            intent.putExtra("columnid", "");
            ActivityUtils.startActivity(intent);
        }
        else if (id == R.id.ll_topic_item)
        {
            // Concatenation turns the share type into text such as "2", which is matched against
            // the string case labels below.
            String fShareObjectType = "" + topicBean.getfShareObjectType();
            String fShareObjectId = topicBean.getFShareObjectId();
            // Checked first because the trim call below would throw on a null id.
            if (fShareObjectId == null)
            {
                return;
            }
            if (TextUtils.isEmpty(fShareObjectType) || TextUtils.isEmpty(fShareObjectId.trim()))
            {
                return;
            }
            switch (fShareObjectType)
            {
                case "0":
                    // 栏目
                    if (mContext instanceof ColumnActivity)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("columnId", topicBean.getFShareObjectId());
                        bundle.putString("type", "community");
                        Intent intent = new Intent(mContext, ColumnActivity.class);
                        intent.putExtras(bundle);
                        ((ColumnActivity) mContext).startActivityForResult(intent, 16);
                    }
                    break;
                case "2":
                    // 声音
                    SoundBean soundBean = new Gson().fromJson(topicBean.getfShareObject(), SoundBean.class);
                    soundBean.setFId(topicBean.getFShareObjectId());
                    ArrayList<SoundBean> sounds = new ArrayList<>();
                    sounds.add(soundBean);
                    ArrayList<Media> medias = new ArrayList<>();
                    medias.add(Media.fromSoundBean(soundBean));
                    PlayControllManager.getInstance().setPlayInfo(medias, 0, soundBean.getFName());
                    if (sounds.size() > 0)
                    {
                        PlayProgramActivity.open("from_sound", sounds, 0);
                    }
                    break;
                case "5":
                    // 活动
                    WonderfulDetailActivity.open(topicBean.getFShareObjectId());
                    break;
                case "8":
                    // 直播
                    if (LoginUtils.isSomeoneLogin(mContext))
                    {
                        new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity()).goToLive(topicBean.getFShareObjectId());
                    }
                    else
                    {
                        ToastUtils.showCustomeShortToast("请先登录");
                        LoginActivity.open();
                    }
                    break;
                default:
                    break;
            }
        }
        else if (id == R.id.img_play)
        {
            Log.d(TAG, "onClick: 播放视频：");
            // Background audio is paused and the listener told to stop its audio before the video
            // screen starts, so two sources never play at once.
            if (mController.isPlaying())
            {
                mController.pause();
            }
            if (null != mOnTopicListener)
            {
                mOnTopicListener.onAudioStop();
            }
            String URL = topicBean.getFVideoContent();
            Intent intent = new Intent(v.getContext(), MediaPlayerActivity.class);
            intent.putExtra("URL", URL);
            intent.putExtra("index", position);

            // The host is tested through the top activity for the main screen but through mContext
            // for the other two; in any other host no video screen is started.
            if (ActivityUtils.getTopActivity() instanceof NewMainActivity)
            {
                ActivityUtils.getTopActivity().startActivityForResult(intent, REQUESTCODE_PLAY_VIDEO);
            }
            else if (mContext instanceof ColumnActivity)
            {
                ActivityUtils.getTopActivity().startActivityForResult(intent, REQUESTCODE_PLAY_VIDEO);
            }
            else if (mContext instanceof AnchorCircleActivity)
            {
                ActivityUtils.getTopActivity().startActivityForResult(intent, REQUESTCODE_PLAY_VIDEO);
            }
        }
        else if (id == R.id.fl_audio_surface)
        {//播放声音
            // Any earlier clip is released first so only one MediaPlayer exists, then a new one
            // starts and the icon animates. startMediaPlay leaves mediaPlayer null when setup
            // throws, which the check below turns back into the stopped state.
            if (!mIsPlay)
            {
                mIsPlay = true;
                stopMediaPlay(topicBean);
                startMediaPlay(topicBean);
                startAni(playIcon);//动画

                if (mediaPlayer == null)
                {
                    mIsPlay = false;
                    stopAni();
                    return;
                }
                // Registered after prepareAsync, which is still in time because completion can
                // only happen after preparation finishes and playback runs.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        // When the clip ends the state resets, the player is released and the
                        // background audio resumes if startMediaPlay had paused it.
                        mIsPlay = false;
                        stopMediaPlay(topicBean);
                        // 播放完后底部声音继续播放
                        replayBottomSound();
                    }
                });
            }
            else
            {
                mIsPlay = false;
                stopMediaPlay(topicBean);
            }
        }
        else if (id == R.id.iv_share)
        {
            Log.d(TAG, "onClick: " + topicBean.toString());
            // The dialog receives the text currently shown in the cell, including any truncation
            // suffix and share icon placeholder.
            TopicDialogFragment dialogFragment = TopicDialogFragment.getInstance(iReceiveResult, topicBean, mColumnId, txtContentView.getText().toString(), false);
            dialogFragment.show(ActivityUtils.getTopActivity().getFragmentManager(), "detail");
        }
        else if (id == R.id.tv_good)
        {
            // Liking is allowed only for posts whose check status is 1, and only when loginToDo
            // returns true.
            if (topicBean.getFCheckStatus() == 1)
            {
                if (LoginUtils.loginToDo(v.getContext(), false))
                {
                    praiseOPt();
                }
            }
        }
        else if (id == R.id.tv_share)
        {
            // Sharing is likewise limited to posts with check status 1.
            if (topicBean.getFCheckStatus() == 1)
            {
                share();
            }
        }

    }

    /**
     * Sends one like or unlike request for this topic with object type "1", the user id and the
     * user's access token, and leaves the result to callback. While a request is pending, further
     * calls return at once.
     */
    private void praiseOPt()
    {
        if (isTaskOver)
        {
            isTaskOver = false;
            loginUser = LoginUserUtil.getLoginUser(mContext);
            HashMap<String, String> params = new HashMap<>();
            params.put("objectid", topicBean.getFId());
            params.put("objecttype", "1");
            params.put("userid", loginUser.getUser_id());
            if (!isPraise)
            {
                params.put("os", "1");
            }
            PansoftRetrofitInterface service = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
            Call<ResponseBody> call;
            if (isPraise)
            {
                call = service.updateUnPraise(params);
            }
            else
            {
                params.put("os", "1");
                call = service.updatePraise(params);
            }
            call.enqueue(callback);

        }
    }

    /**
     * Shared by every request that praiseOPt sends; it runs after the response and updates both
     * the cached fields and the bean.
     */
    PansoftRetrofitCallback callback = new PansoftRetrofitCallback()
    {

        @Override
        public void onSucc(Object object)
        {
            if (null != object && TextUtils.isEmpty(object.toString()))
            {
                praiseOPt();
                isTaskOver = true;
            }
            else
            {
                // Success flips the state. Example: 4 likes, not liked, then a praise succeeds, so
                // isPraise becomes true, fLikeNum 5 and the label shows "5" in red; unliking from
                // 1 gives 0 and the grey placeholder label.
                isTaskOver = true;
                String message = "";
                if (isPraise)
                {
                    // 取消赞成功
                    isPraise = false;
                    topicBean.setPraise(false);
                    fLikeNum--;
                    message = "点赞取消成功";
                }
                else
                {
                    // 点赞成功
                    isPraise = true;
                    topicBean.setPraise(true);
                    fLikeNum++;
                    message = "话题点赞成功";
                }
                topicBean.setFLikeNum(fLikeNum);
                ToastUtils.show(JNTVApplication.getAppContext(), message);

                setGoodStatus(isPraise);

                // 点赞
                if (fLikeNum == 0)
                {
                    goodView.setText("赞");
                    goodView.setTextColor(getResources().getColor(R.color.tv_text_comment));
                }
                else
                {
                    goodView.setText(fLikeNum + "");
                    goodView.setTextColor(getResources().getColor(R.color.red));
                }
            }
        }

        @Override
        public void onError(String message)
        {
            // Only the guard is reset, so the user can retry while the like state and count stay
            // as they were.
            isTaskOver = true;
            ToastUtils.show(JNTVApplication.getAppContext(), message);
        }
    };

    /**
     * Binds one topic to the cell; a null bean hides the whole cell and leaves the views as they
     * were. The text, embedded card, counters and like state are all derived from the bean here.
     */
    public void setData(TopicEntity topicBean, @Nullable String columnId, int position, boolean isindicator)
    {
        this.position = position;
        this.topicBean = topicBean;
        this.mColumnId = columnId;
        if (topicBean != null)
        {
            this.setVisibility(VISIBLE);
            int userLevel = topicBean.getFCreateUserLevel();
            // A level of 0 or below hides the badge; level 3 shows "LV3".
            if (userLevel > 0)
            {
                mTvUserLevel.setVisibility(VISIBLE);
                mTvUserLevel.setText("LV" + userLevel);
            }
            else
            {
                mTvUserLevel.setVisibility(GONE);
            }
            String userType = topicBean.getFCreateUserType();
            // User type "20" and "30" each map to their own badge image; a null or any other type
            // hides the badge.
            if (userType != null && userType.equals("20"))
            {
                mIvUserType.setVisibility(VISIBLE);
                mIvUserType.setImageResource(R.mipmap.personal_user_vip_3);
            }
            else if (userType != null && userType.equals("30"))
            {
                mIvUserType.setVisibility(VISIBLE);
                mIvUserType.setImageResource(R.mipmap.personal_user_vip_4);
            }
            else
            {// 没有v
                mIvUserType.setVisibility(GONE);
            }
            Glide.with(mContext)
                    .load(topicBean.getFCreateUserPic())
                    .dontAnimate()
                    .placeholder(R.mipmap.default_anchor)
                    .centerCrop()
                    .into(anchorIconView);
            anchorNameView.setText(topicBean.getFCreateUserName());
            mTvCheckStatus.setText(topicBean.getFCheckStatusStr());
            circleView.setVisibility(View.INVISIBLE);

            // 话题创建者的上传：上传成功后，改为显示发布时间
            String id = topicBean.getFId();
            // An empty id marks a post still uploading; once it has one, the time shown is the
            // check time measured against the current time.
            if (TextUtils.isEmpty(id))
            {
                updateTimeView.setText("正在上传...");
            }
            else
            {
                updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), topicBean.getFCheckTime()));
            }

            String columnName = topicBean.getfCommunityName();
            Log.d(TAG, "setData: 社区名称：" + columnName);
            if (!TextUtils.isEmpty(columnName))
            {
                tv_community.setVisibility(View.VISIBLE);
                tv_community.setText(columnName);
                // Tapping the community name leaves navigation to the bean's toPage.
                tv_community.setOnClickListener((view) -> {
                    topicBean.toPage();
                });
            }
            else
            {
                tv_community.setVisibility(View.GONE);
            }

            // 照片
            String fPictureContent = topicBean.getFPictureContent();
            // Whitespace-only picture content counts as no pictures.
            if (TextUtils.isEmpty(fPictureContent) || TextUtils.isEmpty(fPictureContent.trim()))
            {
                llPic.setVisibility(GONE);
            }
            else
            {
                llPic.setVisibility(VISIBLE);
                // Example: "a.jpg,b.jpg" gives two entries, and a tap on item 1 previews the
                // second.
                images = fPictureContent.split(",");
            }

            String fSoundContent = topicBean.getFSoundContent();
            if (TextUtils.isEmpty(fSoundContent) || TextUtils.isEmpty(fSoundContent.trim()))
            {
                audioLayout.setVisibility(GONE);
            }
            else
            {
                audioLayout.setVisibility(VISIBLE);
                // Duration is stored in seconds and converted to milliseconds, so 65 becomes 65000
                // before formatting.
                audioNameView.setText(Util.millisToString(topicBean.getFSoundDuration() * 1000));
            }

            String fVideoContent = topicBean.getFVideoContent();
            if (TextUtils.isEmpty(fVideoContent) || TextUtils.isEmpty(fVideoContent.trim()))
            {
                videoLayout.setVisibility(GONE);
            }
            else
            {
                videoLayout.setVisibility(VISIBLE);
                Glide.with(getContext())
                        .load(topicBean.getFVideoFirstImage())
                        .placeholder(R.mipmap.default_icon)
                        .into(videoThumb);
            }

            String fTextContent = topicBean.getFTextContent();
            // The text is sent through JSON so that line breaks appear as the escape sequences \r
            // and \n, which plain replace calls can rewrite; parsing back restores real
            // characters. Example: "a\r\nb" becomes "a\n\nb", then "a\nb". The pair replacement
            // does not overlap, so three line breaks in a row become two.
            JSONObject json = new JSONObject();
            json.put("tempStr", fTextContent);
            String jsonText = json.toJSONString();
            String collapsedJson = jsonText.replace("\\r", "\\n").replace("\\n\\n", "\\n");
            JSONObject object = JSON.parseObject(collapsedJson);
            fTextContent = object.getString("tempStr");
            showShareItem(fTextContent, "" + topicBean.getfShareObjectType(), topicBean.getfShareObject());

            String fCommentNum = "" + topicBean.getFCommentNum();
            // A count of 0 shows the placeholder word instead of a number; the share counter below
            // follows the same rule.
            if (TextUtils.isEmpty(fCommentNum) || "0".equals(fCommentNum))
            {
                commentView.setText("评论");
            }
            else
            {
                commentView.setText(topicBean.getFCommentNum() + "");
            }
            String fShareNum = "" + topicBean.getFShareNum();
            if (TextUtils.isEmpty(fShareNum) || "0".equals(fShareNum))
            {
                shareView.setText("分享");
            }
            else
            {
                shareView.setText(topicBean.getFShareNum() + "");
            }

            // The like count and state are cached in fields; the like callback updates these
            // copies and the bean.
            fLikeNum = topicBean.getFLikeNum();
            isPraise = topicBean.isPraise();

            // 点赞
            if (fLikeNum == 0)
            {
                goodView.setText("赞");
                goodView.setTextColor(getResources().getColor(R.color.tv_text_comment));
            }
            else
            {
                goodView.setText(fLikeNum + "");
                goodView.setTextColor(getResources().getColor(R.color.red));
            }

            // Sets the icon to match the stored state; the like count label was set just above.
            if (isPraise)
            {
                setGoodStatus(true);
            }
            else
            {
                setGoodStatus(false);
            }
        }
        else
        {
            this.setVisibility(GONE);
        }
    }

    /**
     * Fills the text view and the embedded card. Without a share type and a non-blank share object
     * id the text is plain; otherwise it may get a type icon and a default text. The card is then
     * rebuilt from the shared object JSON.
     */
    private void showShareItem(String textContent, String fShareObjectType, String fShareObject)
    {

        String fShareObjectId = topicBean.getFShareObjectId();
        // 只有文字
        if (TextUtils.isEmpty(fShareObjectType) || TextUtils.isEmpty(fShareObjectId) || TextUtils.isEmpty(fShareObjectId.trim()))
        {
            if (TextUtils.isEmpty(textContent))
            {
                txtContentView.setVisibility(GONE);
            }
            else
            {
                txtContentView.setVisibility(VISIBLE);
                SpannableStringBuilder ssb;
                // Example: a 200-character text shows its first 150 characters followed by a red
                // "..全文"; SpanUtils applies the color only to that last appended part.
                if (textContent.length() > 150)
                {
                    ssb = new SpanUtils()
                            .append(textContent.subSequence(0, 150))
                            .append("..全文")
                            .setForegroundColor(mContext.getResources().getColor(R.color.txt_red))
                            .create();
                    txtContentView.setText(SmileUtils.getSmiledText(ssb));
                }
                else
                {
                    txtContentView.setText(SmileUtils.getSmiledText(textContent));
                }
            }
        }
        else
        {
            // A res of 0 means the type has no icon, as in the default case, so no placeholder
            // prefix is added.
            int res = 0;
            String shareText = "";
            switch (fShareObjectType)
            {
                case "0":
                    // 栏目
                    shareText = TextUtils.isEmpty(textContent) ? "转发栏目" : textContent;
                    res = R.drawable.topic_other_column;
                    break;
                case "2":
                    // 声音
                    shareText = TextUtils.isEmpty(textContent) ? "转发声音" : textContent;
                    res = R.drawable.topic_other_sound;
                    break;
                case "5":
                    // 活动
                    shareText = TextUtils.isEmpty(textContent) ? "转发活动" : textContent;
                    res = R.mipmap.topic_other_activity;
                    break;
                case "8":
                    // 直播
                    shareText = TextUtils.isEmpty(textContent) ? "转发直播" : textContent;
                    res = R.mipmap.topic_other_live;
                    break;
                default:
                    shareText = textContent;
                    break;
            }
            // When the type has an icon, index 0 holds a placeholder character that the image span
            // replaces with the 26x14 dp share-type icon. The 150-character cut below counts these
            // two prefix characters.
            SpannableString spannableString = new SpannableString(res != 0 ? "图 " + shareText : "" + shareText);
            if (res != 0)
            {
                Drawable icon = getResources().getDrawable(res);
                icon.setBounds(0, 0, FileUtil.dip2px(mContext, 26.0F), FileUtil.dip2px(mContext, 14.0F));
                spannableString.setSpan(new CenterAlignImageSpan(icon), 0, 1, 1);
            }
            txtContentView.setVisibility(VISIBLE);
            txtContentView.setEllipsize(TextUtils.TruncateAt.END);
            // Example: with an icon, a 149-character text becomes 151 characters and is cut to
            // 150; subSequence of a SpannableString keeps the icon span.
            if (spannableString.length() > 150)
            {
                SpannableStringBuilder ssb = new SpanUtils()
                        .append(spannableString.subSequence(0, 150))
                        .append("...全文")
                        .setForegroundColor(mContext.getResources().getColor(R.color.txt_red))
                        .create();
                txtContentView.setText(SmileUtils.getSmiledText(ssb));
            }
            else
            {
                txtContentView.setText(SmileUtils.getSmiledText(spannableString));
            }
        }
        // 引入
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);
        if (!TextUtils.isEmpty(fShareObjectId) && !TextUtils.isEmpty(fShareObjectId.trim()) && !TextUtils.isEmpty(fShareObjectType))
        {
            // Each type builds its own card: column and sound have dedicated helpers, while
            // activity (parsed with fastjson) and live (parsed through GsonUtils) both use the
            // live-style card with their name, time, state image and cover.
            switch (fShareObjectType)
            {
                case "0":
                    // 栏目

                    TopicUtils.showColumnItem(mInflater, llTopicItem, fShareObject, topicBean.getFShareObjectId());

                    break;
                case "2":
                    // 声音

                    TopicUtils.showSoundItem(mInflater, llTopicItem, fShareObject, topicBean.getFShareObjectId(), mSoundListener, position, mOnTopicListener);

                    break;
                case "5":
                    // 活动

                    WonderfulItemEntity wonderfulItemEntity = JSON.parseObject(fShareObject, WonderfulItemEntity.class);

                    TopicUtils.showLiveItem(mInflater, llTopicItem, wonderfulItemEntity.getFName(), wonderfulItemEntity.getFBeginTime(), wonderfulItemEntity.getActivityStateRes(), wonderfulItemEntity.getFCover(), wonderfulItemEntity.getFActivityPosition());
                    break;
                case "8":
                    // 直播

                    LiveBean liveBean = GsonUtils.gsonToBean(fShareObject, LiveBean.class);

                    TopicUtils.showLiveItem(mInflater, llTopicItem, liveBean.getFName(), liveBean.getFLiveStarttime(), liveBean.getTipsResource(), liveBean.getFIcon(), "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the left drawable of the like label changes; its text and color are set by the callers.
     */
    public void setGoodStatus(boolean isPraise)
    {
        if (isPraise)
        {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_pressed, 0, 0, 0);
        }
        else
        {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_normal, 0, 0, 0);
        }
    }

    public int getRealSize(int size)
    {
        // Converts the size through FileUtil using this view's context.
        return FileUtil.getRealSize(size, getContext());
    }

    public void share()
    {
        // Shares the bound topic through ShareConstant with mContext as the context.
        ShareConstant.methodToshareTopic(topicBean, mContext, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Previews the picture list from the last bind, starting at the tapped index.
        ImageUtils.preview(images, getContext(), position);
    }

    @Override
    public void cellInited(final BaseCell cell)
    {
    }

    @Override
    public void postBindView(BaseCell cell)
    {
        // 每次cell被绑定到View之后会回调到这里

        Log.d(TAG, "postBindView: " + cell.optStringParam("items"));
        // The items param must hold a JSON array with at least one topic; only the first is bound,
        // with an empty column id and position 0.
        List<TopicEntity> entities = JSON.parseArray(cell.optStringParam("items"), TopicEntity.class);
        Log.d(TAG, "postBindView:解析数据： " + entities.toString());

        setData(entities.get(0), "", 0, false);
    }

    @Override
    public void postUnBindView(BaseCell cell)
    {
        // cell 从 View 上移除的回调
    }

    /**
     * Player for the inline clip; it is null whenever no clip is set up, and stopMediaPlay and
     * onPlayFailed null it after releasing it.
     */
    public MediaPlayer mediaPlayer;

    public void startMediaPlay(TopicEntity dataBean)
    {
        // Records whether the background audio was playing before pausing it, so replayBottomSound
        // resumes it only in that case.
        if (mController.isPlaying())
        {
            mController.pause();
            mPlayServiceIsPlaying = true;
        }
        else
        {
            mPlayServiceIsPlaying = false;
        }


        // prepareAsync() prepares the source in the background and playback starts once it is
        // ready. A failure is printed, the player is released (mediaPlayer left null) and the
        // shared controller resumes.
        try
        {
            // A new player is created on every start; the caller releases any previous one first
            // through stopMediaPlay.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(dataBean.getFSoundContent());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            onPlayFailed();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            onPlayFailed();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            onPlayFailed();
        }

    }

    /**
     * Releases a player whose setup threw, so onClick sees null, and gives control back to the
     * background audio.
     */
    private void onPlayFailed()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        replayBottomSound();
    }

    /**
     * The player is stopped while it is playing and always released. The animation is reset in every
     * case.
     */
    public void stopMediaPlay(TopicEntity soundBean)
    {

        // The null check makes repeated stops harmless, because the field is null after the first
        // call.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        stopAni();

    }

    /**
     * Set by startMediaPlay and cleared by replayBottomSound after resuming.
     */
    public boolean mPlayServiceIsPlaying = false;

    public void replayBottomSound()
    {
        // Resumes the background audio once at most; the flag is cleared so a second call does
        // nothing.
        if (mPlayServiceIsPlaying)
        {
            mController.play();
            mPlayServiceIsPlaying = false;
        }
    }

    /**
     * 启动效果
     */
    private void startAni(ImageView imageView)
    {
        // The foreground image is cleared so the animated background is visible.
        imageView.setImageResource(0);
        imageView.setBackgroundResource(R.drawable.play_icon);
        // Any earlier animation is stopped before the new background drawable takes its place.
        if (null != animationDrawable)
        {
            animationDrawable.stop();
            animationDrawable = null;
        }
        // The cast expects the play icon background to be an animation drawable.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        if (animationDrawable.isRunning() == false)
        {
            animationDrawable.start();
        }

    }

    /**
     * 停止效果
     */
    public void stopAni()
    {
        // Frame 0 is selected before stopping, so the icon rests on the first frame instead of
        // wherever the animation stopped.
        if (null != animationDrawable)
        {
            animationDrawable.selectDrawable(0);//显示播放暂停后的图片
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    public void setOnTopicListener(OnTopicListener onTopicListener)
    {
        // Used when a video starts and passed to the sound card at bind time, so it must be set
        // before setData to reach that card.
        mOnTopicListener = onTopicListener;
    }
}
