/*
 * Plays a recorded or trimmed short video on a loop and hands its details back to the caller.
 * onCreate reads the path and flags from the intent, and initPlay then prepares the media info, a
 * transcoder and its progress dialog before starting looped playback. Pressing finish after a
 * recording returns a VideoBean built from the file. The PLVideoSaveListener callbacks are each
 * moved onto the UI thread, where they drive the dialog and return a saved file in the same way.
 * Playback pauses, resumes and is released with the activity lifecycle.
 */
package com.eltevik.ddfm.activities.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.events.VideoRecordFinishEvent;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.blankj.ToastUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.video.component.ShortVideoCommonControlView;
import com.eltevik.ddfm.video.controller.TikTokController;
import com.eltevik.ddfm.video.render.TikTokRenderViewFactory;
import com.eltevik.ddfm.view.CustomProgressDialog;
import com.eltevik.ddfm.R;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 视频预览页面
 */
public class ShortVideoPreviewActivity extends BaseActivity implements PLVideoSaveListener {
    @BindView(com.eltevik.ddfm.R.id.finish_tv)
    TextView finishTv;
    @BindView(com.eltevik.ddfm.R.id.video_view)
    VideoView videoView;
    @BindView(com.eltevik.ddfm.R.id.video_control_view)
    ShortVideoCommonControlView videoControlView;
    /**
     * 视频文件路径
     */
    public String videoPath;
    /**
     * 从裁剪过来的
     */
    public boolean fromTrim;
    /**
     * 从录制过来的
     */
    public boolean fromRecord;
    /**
     * 是否是预览
     */
    public boolean isPreview;

    /**
     * 是否裁剪
     */
    public boolean isTrim;
    /**
     * 总共录制时间， 录制传进来的有用
     */
    public long mDuration;
    /**
     * 转码器
     */
    public PLShortVideoTranscoder mShortVideoTranscoder;
    /**
     * 媒体信息
     */
    public PLMediaFile mMediaFile;
    public CustomProgressDialog mProcessingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset().statusBarColor(R.color.black).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_short_video_preview);
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("path");
        fromTrim = getIntent().getBooleanExtra("fromTrim", false);
        fromRecord = getIntent().getBooleanExtra("fromRecord", false);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        isTrim = getIntent().getBooleanExtra("isTrim", false);
        // In this class it is used only as the fallback duration when the media file reports none.
        mDuration = getIntent().getLongExtra("totalRecordDuration", 0);
        initPlay();
    }

    public final void initPlay() {
        // The output name carries the current time, so each transcode writes a separate file into
        // the storage directory.
        mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), videoPath, RecordSettings.VIDEO_STORAGE_DIR + DateUtil.getCurrent() + "_transcoder.mp4");
        mMediaFile = new PLMediaFile(videoPath);
        mProcessingDialog = new CustomProgressDialog(this);
        // Cancelling the progress dialog stops the transcode that is running.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoTranscoder.cancelTranscode();
            }
        });

        videoView.setLooping(true);
        videoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        BaseVideoController controller = new TikTokController(this);
        videoView.setVideoController(controller);
        controller.addControlComponent(videoControlView, true);
        videoView.setUrl(videoPath);
        videoView.start();
    }

    /**
     * Only a page opened from recording sets a result; from any other source it closes without
     * one.
     */
    public void onFinishClick(View view) {
        if (fromRecord) {
            //关闭录制
            EventBus.getDefault().post(new VideoRecordFinishEvent());
            Intent intent = new Intent();
            intent.putExtra("path", videoPath);
            // Falls back to the recorded total when the file reports zero or less; for example, 0
            // from the file and 15000 recorded gives 15000 ms, which is then cast to int for the
            // bean.
            long duration = mMediaFile.getDurationMs() <= 0 ? mDuration : mMediaFile.getDurationMs();
            //返回结果
            VideoBean echo = new VideoBean(videoPath, (int) duration, 0,
                    mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight());
            intent.putExtra(Constants.CHECK_VIDEO, echo);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }


    @Override
    public void onBackPressed() {
        // The player gets the back press first and the activity closes only if the player does not
        // consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Left empty, because this page has no list data to load.
     */
    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onSaveVideoSuccess(String path) {
        // The dialog, the result and finish all run on the UI thread, since the save listener may
        // call from elsewhere.
        runOnUiThread(() -> {
            mProcessingDialog.dismiss();
            // After a trim succeeds, the untrimmed source is deleted and the result points at the
            // new file path.
            if (isTrim) {
                //删除原生的视频
                FileUtil.deleteVideoFile(videoPath);
            }
            Intent intent = new Intent();
            //返回结果
            VideoBean echo = new VideoBean(path, (int) (mMediaFile.getDurationMs()), 0,
                    mMediaFile.getVideoWidth(), mMediaFile.getVideoHeight());
            intent.putExtra(Constants.CHECK_VIDEO, echo);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        runOnUiThread(() -> {
            mProcessingDialog.dismiss();
            // Only the dialog closes and the error code is shown; the activity stays open so the
            // user can try again.
            ToastUtils.toastErrorCode(errorCode);
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(() -> mProcessingDialog.dismiss());
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // Turns the 0 to 1 fraction into a whole percent, e.g. 0.375 becomes 37.
        runOnUiThread(() -> mProcessingDialog.setProgress((int) (100 * percentage)));
    }
}
