/*
 * Shows one report record fetched by its feedback id. onCreate reads the id from the launching
 * extras, binds the views, takes the shared audio player and calls loadData, whose response fills
 * in the reason, own description, handling status and handling answer. The reported object is
 * drawn in one of two ways, chosen by its object type. One is a clickable row that jumps to the
 * object through TypeJumpUtil. The other is a text line built from the object's ext JSON, which
 * may add an image preview link and a voice clip. Tapping the clip plays soundUrl, player
 * callbacks start or stop the speaker frame animation, and onDestroy releases the player.
 */
package com.eltevik.ddfm.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.FeedbackInfoBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.manager.AudioPlayerManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 投诉举报详情
 */
public class ReportDetailActivity extends BaseActivity {

    /**
     * Row used for object types that can be opened; its left text holds the type label, and a
     * click jumps to the object.
     */
    public SuperTextView stvTopicLook;
    public TextView tvObjectName, tvFeedbackType, tvObjectDescribe;
    public TextView tvHandleStatue, tvHandleResult;
    public TextView tvDescribeTitle;

    /**
     * Read from the 'feedback_id' extra in onCreate and sent together with the current user's id
     * in loadData.
     */
    public String feedbackId;
    public LinearLayout llC2cItemSound;
    public ImageView ivSoundPlay;
    public TextView tvAudioTime;
    /**
     * Frame animation taken from ivSoundPlay's drawable; stopAni acts only once startAni has
     * stored it here.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Set from the 'sound_url' key of the ext JSON in loadData, and played when the clip row is
     * tapped.
     */
    public String soundUrl;
    public AudioPlayerManager playerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity returns here, so no views are bound, no player is taken and
        // nothing is loaded.
        if (null == extras) {
            return;
        }
        feedbackId = extras.getString("feedback_id");
        initViews();
        // Taken after initViews; the click listener reads playerManager only when tapped, and by
        // then it is set.
        playerManager = AudioPlayerManager.getInstance(this);
        loadData(true);
    }

    public final void initViews() {
        CommonTitleBar titleBar = this.findViewById(R.id.common_title);
        setTitleBar(titleBar, "投诉举报详情");
        stvTopicLook = this.findViewById(R.id.stv_topic_look);
        tvObjectName = this.findViewById(R.id.tv_object_name);
        tvFeedbackType = this.findViewById(R.id.tv_feedback_type);
        tvObjectDescribe = this.findViewById(R.id.tv_object_describe);
        tvHandleStatue = this.findViewById(R.id.tv_handle_statue);
        tvHandleResult = this.findViewById(R.id.tv_handle_result);

        tvDescribeTitle = this.findViewById(R.id.tv_describe_title);

        llC2cItemSound = findViewById(R.id.ll_c2c_item_sound);
        ivSoundPlay = findViewById(R.id.iv_sound_play);
        tvAudioTime = this.findViewById(R.id.tv_audio_time);

        // Each tap starts playback of soundUrl with position 0 and then registers a listener. The
        // listener maps the play state to the speaker animation, and a play error stops it.
        llC2cItemSound.setOnClickListener(v -> {
            playerManager.playAudio(soundUrl, 0);
            //监听音频状态，切换动画
            playerManager.setPlaybackListener(new AudioPlayerManager.PlaybackListener() {
                @Override
                public void onPlayStatusChanged(int position, boolean isPlaying) {
                    if (isPlaying) {
                        startAni();
                    } else {
                        stopAni();
                    }
                }

                @Override
                public void onPlayError(int position, String error) {
                    stopAni();
                }
            });
        });
    }

    @Override
    public void loadData(boolean isLoading) {
        // Needs a logged-in user. The request is bound to the activity lifecycle and runs on an io
        // thread. onSuccess is delivered on the main thread so it can update views.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getFeedbackInfo(feedbackId, userId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<FeedbackInfoBean>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<FeedbackInfoBean> res) {
                        FeedbackInfoBean feedbackInfoBean = res.getData();
                        // A response without data leaves every view unchanged.
                        if (feedbackInfoBean != null) {

                            tvFeedbackType.setText(feedbackInfoBean.getFReportDesc());
                            // A null own description hides both the description title and its
                            // text, rather than showing an empty field.
                            if(feedbackInfoBean.getFReportOwnDesc()!=null) {
                                tvObjectDescribe.setText(feedbackInfoBean.getFReportOwnDesc());
                            }else {
                                tvDescribeTitle.setVisibility(View.GONE);
                                tvObjectDescribe.setVisibility(View.GONE);
                            }
                            // These object types show the object as a clickable row instead of
                            // text. Every other type, including 7, 30 and 31, takes the else
                            // branch and is rendered from the ext JSON.
                            if (feedbackInfoBean.getFObjType() == 1 ||
                                    feedbackInfoBean.getFObjType() == 3 ||
                                    feedbackInfoBean.getFObjType() == 0 ||
                                    feedbackInfoBean.getFObjType() == 8 ||
                                    feedbackInfoBean.getFObjType() == 10 ||
                                    feedbackInfoBean.getFObjType() == 6 ||
                                    feedbackInfoBean.getFObjType() == 5 ||
                                    feedbackInfoBean.getFObjType() == 2 ||
                                    feedbackInfoBean.getFObjType() == 9 ||
                                    feedbackInfoBean.getFObjType() == 20
                            ) {
                                stvTopicLook.setVisibility(View.VISIBLE);
                                tvObjectName.setVisibility(View.GONE);
                                stvTopicLook.getLeftTextView().setText(feedbackInfoBean.getObjTypeString());
                                stvTopicLook.getLeftTextView().setText( feedbackInfoBean.getObjTypeString());
                                stvTopicLook.setOnClickListener(v -> {
                                    // Types 3 and 8 go through the ext JSON. For 8 the parse only
                                    // has to succeed and the jump uses the object id. For 3 the
                                    // jump target is the JSON's 'url' value. A null ext does
                                    // nothing, and a parse failure is printed and ignored. All
                                    // other listed types jump with the object id and the type
                                    // itself.
                                    if (feedbackInfoBean.getFObjType() == 3 || feedbackInfoBean.getFObjType() == 8) {
                                        String objExt = feedbackInfoBean.getFObjExt();
                                        if (objExt != null) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = JSON.parseObject(feedbackInfoBean.getFObjExt());
                                                if (feedbackInfoBean.getFObjType() == 8) {
                                                    TypeJumpUtil.jumpTypeUseID(feedbackInfoBean.getFObjId(), 8);
                                                } else {
                                                    String url = jsonObject.getString("url");
                                                    TypeJumpUtil.jumpTypeUseID(url, 3);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    } else {
                                        TypeJumpUtil.jumpTypeUseID(feedbackInfoBean.getFObjId(), feedbackInfoBean.getFObjType());

                                    }


                                });
                            } else {
                                // Only a non-null ext is rendered; without it the name line is
                                // left unchanged.
                                String objExt = feedbackInfoBean.getFObjExt();
                                if (objExt != null) {
                                    JSONObject jsonObject = JSON.parseObject(objExt);

                                    if (jsonObject != null) {
                                        // The name line is set in up to three steps, each
                                        // overwriting the last. First comes the 'content' value,
                                        // then the type label for types 7, 30 and 31. When a 'url'
                                        // key exists, it becomes the type label plus a blue '（查看）'
                                        // link that opens the preview. For example, type 7 with
                                        // both content and url ends up showing the label and the
                                        // link.
                                        String content = jsonObject.getString("content");
                                        tvObjectName.setText(content);
                                        if(feedbackInfoBean.getFObjType() == 7|| feedbackInfoBean.getFObjType() == 30|| feedbackInfoBean.getFObjType() == 31) {
                                            tvObjectName.setText(feedbackInfoBean.getObjTypeString());
                                        }

                                        String imageUrl = jsonObject.getString("url");
                                        if (imageUrl != null) {//评论图片
                                            String string = feedbackInfoBean.getObjTypeString()+"<font color='#399BFF'>（查看）</font>";
                                            tvObjectName.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY));
                                            tvObjectName.setOnClickListener(v -> {

                                                // The preview gets a one-element array and starts at
                                                // index 0.
                                                ImageUtils.preview(new String[]{imageUrl},ReportDetailActivity.this,0);
                                            });

                                        }
                                        // Overwritten on every load, so a record without
                                        // 'sound_url' sets the field back to null and the clip row
                                        // is not made visible.
                                        soundUrl = jsonObject.getString("sound_url");
                                        if (soundUrl != null) {//评论语音
                                            llC2cItemSound.setVisibility(View.VISIBLE);
                                            // The duration is followed by a double-quote mark, so
                                            // 15 shows as 15 and the mark; a missing key gives the
                                            // text null and the mark.
                                            tvAudioTime.setText(jsonObject.getInteger("sound_duration") + "\"");
                                        }
                                    } else {
                                        // Ext text that parses to null falls back to the plain
                                        // type label.
                                        tvObjectName.setText(feedbackInfoBean.getObjTypeString());
                                    }
                                }
                            }
                            // Status and handling answer are filled for every record with data,
                            // whichever branch drew the object.
                            tvFeedbackType.setText(feedbackInfoBean.getFReportDesc());
                            tvHandleStatue.setText(feedbackInfoBean.getStatusStr());
                            tvHandleResult.setText(feedbackInfoBean.getHandleAnswer());
                        }
                    }
                });
    }


    /**
     * Starts this screen with the id under the same 'feedback_id' key that onCreate reads.
     */
    public static void open(String feedbackId) {
        Bundle bundle = new Bundle();
        bundle.putString("feedback_id", feedbackId);
        ActivityUtils.startActivity(bundle, ReportDetailActivity.class);

    }

    /**
     * Does nothing if the icon was not bound. Otherwise its drawable must be an AnimationDrawable,
     * as the cast requires, and it is kept for stopAni.
     */
    public final void startAni() {
        if (ivSoundPlay != null) {
            Log.d("C2cAdapter", "startAni: ++++++");
            animationDrawable = (AnimationDrawable) ivSoundPlay.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * Acts only after startAni has stored a drawable. It stops the animation and selects frame 0,
     * so the icon returns to its first frame.
     */
    public void stopAni() {
        if (animationDrawable != null) {
            animationDrawable = (AnimationDrawable) ivSoundPlay.getDrawable();
            animationDrawable.stop();//停止动画
            animationDrawable.selectDrawable(0);//选择第一帧
        }
    }

    /**
     * Releases the shared player on exit; the field stays null when onCreate returned early for
     * missing extras.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            playerManager.release();
        }
    }
}
