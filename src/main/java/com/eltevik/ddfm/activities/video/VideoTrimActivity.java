/*
 * Lets the user choose a begin and end point in a video and cuts that span into a new mp4, which
 * it hands back to the calling screen. The source path comes from a "path" extra or, failing that,
 * a VideoBean extra. initTrim builds the trimmer and media file, wires the preview, and loads ten
 * thumbnails once the frame strip has been laid out. Range changes from the strip update
 * mSelectedBeginMs and mSelectedEndMs. Both the 100 ms preview loop and the trim read those
 * values, so the preview keeps replaying only the chosen span. On finish, a FAST trim runs behind
 * a progress dialog; on success the activity posts an event, returns the path and a VideoBean, and
 * closes.
 */
package com.eltevik.ddfm.activities.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.events.VideoTrimFinishEvent;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.task.LoadFrameTask;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.blankj.ToastUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.view.CustomProgressDialog;
import com.eltevik.ddfm.view.VideoFrameListView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 对视频进行剪辑
 */
public class VideoTrimActivity extends BaseActivity implements VideoFrameListView.OnVideoRangeChangedListener {
    @BindView(R.id.preview)
    VideoView mPreview;
    @BindView(R.id.startTimeText)
    TextView mStartTimeText;
    @BindView(R.id.durationText)
    TextView mDurationText;
    @BindView(R.id.endTimeText)
    TextView mEndTimeText;
    @BindView(R.id.videoFrameListView)
    VideoFrameListView mVideoFrameListView;
    @BindView(R.id.previewLayout)
    RelativeLayout mPreviewLayout;
    @BindView(R.id.pause_iv)
    ImageView pauseIv;

    /**
     * Serves only the play-progress loop. stopTrackPlayProgress removes every callback on it, so
     * anything else posted here would be dropped as well.
     */
    public Handler mHandler = new Handler();
    public String videoPath;

    public String mTrimPath;

    public PLShortVideoTrimmer mShortVideoTrimmer;
    public int mPreviewLayoutWidth;
    public int mPreviewLayoutHeight;

    /**
     * The selected range in milliseconds. The begin starts at 0, and initTrim sets the end to the
     * full duration.
     */
    public long mSelectedBeginMs;
    public long mSelectedEndMs;
    public PLMediaFile mMediaFile;
    public LoadFrameTask mLoadFrameTask;
    /**
     * mSelectEnd marks that the end handle moved last, so the preview sits at the end; the next
     * tap to play first seeks back to the begin and then clears it.
     */
    public boolean mSelectBegin;
    public boolean mSelectEnd;
    public CustomProgressDialog mProcessingDialog;

    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.reset().statusBarColor(R.color.black).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_video_trim);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        videoPath = getIntent().getStringExtra("path");
        // Without a "path" extra, the activity expects a VideoBean under Constants.CHECK_VIDEO and
        // takes its path.
        if (videoPath == null) {
            VideoBean video = getIntent().getParcelableExtra(Constants.CHECK_VIDEO);
            videoPath = video.getPath();
        }
        initTrim();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts playback from the selected begin, not from where it paused.
        pauseIv.setVisibility(View.GONE);
        play();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPreview.pause();
        // Stops the loop so it does not keep seeking a paused player in the background.
        stopTrackPlayProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPreview.release();
        // The frame task is cancelled only while it is still running; a finished or never-started
        // task is left alone.
        if (mLoadFrameTask != null && mLoadFrameTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadFrameTask.cancel(true);
            mLoadFrameTask = null;
        }
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer.destroy();
        }

        if (mMediaFile != null) {
            mMediaFile.release();
        }
    }

    public final void initTrim() {
        mVideoFrameListView.setOnVideoRangeChangedListener(this);

        mProcessingDialog = new CustomProgressDialog(this);

        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling the dialog aborts the trim only while one is in flight;
                // mIsTrimmingVideo is set in onFinishClick and cleared in every trim callback.
                if (mIsTrimmingVideo) {
                    mShortVideoTrimmer.cancelTrim();
                }
            }
        });

        // The output name carries the current time from DateUtil, so separate trims get separate
        // files.
        mTrimPath = RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_trimmed.mp4";
        mShortVideoTrimmer = new PLShortVideoTrimmer(this, videoPath, mTrimPath);
        mMediaFile = new PLMediaFile(videoPath);
        mStartTimeText.setText(formatTime(0));
        mEndTimeText.setText(formatTime(mMediaFile.getDurationMs()));
        mDurationText.setText(formatTime(mMediaFile.getDurationMs()));
        // The initial selection covers the whole video, matching the labels set just above.
        mSelectedEndMs = mMediaFile.getDurationMs();

        mPreview.setUrl(videoPath);

        mPreview.setOnClickListener(v -> {
            if (mPreview.isPlaying()) {
                mPreview.pause();
                stopTrackPlayProgress();
                pauseIv.setVisibility(View.VISIBLE);
            } else {
                // After the end handle was dragged, the preview is parked at the end, so playback
                // first jumps back to the begin.
                if (mSelectEnd) {
                    mPreview.seekTo((int) mSelectedBeginMs);
                    mSelectEnd = false;
                }
                mPreview.start();
                startTrackPlayProgress();
                pauseIv.setVisibility(View.GONE);
            }
        });
        mPreviewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the sizes are read once, after the first layout
                // pass gives real measurements.
                mPreviewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mPreviewLayoutWidth = mPreviewLayout.getMeasuredWidth();
                mPreviewLayoutHeight = mPreviewLayout.getMeasuredHeight();
            }
        });

        mVideoFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mVideoFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The strip width is split into 10 square thumbnails, for example 1080 px gives
                // 108 x 108 each. The count 10 matches the one passed to init below.
                int imageWidth = mVideoFrameListView.getWidth() / 10;
                mLoadFrameTask = new LoadFrameTask(VideoTrimActivity.this, mMediaFile, 10, imageWidth, imageWidth, new LoadFrameTask.OnLoadFrameListener() {
                    @Override
                    public void onFrameReady(Bitmap bitmap) {
                        // Frames that failed to decode arrive as null and are skipped, so the
                        // strip can hold fewer than 10 images.
                        if (bitmap != null) {
                            mVideoFrameListView.addBitmap(bitmap);
                        }
                    }
                });
                mLoadFrameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mVideoFrameListView.init(this, mMediaFile, 10);
    }

    public void onBackClick(View v) {
        finish();
    }

    public boolean mIsTrimmingVideo = false;


    public void onFinishClick(View v) {
        // The limit is 10 minutes plus 1 s of slack, which is 601000 ms. A 600500 ms span passes,
        // while 602000 ms shows the toast and no trim starts.
        if ((mSelectedEndMs - mSelectedBeginMs) > (1000 * 60 * 10 + 1000)) {
            ToastUtils.showShort("视频时长不得超过10分钟，请重新剪裁！");
            return;
        }
        mProcessingDialog.show();
        mIsTrimmingVideo = true;
        // The listener may be called off the UI thread, which is why the dialog and result work
        // are posted with runOnUiThread.
        mShortVideoTrimmer.trim(mSelectedBeginMs, mSelectedEndMs, PLShortVideoTrimmer.TRIM_MODE.FAST, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(final String path) {
                mIsTrimmingVideo = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProcessingDialog.dismiss();
                        EventBus.getDefault().post(new VideoTrimFinishEvent());
                        // The duration is the selected span cast to int milliseconds, and the
                        // width and height are taken from the source file, not the trimmed output.
                        VideoBean video = new VideoBean(path,
                                (int) (mSelectedEndMs - mSelectedBeginMs),
                                0,
                                mMediaFile.getVideoWidth(),
                                mMediaFile.getVideoHeight());
                        Intent data = new Intent();
                        data.putExtra("path", path);
                        data.putExtra(Constants.CHECK_VIDEO, video);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                mIsTrimmingVideo = false;
                runOnUiThread(() -> {
                    mProcessingDialog.dismiss();
                    ToastUtils.toastErrorCode(errorCode);
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                mIsTrimmingVideo = false;
                mProcessingDialog.dismiss();
            }

            @Override
            public void onProgressUpdate(final float percentage) {
                // The percentage is scaled by 100 for the dialog, so 0.42 becomes 42.
                runOnUiThread(() -> mProcessingDialog.setProgress((int) (100 * percentage)));
            }
        });
    }

    public final void play() {
        if (mPreview != null) {
            // Playback always starts at the selected begin before the loop begins watching for the
            // end.
            mPreview.seekTo((int) mSelectedBeginMs);
            mPreview.start();
            startTrackPlayProgress();
        }
    }

    public final void startTrackPlayProgress() {
        // Clears any earlier loop first, so at most one repeating runnable is ever queued.
        stopTrackPlayProgress();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once playback reaches or passes the selected end, it jumps back to the begin, so
                // the preview loops over the selection only.
                if (mPreview.getCurrentPosition() >= mSelectedEndMs) {
                    mPreview.seekTo((int) mSelectedBeginMs);
                }
                // Reposts itself every 100 ms until stopTrackPlayProgress clears the handler.
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    public final void stopTrackPlayProgress() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public final String formatTime(long time) {
        // Shown as mm:ss with minutes not capped at 59. For example, 125500 ms gives 2 minutes and
        // 125 - 120 = 5 seconds, which prints as "02:05", and 3725000 ms prints as "62:05".
        return String.format(Locale.CHINA, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
        );

    }

    public final void updateRangeText(long beginMs, long endMs) {
        this.mStartTimeText.setText(formatTime(beginMs));
        this.mEndTimeText.setText(formatTime(endMs));
        String duration = "剪裁时长：" + formatTime(endMs - beginMs);
        this.mDurationText.setText(duration);
    }

    @Override
    public void onVideoRangeChangeKeyDown() {

    }

    @Override
    public void onVideoRangeChanged(long beginMs, long endMs) {
        // The strip can report an end past the file length, so the end is clamped to the duration.
        if (endMs > mMediaFile.getDurationMs()) {
            endMs = mMediaFile.getDurationMs();
        }
        // Decides which handle to preview. If the begin changed, alone or together with the end,
        // or if nothing changed, the begin is shown. Only an end-only change shows the end and
        // sets mSelectEnd.
        if (beginMs != mSelectedBeginMs && endMs != mSelectedEndMs) {
            mSelectBegin = true;
        } else if (beginMs != mSelectedBeginMs) {
            mSelectBegin = true;
        } else if (endMs != mSelectedEndMs) {
            mSelectBegin = false;
            mSelectEnd = true;
        } else {
            mSelectBegin = true;
        }

        mSelectedBeginMs = beginMs;
        mSelectedEndMs = endMs;
        updateRangeText(beginMs, endMs);
        // While a handle is being moved, playback is paused on the frame at that handle and the
        // loop is stopped. The user resumes by tapping the preview.
        mPreview.pause();
        if (mSelectBegin) {
            mPreview.seekTo((int) mSelectedBeginMs);
        } else {
            mPreview.seekTo((int) mSelectedEndMs);
        }
        stopTrackPlayProgress();
        pauseIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1000 is passed straight back to this activity's
        // caller, and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
