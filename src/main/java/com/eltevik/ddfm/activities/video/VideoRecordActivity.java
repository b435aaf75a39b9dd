/*
 * Runs a segmented short-video recorder: videoSetting prepares the recorder on the GLSurfaceView
 * with camera, microphone, encoding and record settings, and the recorder's listener callbacks
 * then drive the UI. Pressing and releasing recordView begins and ends one section, and the
 * recorder reports new totals through onSectionIncreased and onSectionDecreased, which decide
 * whether the delete and next buttons show. "Next" concatenates the sections behind a progress
 * dialog, then opens ShortVideoPreviewActivity with request 1001, and an OK result from it is
 * passed back to this activity's caller. Taps on the preview start manual focus, and the focus
 * callbacks place and animate the indicator.
 */
package com.eltevik.ddfm.activities.video;

import android.content.Intent;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.blankj.ToastUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.view.CustomProgressDialog;
import com.eltevik.ddfm.view.FocusIndicator;
import com.eltevik.ddfm.view.RecordView;
import com.eltevik.ddfm.view.SectionProgressBar;
import com.eltevik.ddfm.R;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

public class VideoRecordActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener, PLFocusListener {
    @BindView(R.id.preview)
    GLSurfaceView preview;
    @BindView(R.id.section_progress_bar)
    SectionProgressBar mSectionProgressBar;
    @BindView(R.id.iv_flash)
    ImageView flashIv;
    @BindView(R.id.iv_camera)
    ImageView cameraSwitchIv;
    @BindView(R.id.record_view)
    RecordView recordView;
    @BindView(R.id.iv_delete)
    ImageView deleteIv;
    @BindView(R.id.iv_next)
    ImageView nextIv;
    @BindView(R.id.tv_hint)
    TextView hintTv;
    @BindView(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;

    /**
     * Created in onCreate and prepared in videoSetting; the lifecycle methods forward resume,
     * pause and destroy to it.
     */
    public PLShortVideoRecorder mShortVideoRecorder;
    public PLRecordSetting mRecordSetting;

    public boolean mFlashEnabled;

    /**
     * Totals last reported by the recorder; onUp reads them to restore the delete and next buttons
     * after a very short press.
     */
    public long totalRecordDuration;
    public int totalSectionCount;
    /**
     * True only between a successful beginSection in onDown and the matching onUp, so a section is
     * never begun twice or ended without being begun.
     */
    public boolean mSectionBegan;

    public CustomProgressDialog mProcessingDialog;

    // 对焦显示
    public GestureDetector mGestureDetector;
    /**
     * Top-left margins computed on tap and applied in onManualFocusStart to centre the indicator
     * on the tap, e.g. a tap at x=300 with a 120-pixel-wide indicator gives leftMargin 240.
     */
    public int mFocusIndicatorX;
    public int mFocusIndicatorY;

    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImmersionBar.reset().statusBarColor(R.color.black).statusBarDarkFont(false).init();

        setContentView(R.layout.activity_video_record);
        ButterKnife.bind(this);

        mShortVideoRecorder = new PLShortVideoRecorder();
        // The listener is set before prepare in videoSetting, so onReady and the section callbacks
        // reach this activity.
        mShortVideoRecorder.setRecordStateListener(this);

        mProcessingDialog = new CustomProgressDialog(this);
        // Cancelling the dialog aborts a running concatenation started by onClickNext.
        mProcessingDialog.setOnCancelListener(dialog -> mShortVideoRecorder.cancelConcat());

        // Must run after ButterKnife.bind and recorder creation, because it uses the bound preview
        // and progress bar and calls prepare on the recorder.
        videoSetting();

        recordView.setOnGestureListener(new RecordView.OnGestureListener() {

            public long mSectionBeginTSMs;

            @Override
            public void onDown() {
                // The else branch runs both when a section is already open and when beginSection
                // returns false, and in both cases it shows the 60-second-limit toast.
                if (!mSectionBegan && mShortVideoRecorder.beginSection()) {
                    mSectionBegan = true;
                    // The wall-clock start time is kept so that onUp can measure the section
                    // length itself.
                    mSectionBeginTSMs = System.currentTimeMillis();
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
                    hintTv.setVisibility(View.GONE);
                    deleteIv.setVisibility(View.GONE);
                    nextIv.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort("已达到拍摄总时长60秒");
                }
            }

            @Override
            public void onUp() {
                if (mSectionBegan) {
                    long sectionDurationMs = System.currentTimeMillis() - mSectionBeginTSMs;
                    // For presses under 170 ms no breakpoint is drawn, and the buttons hidden in
                    // onDown are restored from the stored totals: delete needs at least one
                    // section, and next needs at least 3000 ms. Longer presses add a breakpoint at
                    // the old total plus this section, e.g. 2500 + 1200 = 3700 ms.
                    if (sectionDurationMs < 170) {
                        deleteIv.setVisibility(totalSectionCount > 0 ? View.VISIBLE : View.GONE);
                        nextIv.setVisibility(totalRecordDuration >= 3000 ? View.VISIBLE : View.GONE);
                    } else {
                        mSectionProgressBar.addBreakPointTime(totalRecordDuration + sectionDurationMs);
                    }
                    mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                    mShortVideoRecorder.endSection();
                    // The hint returns only while the record button is shown; onRecordCompleted
                    // hides both once the maximum duration is reached.
                    if (recordView.getVisibility() == View.VISIBLE) {
                        hintTv.setVisibility(View.VISIBLE);
                    }
                    mSectionBegan = false;
                }
            }

            @Override
            public void onClick() {

            }
        });

        mGestureDetector = new GestureDetector(VideoRecordActivity.this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mFocusIndicatorX = (int) e.getX() - mFocusIndicator.getWidth() / 2;
                mFocusIndicatorY = (int) e.getY() - mFocusIndicator.getHeight() / 2;

                // Passes the indicator size and the raw tap point; success or failure comes back
                // through onManualFocusStart.
                mShortVideoRecorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) e.getX(), (int) e.getY());
                return false;
            }
        });

        preview.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            // Consuming every event keeps the gesture detector receiving the whole touch sequence,
            // including the down event it needs to detect a tap.
            return true;
        });
    }

    /**
     * 初始化分段式视频录制的参数设置
     */
    public final void videoSetting() {
        // 摄像头采集设置，包含camera ID, 预览宽、高等
        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(RecordSettings.chooseCameraFacingId());
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[3]);

        // 麦克风采集设置， 包含音频通道数、采样率等
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_MONO);

        // 画面编码设置，包含视频帧率、视频码率、视频 GOP、编码器 profile 等
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[14]);
        videoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6]);
        videoEncodeSetting.setHWCodecEnabled(true);
        videoEncodeSetting.setConstFrameRateEnabled(true);

        // 音频编码设置，包含音频码率、编码器类型等
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        audioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);

        mRecordSetting = new PLRecordSetting();
        // 录制的最大总时长
        mRecordSetting.setMaxRecordDuration(60 * 1000L);
        // 视频段的缓存路径
        mRecordSetting.setVideoCacheDir(RecordSettings.VIDEO_STORAGE_DIR);
        // 拼接后视频文件路径
        mRecordSetting.setVideoFilepath(RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_record.mp4");

        // The recorder is not usable until it calls onReady, which enables the record button.
        mShortVideoRecorder.prepare(preview, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, null, mRecordSetting);

        // 设置按钮显示状态
        onSectionCountChanged(0, 0L);

        // 设置进度条显示状态
        mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recording stays disabled after each resume until onReady enables it again.
        recordView.setEnabled(false);
        mShortVideoRecorder.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        cameraSwitchIv.setEnabled(true);
        mShortVideoRecorder.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mShortVideoRecorder.destroy();
    }

    @Override
    public void onReady() {
        // Focus callbacks are registered only once the recorder is ready.
        mShortVideoRecorder.setFocusListener(this);

        hintTv.setVisibility(View.VISIBLE);
        recordView.setEnabled(true);
        flashIv.setVisibility(mShortVideoRecorder.isFlashSupport() ? View.VISIBLE : View.GONE);
        // Each onReady sets the toggle state and the icon back to off, so that
        // onClickSwitchFlash's flip starts from a known state.
        mFlashEnabled = false;
        flashIv.setImageResource(R.drawable.video_flash_close);
    }

    @Override
    public void onError(int code) {
        ToastUtils.toastErrorCode(code);
    }

    @Override
    public void onDurationTooShort() {

    }

    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        totalRecordDuration = totalDuration;
        totalSectionCount = sectionCount;
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        // The stored total is lowered by the deleted length, and the last breakpoint is removed so
        // the bar matches the remaining sections.
        totalRecordDuration = totalRecordDuration - decDuration;
        totalSectionCount = sectionCount;
        mSectionProgressBar.removeLastBreakPoint();
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onRecordCompleted() {
        // At the maximum duration the record button is hidden; onClickDelete shows it again.
        recordView.setVisibility(View.INVISIBLE);
        hintTv.setVisibility(View.GONE);
        ToastUtils.showShort("已达到拍摄总时长60秒");
    }

    @Override
    public void onSectionRecording(long sectionDuration, long totalDuration, int sectionCount) {

    }

    @Override
    public void onRecordStopped() {

    }

    public void onClickSwitchCamera(View v) {
        mShortVideoRecorder.switchCamera();
    }

    public void onClickSwitchFlash(View v) {
        mFlashEnabled = !mFlashEnabled;
        mShortVideoRecorder.setFlashEnabled(mFlashEnabled);
        if (mFlashEnabled) {
            flashIv.setImageResource(R.drawable.video_flash_open);
        } else {
            flashIv.setImageResource(R.drawable.video_flash_close);
        }
    }

    public void onClickDelete(View v) {
        boolean result = mShortVideoRecorder.deleteLastSection();
        if (!result) {
            ToastUtils.showShort("回删视频段失败");
        }
        // The record button and hint are shown again whether or not the delete succeeded.
        recordView.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.VISIBLE);
    }

    public void onClickNext(View v) {
        // 拼接视频段
        mProcessingDialog.show();
        // Progress arrives through onProgressUpdate, and each of the success, failure and cancel
        // callbacks dismisses the dialog.
        mShortVideoRecorder.concatSections(this);
    }

    @Override
    public void onSaveVideoSuccess(String path) {
        mProcessingDialog.dismiss();

        Intent intent = new Intent(this, ShortVideoPreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fromRecord", true);
        // Request code 1001 is the one checked in onActivityResult.
        startActivityForResult(intent,1001);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        mProcessingDialog.dismiss();
        ToastUtils.showShort("拼接视频段失败: " + errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        mProcessingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // Posted to the UI thread; the fraction is scaled and truncated, e.g. 0.425 becomes 42.
        runOnUiThread(() -> mProcessingDialog.setProgress((int) (100 * percentage)));
    }

    /**
     * Updates are posted with runOnUiThread so recorder callbacks can call this. Delete shows with
     * at least one section, and next shows from 3000 ms up, e.g. 2999 hides it and 3000 shows it.
     */
    public final void onSectionCountChanged(final int sectionCount, final long totalTime) {
        runOnUiThread(() -> {
            deleteIv.setVisibility(sectionCount > 0 ? View.VISIBLE : View.GONE);
            nextIv.setVisibility(totalTime < 3000 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onManualFocusStart(boolean result) {
        if (result) {
            // The cast requires the indicator's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
            params.leftMargin = mFocusIndicatorX;
            params.topMargin = mFocusIndicatorY;
            mFocusIndicator.setLayoutParams(params);
            mFocusIndicator.focus();
        } else {
            mFocusIndicator.focusCancel();
        }
    }

    @Override
    public void onManualFocusStop(boolean result) {
        if (result) {
            mFocusIndicator.focusSuccess();
        } else {
            mFocusIndicator.focusFail();
        }
    }

    @Override
    public void onManualFocusCancel() {
        mFocusIndicator.focusCancel();
    }

    @Override
    public void onAutoFocusStart() {

    }

    @Override
    public void onAutoFocusStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview request is forwarded to this activity's caller before
        // finishing; other results leave the recorder open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
