/*
 * Plays the video named by the "URL" intent extra in a VideoView, with prepare, complete, error,
 * title and control overlays. The fromRecord and fromTrim extras switch it into a local-preview
 * mode: playback loops on completion and the title view shows a publish button. When that button
 * is pressed in fromTrim mode, a video with a high bitrate that is wider than 720 is transcoded to
 * 720 width while a progress dialog is shown. Otherwise the path is returned as the result at
 * once. The transcoder reports back through the PLVideoSaveListener methods below, which move onto
 * the UI thread to close the dialog and return the output path as "path".
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.blankj.ToastUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.video.view.MyTitleView;
import com.eltevik.ddfm.view.CustomProgressDialog;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

/**
 * 视频播放页面
 */
public class MediaPlayerActivity extends BaseActivity implements View.OnClickListener , PLVideoSaveListener{

    /**
     * Both the playback source and the transcoder input.
     */
    public String path;
    public VideoView mVideoView;
    //是否是本地视频播放
    public boolean fromRecord=false;
    public boolean fromTrim=false;
    public PLShortVideoTranscoder mShortVideoTranscoder;
    public CustomProgressDialog mProcessingDialog;
    public Dialog mLoginingDialog;
    public PLMediaFile mMediaFile;

    /**
     * Sets only "URL", so both mode flags read false and the page behaves as a plain online
     * player.
     */
    public static void open(Activity activity, String videoUrl) {
        Intent intent = new Intent(activity, MediaPlayerActivity.class);
        intent.putExtra("URL", videoUrl);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the player theme applies to the inflated layout.
        setTheme(R.style.VideoPlayer);
        setContentView(R.layout.activity_media_player);

        path = getIntent().getStringExtra("URL");
        fromRecord= getIntent().getBooleanExtra("fromRecord", false);
        fromTrim= getIntent().getBooleanExtra("fromTrim", false);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "未获取到播放地址", Toast.LENGTH_SHORT).show();
            finish();
        }

        init();
    }

    @Override
    public void loadData(boolean invokedByUser) {

    }

    public final void init() {
        mVideoView = findViewById(R.id.player);
        mVideoView.setUrl(path);

        //创建控制器
        StandardVideoController controller = new StandardVideoController(this);

        controller.setEnableOrientation(true); //启用重力感应自动进入/退出全屏功能
        PrepareView prepareView = new PrepareView(this);
        controller.addControlComponent(prepareView);
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);
        ErrorView errorView = new ErrorView(this);
        controller.addControlComponent(errorView);

        MyTitleView titleView = new MyTitleView(this);
        // Shows the publish button only when the video came from recording or trimming.
        titleView.needPublish(fromRecord||fromTrim);//是否是从本地打开
        controller.addControlComponent(titleView);
        // The publish button's clicks go to onClick below, which matches them on finishCompress.
        titleView.mFinishCompress.setOnClickListener(this);

        VodControlView vodControlView = new VodControlView(this);
        controller.addControlComponent(vodControlView);

        controller.setGestureEnabled(false);//关闭手势快进及音量亮度调节

        // Registered before start so that the completion state is seen for looping.
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);
        //设置控制器
        mVideoView.setVideoController(controller);

        // The transcoder, media file and progress dialog exist only in this mode, and onClick uses
        // them only when fromTrim is set.
        if (fromTrim){
            //转码器，输出到录制目录
            mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(),
                    path,
                    RecordSettings.VIDEO_STORAGE_DIR+"/"+DateUtil.getCurrent()+"_transcoder.mp4");
            mMediaFile = new PLMediaFile(path);
            mProcessingDialog = new CustomProgressDialog(MediaPlayerActivity.this);
            mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog stops transcoding, which then arrives as
                    // onSaveVideoCanceled.
                    mShortVideoTranscoder.cancelTranscode();
                }
            });
        }
        mVideoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null)
            mVideoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    public void onDestroy() {
        if (mLoginingDialog != null){
            mLoginingDialog=null;
        }
        super.onDestroy();
        // mVideoView is assigned in init, which onCreate always calls.
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // Local previews leave the activity's default result, RESULT_CANCELED; online playback
        // reports RESULT_OK.
        if (fromRecord || fromTrim)
            super.onBackPressed();
        else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finishCompress:
                if (fromTrim){
                    int width = mMediaFile.getVideoWidth();
                    int height = mMediaFile.getVideoHeight();
                    int bitrate = mMediaFile.getVideoBitrate();
                    //码率过高且宽度超过720时，按比例缩放到720宽再转码
                    if (bitrate > RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6]&&width>720){
                        // The multiplication comes first so integer division does not round the
                        // ratio down to zero; for 1920x1080 the new height is 1080*720/1920 = 405.
                        height = height * 720 / width;
                        // Pausing and showing the dialog happen only if transcode reports that it
                        // started; if it does not, playback and the page stay as they were.
                        if( mShortVideoTranscoder.transcode(720,height,RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6], MediaPlayerActivity.this) ){
                            //开始转码了
                            mVideoView.pause();
                            mProcessingDialog.show();
                        }
                    }else{
                        // Videos that do not need shrinking are returned unchanged under the same
                        // "path" key.
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }else {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    public VideoView.OnStateChangeListener mOnStateChangeListener=new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Loops local previews and leaves online playback stopped at the end.
            if (playState==VideoView.STATE_PLAYBACK_COMPLETED&&(fromRecord||fromTrim)){
                mVideoView.replay(true);
            }
        }
    };

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        // Transcoder callbacks may arrive off the main thread, so the dialog and finish are
        // handled on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                Intent mIntent = new Intent();
                // Returns the transcoded output file rather than the original path.
                mIntent.putExtra("path", filePath);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                // The page stays open after a failure, so the publish button can be pressed again.
                ToastUtils.toastErrorCode(errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the dialog closes; the page stays open and playback stays paused.
                mProcessingDialog.dismiss();
            }
        });
    }

    @Override
    public void onProgressUpdate(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads progress as a fraction: 0.456 becomes 45, since the cast truncates.
                mProcessingDialog.setProgress((int) (100 * progress));
            }
        });
    }
}
