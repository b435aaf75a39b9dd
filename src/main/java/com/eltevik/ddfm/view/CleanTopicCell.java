/*
 * Builds and fills one row of a topic feed: init inflates cell_topic and wires clicks, setData
 * binds a TopicEntity to header, images, audio, video, text and counters, and showShareItem
 * renders forwarded content (column, sound, activity or live) as an inline card. Clicks go through
 * one onClick switch keyed by view id. Most actions are handed to the TopicCellListener the host
 * sets, while audio replies play on a MediaPlayer the cell owns, with a frame animation on the
 * play icon. setData must run before any click, because the handlers read topicBean.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.TopicUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.eltevik.ddfm.utils.tool.StringUtil;
import com.eltevik.ddfm.utils.tool.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 话题cell
 *
 */
public class CleanTopicCell extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int REQUESTCODE_PLAY_VIDEO = 6;
    private Context mContext;
    private LayoutInflater mInflater;
    private LinearLayout llTopicItem;
    private CircleImageView anchorIconView;
    private TextView circleView;
    private TextView updateTimeView;
    private TextView anchorNameView;
    private RelativeLayout headView;
    private TextView txtContentView;
    private ImageView playBtn;
    private TopicImagesView imageContentView;
    private LinearLayout llPic;
    private RelativeLayout audioLayout;
    private CardView videoLayout;
    private TextView audioNameView;
    private ImageView videoThumb;
    private ImageView playIcon;
    private ImageView audioIconView;
    private TopicEntity topicBean;
    private TextView commentView;
    private TextView shareView;
    private TextView goodView;
    private boolean isPraise;
    /**
     * Created per playback in startAudioPlay and released and nulled in stopAudio, so it is null
     * whenever no audio reply is active.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;
    private boolean isTaskOver = true;
    private Parcelable parentBean;
    private int fLikeNum;
    private TopicCellListener mTopicCellListener;
    private RelativeLayout bottomView;
    private String[] images;
    private LoginUserEntity loginUser;
    private String mColumnId;
    private View itemDivideView;
    /**
     * Shared player controller singleton, used here only to check and pause background playback
     * before a video opens.
     */
    private PansoftAudioServiceController mController = PansoftAudioServiceController.getInstance();
    private PlayControllManager playControllManager;
    private ImageView ivPlayBtn;
    /**
     * Set in the video click just before goToVideoPlayer so the host knows whether this cell
     * paused the service and should resume it afterwards.
     */
    private boolean mPlayServiceIsPlaying;

    /**
     * 构造函数
     */
    public CleanTopicCell(Context context, boolean isCircle) {
        super(context);
        init(context, isCircle);
    }

    /**
     * 初始化布局
     */
    public void init(Context context, boolean isCircle) {
        mContext = context;
        // 初始化mInflater
        mInflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.VERTICAL);
        // 设置此属性为false，避免嵌套布局严重时造成的性能影响
        setBaselineAligned(false);
        // 阻止子VIEW获取焦点
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        View convertView = View.inflate(context, R.layout.cell_topic, this);
        llTopicItem = convertView.findViewById(R.id.ll_topic_item_container);
        // 15 design units scaled for the device by FileUtil; the divider below uses half of it.
        int realSize = getRealSize(15);
        anchorIconView = convertView.findViewById(R.id.iv_icon);
        anchorNameView = convertView.findViewById(R.id.tv_name);
        updateTimeView = convertView.findViewById(R.id.tv_update);
        circleView = convertView.findViewById(R.id.tv_circle);
        if (isCircle) {
            circleView.setVisibility(INVISIBLE);
        }
        ((ImageView) convertView.findViewById(R.id.floor_master)).setVisibility(View.INVISIBLE);
        // These views are looked up on convertView, which is this cell itself, because
        // View.inflate with a root attaches the layout to it.
        bottomView = convertView.findViewById(R.id.bottomContainerRl);
        headView = convertView.findViewById(R.id.rl_creater_info);
        playBtn = findViewById(R.id.video_play);
        playBtn.setVisibility(VISIBLE);
        txtContentView = findViewById(R.id.tv_text);
        imageContentView = findViewById(R.id.iv_holder);
        llPic = findViewById(R.id.ll_topic_pic);
        audioLayout = findViewById(R.id.rl_audio);
        videoLayout = findViewById(R.id.cv_topic_video);
        playIcon = findViewById(R.id.iv_play);
        audioIconView = findViewById(R.id.iv_audio);
        videoThumb = findViewById(R.id.topic_video_thumb);
        audioNameView = findViewById(R.id.tv_audio);
        // The audio icon width is fixed at 88 scaled units; only the layout params are changed, so
        // it takes effect on the next layout pass.
        int audioWidth = getRealSize(88);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) audioIconView.getLayoutParams();
        lp.width = audioWidth;
        commentView = findViewById(R.id.tv_comment);
        shareView = findViewById(R.id.tv_share);
        goodView = findViewById(R.id.tv_good);
        itemDivideView = findViewById(R.id.item_divide);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.item_divide).getLayoutParams();
        layoutParams.height = realSize / 2;
        ImageView ivFolder = findViewById(R.id.iv_folder);
        loginUser = LoginUserUtil.getLoginUser(mContext);
        // Guests get no folder icon, although its click listener is still attached below.
        if (LoginUserUtil.getLoginUser().isGuest()) {
            ivFolder.setVisibility(GONE);
        }
        ivFolder.setOnClickListener(this);
        goodView.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        playBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play:
                // If background playback is running it is paused first, so the two audio sources
                // never play together; the flag reports that pause to the listener.
                if (mController.isPlaying()) {
                    mController.pause();
                    mPlayServiceIsPlaying = true;
                } else {
                    mPlayServiceIsPlaying = false;
                }
                String fVideoContent = topicBean.getFVideoContent();
                if (mTopicCellListener != null) {
                    mTopicCellListener.goToVideoPlayer(fVideoContent, playBtn, mPlayServiceIsPlaying);
                }
                break;
            // 播放音频回复
            case R.id.rl_audio:
                // The topic's playing flag is the text "1" while this reply is active, so the same
                // tap toggles between stop and start. The listener is told first, then local
                // playback changes.
                if ("1".equals(topicBean.getPlaying())) {
                    // 设置为停止
                    if (mTopicCellListener != null) {
                        mTopicCellListener.audioListener(false, audioLayout, topicBean);
                    }
                    stopAudio();
                } else {
                    // 播发音频
                    if (mTopicCellListener != null) {
                        mTopicCellListener.audioListener(true, audioLayout, topicBean);
                    }
                    startAudioPlay(topicBean.getFSoundContent());
                }
                break;
            // This listener is attached in setData only while the header is visible.
            case R.id.iv_icon:
                UserHomePageActivity.open(topicBean.getFCreateUserid());
                break;
            //收藏
            case R.id.iv_folder:

                break;
            //点赞
            case R.id.tv_good:

                break;
            case R.id.tv_share:

                break;
            case R.id.ll_topic_item_container:
                // The share type is compared as text against the codes "0", "2", "5" and "8"; any
                // other value, or a blank share id, makes the tap do nothing.
                String shareObjectType = topicBean.getfShareObjectType() + "";
                String shareObjectId = topicBean.getFShareObjectId();
                if (shareObjectId == null) {
                    return;
                }
                if (TextUtils.isEmpty(shareObjectType) || TextUtils.isEmpty(shareObjectId.trim())) {
                    return;
                }
                switch (shareObjectType) {
                    // 转发栏目
                    case "0":
                        if (mTopicCellListener != null) {
                            mTopicCellListener.goToColumn(topicBean.getFShareObjectId());
                        }
                        break;
                    // 转发声音
                    case "2":
                        if (mTopicCellListener != null) {
                            mTopicCellListener.goToSound(topicBean.getFShareObjectId(), ivPlayBtn);
                        }
                        // The forwarded sound is stored as JSON in the topic; it is parsed, given
                        // the share id as its id, and queued as a one-item playlist at index 0
                        // before the player screen opens on it.
                        Gson gson = new Gson();
                        SoundBean entity = gson.fromJson(topicBean.getfShareObject(), SoundBean.class);
                        entity.setFId(topicBean.getFShareObjectId());
                        ArrayList<SoundBean> sounds = new ArrayList<>();
                        sounds.add(entity);
                        ArrayList<Media> medias = new ArrayList<>();
                        medias.add(Media.fromSoundBean(entity));
                        PlayControllManager.getInstance().setPlayInfo(medias, 0, entity.getFName());
                        if (sounds.size() > 0) {
                            PlayProgramActivity.open("from_sound", sounds, 0);
                        }
                        break;
                    // 转发活动
                    case "5":
                        // Activities and lives are also parsed from the share JSON; for an
                        // activity the share id overrides the entity id before the detail screen
                        // opens.
                        WonderfulItemEntity bean = GsonUtils.gsonToBean(topicBean.getfShareObject(), WonderfulItemEntity.class);
                        bean.setFId(topicBean.getFShareObjectId());
                        WonderfulDetailActivity.open(bean);
                        break;
                    // 转发直播
                    case "8":
                        new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity()).goToLive(topicBean.getFShareObjectId());
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * The player is released in any state; the voice animation is stopped in every
     * case.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopPlayVoice();
    }

    private void startAudioAnima() {
        // The source image is cleared so only the animated background shows; the frame drawable is
        // then read back from the background to drive it.
        playIcon.setImageResource(0);
        playIcon.setBackgroundResource(R.drawable.frame_play_voice);
        animationDrawable = (AnimationDrawable) playIcon.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void startAudioPlay(String audioPath) {
        // Stops and releases any previous player first, so a new one is always created below and
        // only one reply plays per cell.
        stopAudio();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(audioPath);
            // prepareAsync returns at once; playback starts only when this callback fires, so
            // start must not be called directly after prepare.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
            // The animation starts before the audio is actually audible. If setDataSource throws,
            // this line is skipped and no animation runs.
            startAudioAnima();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stopAudio releases the player and stops the animation.
                    stopAudio();
                    if (mTopicCellListener != null) {
                        mTopicCellListener.audioListener(false, audioLayout, topicBean);
                    }

                }
            });
        } catch (IOException e) {
            // An IOException from setDataSource is only logged; the player stays allocated until
            // the next stopAudio.
            e.printStackTrace();
        }
    }

    public void stopPlayVoice() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            // After stopping, frame 2 of the voice animation is shown as the resting image; this
            // is skipped if the animation is not running.
            animationDrawable.selectDrawable(2);
        }
    }

    public void setData(TopicEntity topic, String columnId, boolean isHideDivider) {
        // A null topic hides the whole cell; every binding below is skipped, and the fields keep
        // the null for later clicks.
        topicBean = topic;
        mColumnId = columnId;
        if (topicBean != null) {
            setVisibility(VISIBLE);
            if (isHideDivider) {
                itemDivideView.setVisibility(GONE);
            } else {
                itemDivideView.setVisibility(VISIBLE);
            }
            circleView.setVisibility(INVISIBLE);
            // Header fields are bound only while the header is visible, as set through
            // setHeadView.
            if (headView.getVisibility() == VISIBLE) {
                Glide.with(mContext)
                        .load(topic.getFCreateUserPic())
                        .dontAnimate()
                        .placeholder(R.mipmap.default_anchor)
                        .centerCrop()
                        .into(anchorIconView);
                anchorIconView.setOnClickListener(this);
                anchorNameView.setText(topic.getFCreateUserName());
                // A topic without an id is treated as still uploading, so a placeholder replaces
                // the release time, which is otherwise relative to now.
                if (TextUtils.isEmpty(topic.getFId())) {
                    updateTimeView.setText("正在上传...");
                } else {
                    updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), topic.getFCheckTime()));
                }
            }
            // 获取图片并且显示到门面上
            String picture = topic.getFPictureContent();
            if (!TextUtils.isEmpty(picture)) {
                llPic.setVisibility(View.VISIBLE);
                // Picture URLs arrive as one comma-separated string, for example "a.jpg,b.jpg"
                // yields two images.
                String[] imgs = picture.split(",");
                llPic.setVisibility(View.VISIBLE);
                imageContentView.setImages(imgs);
            } else {
                imageContentView.setVisibility(View.GONE);
            }

            // 处理音频相关
            if ((!TextUtils.isEmpty(topic.getFSoundContent()))
                    && (!TextUtils.isEmpty(topic.getFSoundContent().trim()))) {
                audioLayout.setVisibility(VISIBLE);
                // The duration is in seconds and is converted to milliseconds for display
                // formatting, so 65 becomes 65000.
                audioNameView.setText(Util.millisToString(topic.getFSoundDuration() * 1000));
            } else {
                audioLayout.setVisibility(GONE);
            }
            // 设置视频
            if ((!TextUtils.isEmpty(topic.getFVideoContent()))
                    && (!TextUtils.isEmpty(topic.getFVideoContent().trim()))) {
                // 有视频
                videoLayout.setVisibility(VISIBLE);
                Glide.with(getContext())
                        .load(topic.getFVideoFirstImage())
                        .placeholder(R.mipmap.default_icon)
                        .into(videoThumb);
            } else {
                videoLayout.setVisibility(GONE);
            }
            // Tabs in the text are replaced before it is rendered; the share type is converted to
            // text by concatenation so it can match the string codes.
            showShareItem(StringUtil.replaceTab(topic.getFTextContent()), topic.getfShareObjectType() + "", topic.getfShareObject());
            // 设置底部
            if (bottomView.getVisibility() == VISIBLE) {
                // Counts of 0 show a label instead of a number; the value is turned into text
                // first, so the empty check is on that text.
                String fCommentNum = topic.getFCommentNum() + "";
                if (!TextUtils.isEmpty(fCommentNum) && !"0".equals(fCommentNum)) {
                    commentView.setText(topic.getFCommentNum() + "");
                } else {
                    commentView.setText("评论");
                }
                String fShareNum = topic.getFShareNum() + "";
                if (!TextUtils.isEmpty(fShareNum) && !"0".equals(fShareNum)) {
                    shareView.setText(topic.getFShareNum() + "");
                } else {
                    shareView.setText("分享");
                }

                // A zero like count shows the label in the title color, any other count shows the
                // number in the selected color; the icon is set separately from isPraise.
                fLikeNum = topic.getFLikeNum();
                isPraise = topic.isPraise();
                if (fLikeNum == 0) {
                    goodView.setText("赞");
                    goodView.setTextColor(getResources().getColor(R.color.text_color_title));
                } else {
                    goodView.setText(fLikeNum + "");
                    goodView.setTextColor(mContext.getResources().getColor(R.color.text_color_selected));
                }
                if (isPraise) {
                    setGoodStatus(true);
                } else {
                    setGoodStatus(false);
                }

            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Renders the body text and, for a forwarded item, its card in llTopicItem. A topic counts as
     * a forward only when both the share type and a non-blank share id are present.
     */
    private void showShareItem(String fTextContent, final String shareType, String fShareObject) {

        final String text = fTextContent;
        final String fShareObjectId = topicBean.getFShareObjectId();
        if (TextUtils.isEmpty(shareType) || TextUtils.isEmpty(fShareObjectId) || TextUtils.isEmpty(fShareObjectId.trim())) {
            if (TextUtils.isEmpty(fTextContent)) {
                txtContentView.setVisibility(GONE);
            } else {
                txtContentView.setVisibility(VISIBLE);
                // Text longer than 144 characters is cut to its first 144 with a colored "..全文"
                // suffix, and tapping hands the full text to the listener; shorter text is shown
                // whole with emoji conversion.
                if (fTextContent.length() > 144) {
                    SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                            .append(fTextContent.subSequence(0, 144))
                            .append("..全文")
                            .setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname))
                            .create();
                    txtContentView.setText(SmileUtils.getSmiledText(spannableStringBuilder));
                    txtContentView.setOnClickListener(v -> {
                        if (mTopicCellListener != null) {
                            mTopicCellListener.textMaxLength(text, txtContentView);
                        }
                    });
                } else {
                    txtContentView.setText(SmileUtils.getSmiledText(fTextContent));
                }
            }
        } else {
            // res stays 0 for an unknown share type, and content stays empty unless the topic has
            // its own text.
            int res = 0;
            String content = "";
            switch (shareType) {
                // 转发栏目
                case "0":
                    res = R.drawable.topic_other_column;
                    content = "转发栏目";
                    break;
                // 转发声音
                case "2":
                    res = R.drawable.topic_other_voice;
                    content = "转发声音";
                    break;
                // 转发活动
                case "5":
                    res = R.mipmap.topic_other_activity;
                    content = "转发活动";
                    break;
                // 转发直播
                case "8":
                    res = R.mipmap.topic_other_live;
                    content = "转发直播";
                    break;
            }
            // The user's own text replaces the default label for the share type.
            if (!TextUtils.isEmpty(fTextContent)) {
                content = fTextContent;
            }
            // When there is an icon, one placeholder character and a space are prepended and the
            // first character is replaced by a centered icon span, so the icon sits before the
            // text.
            SpannableString ss = new SpannableString(res == 0 ? content : "图 " + content);
            if (res != 0) {
                Drawable drawable = getResources().getDrawable(res);
                // 图标宽26dp，高14dp
                drawable.setBounds(0, 0, FileUtil.dip2px(mContext, 26), FileUtil.dip2px(mContext, 14));
                // 用图标替换第一个字符
                ss.setSpan(new CenterImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //设置给控件内容
            txtContentView.setText(SmileUtils.getSmiledText(ss));
            txtContentView.setVisibility(VISIBLE);
        }

        // The card container is cleared on every bind because cells are reused; its click listener
        // is what opens the shared item in onClick.
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);
        if (!TextUtils.isEmpty(fShareObjectId) && !TextUtils.isEmpty(fShareObjectId.trim())) {
            if (!TextUtils.isEmpty(shareType)) {
                switch (shareType) {
                    // 转发栏目
                    case "0":
                        TopicUtils.showColumnItem(mInflater, llTopicItem, fShareObject, null);
                        break;
                    // 转发声音
                    case "2":
                        showSoundItem(fShareObject);
                        break;
                    // 转发活动
                    case "5":
                        // Activity and live cards both go through showLiveItem, with activities
                        // passing their position and lives an empty string.
                        WonderfulItemEntity entity = GsonUtils.gsonToBean(fShareObject, WonderfulItemEntity.class);
                        TopicUtils.showLiveItem(mInflater, llTopicItem, entity.getFName(), entity.getFBeginTime(), entity.getActivityStateRes(), entity.getFCover(), entity.getFActivityPosition());
                        break;
                    // 转发直播
                    case "8":
                        LiveBean liveBean = GsonUtils.gsonToBean(fShareObject, LiveBean.class);
                        TopicUtils.showLiveItem(mInflater, llTopicItem, liveBean.getFName(), liveBean.getFLiveStarttime(), liveBean.getTipsResource(), liveBean.getFIcon(), "");
                        break;
                }

            }
        }
    }

    /**
     * Builds the card for a forwarded sound and remembers its play button in ivPlayBtn, the button
     * later passed to goToSound. The play state lives only in this parsed SoundBean, which is
     * rebuilt on every bind.
     */
    private void showSoundItem(String fShareObject) {
        Gson gson = new Gson();
        SoundBean entity = gson.fromJson(fShareObject, SoundBean.class);
        entity.setFId(topicBean.getFShareObjectId());
        // Inflated without a parent and added to the cleared container, so the container holds
        // exactly this one card.
        View itemView = mInflater.inflate(R.layout.item_sound_topic, null);
        llTopicItem.removeAllViews();
        llTopicItem.addView(itemView);
        ImageView ivSoundIcon = itemView.findViewById(R.id.iv_sound_icon);
        FrameLayout flPlaySound = itemView.findViewById(R.id.fl_play_sound);
        ivPlayBtn = itemView.findViewById(R.id.iv_play_btn);
        TextView tvSoundName = itemView.findViewById(R.id.tv_sound_name);
        TextView tvSoundAlbum = itemView.findViewById(R.id.tv_sound_album);
        // The delete button of the shared sound layout is not used in a topic card.
        itemView.findViewById(R.id.iv_item_del).setVisibility(GONE);
        String image = entity.getFPicture();
        if (!TextUtils.isEmpty(image)) {
            Glide.with(getContext()).load(image).into(ivSoundIcon);
        }
        tvSoundName.setText(entity.getFName());
        tvSoundAlbum.setText(entity.getfAlbumName());
        if (entity.isPlaing()) {
            ivPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
        } else {
            ivPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }

        // Each tap flips the entity's playing flag and reports the new state; the icon itself is
        // not changed here and is left to the listener.
        flPlaySound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPlaying = entity.isPlaing();
                isPlaying = !isPlaying;
                entity.setPlaing(isPlaying);
                if (mTopicCellListener != null) {
                    mTopicCellListener.soundListener(isPlaying, ivPlayBtn, entity);
                }
            }
        });
    }

    /**
     * 设置点赞的状态
     */
    public void setGoodStatus(boolean like) {
        // Only the left compound drawable changes; text and color are set in setData.
        if (like) {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_pressed, 0, 0, 0);
        } else {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_normal, 0, 0, 0);
        }
    }

    /**
     * 换算为实际尺寸
     */
    public int getRealSize(int originsSize) {
        // Converts a design size to device pixels through FileUtil using this view's context.
        return FileUtil.getRealSize(originsSize, getContext());
    }

    /**
     * Opens the image preview on the images array, starting at the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 图片预览
        ImageUtils.preview(images, getContext(), position);
    }

    /**
     * Visibility of the bottom bar decides whether setData fills the counters, so it should be set
     * before setData.
     */
    public void setBottomView(int visibility) {
        bottomView.setVisibility(visibility);
    }

    public void setHeadView(int visibility) {
        headView.setVisibility(visibility);
    }

    /**
     * 设置listener,用于处理点击事件
     */
    public void setTopicCellListener(TopicCellListener mTopicCellListener) {
        // May be left null; every callback site checks for null before calling.
        this.mTopicCellListener = mTopicCellListener;
    }

    /**
     * 回调
     */
    public interface TopicCellListener {
        /**
         * isAudioStart is true when a reply is about to play and false when it stops, either by a
         * tap or when playback completes.
         */
        void audioListener(boolean isAudioStart, RelativeLayout layout, TopicEntity mTopicEntity);

        /**
         * playBtn is the play button of the most recently built sound card.
         */
        void goToSound(String shareObjectId, ImageView playBtn);

        void goToColumn(String fColumnId);

        void textMaxLength(String text, TextView txtContentView);

        void soundListener(boolean playing, ImageView ivPlayBtn, SoundBean entity);

        /**
         * playServiceIsPlaying is true when background playback was paused to open this video.
         */
        void goToVideoPlayer(String videoUrl, ImageView playBtn, boolean playServiceIsPlaying);
    }
}
