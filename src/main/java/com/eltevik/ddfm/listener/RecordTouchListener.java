/*
 * Runs press-and-hold voice recording. A touch down checks login and then the record-audio
 * permission; a granted result builds the recording dialog and starts the recorder. Swiping up
 * more than 100 pixels pauses the take and marks it for cancelling, and swiping back resumes it.
 * Lifting the finger stops it and either passes the file path and whole seconds to the finish
 * listener or drops it. A 100 ms timer shows elapsed time, or the seconds left once the recorder's
 * warning fires. Static RECODE_STATE (0 idle, 1 recording, 2 stopped) and recodeTime are shared by
 * every instance and gate starting, finishing and the too-short check.
 */
package com.eltevik.ddfm.listener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.interfaces.SoundPermissionCallback;
import com.eltevik.ddfm.interfaces.SoundPermissionHelper;
import com.eltevik.ddfm.manager.AudioPlayerManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.AudioRecorderNew;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordTouchListener implements View.OnTouchListener,
        SoundPermissionCallback, AudioRecorderNew.RecordingListener {
    /**
     * Used to lower the volume of current playback while recording and to restore it afterwards.
     */
    public final PansoftAudioServiceController mController;
    // 录音器
    public AudioRecorderNew mAudioRecorder;
    public final Activity activity;
    /**
     * These views exist only after onPermissionResult builds the dialog, so every method that
     * touches them must run after a granted permission.
     */
    public ImageView ivRecordIng, ivRecordRevoke;
    public TextView timeTips, tvRecordRevoke, tvWaringTime;
    public Dialog dialog;
    /**
     * Y of the ACTION_DOWN, the baseline for the swipe-up distance measured in ACTION_MOVE.
     */
    public float mStartRecordY;
    /**
     * True while the finger is above the cancel threshold; recordFinish delivers nothing while it
     * is set.
     */
    public boolean readyToCancel;
    // 录制结束回调
    public RecordFinishListener recordFinishListener;
    /**
     * Whole seconds of the current take, written by updateTimerText. Because it is static, all
     * instances share it.
     */
    public static int recodeTime = 0;
    /**
     * 录音状态（0 空闲，1 录制中，2 已停止）
     */
    public static int RECODE_STATE = 0;
    /**
     * Snapshot taken in stopSystemPlayer; recordFinish restores the volume only when it was true.
     */
    public boolean isPlaying;
    /**
     * Set once per take by onWarning, it switches the timer display from mm:ss to the countdown;
     * recordFinish clears it.
     */
    public boolean isWarningShown = false;
    public Timer timer;


    /**
     * Registers itself as the recorder's listener, so onWarning and onMaxDurationReached are
     * called back on this object.
     */
    public RecordTouchListener(Activity activity, RecordFinishListener finishListener) {
        this.activity = activity;
        this.mController = PansoftAudioServiceController.getInstance();
        this.recordFinishListener = finishListener;
        // 初始化 AudioRecorderNew
        this.mAudioRecorder = new AudioRecorderNew();
        this.mAudioRecorder.setRecordingListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action keeps the view sending this gesture's MOVE, UP and
        // CANCEL events here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This shows the prompt, opens login and skips the permission request below.
                if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                    ToastUtils.showCustomeShortToast("请先登录");
                    LoginActivity.open();
                    break;
                }
                // Recording does not start here; it starts in onPermissionResult once the
                // permission is granted.
                mStartRecordY = event.getY();
                // 检查并请求录音权限
                SoundPermissionHelper.checkAndRequestPermission(activity, Manifest.permission.RECORD_AUDIO, 10011, this);
                break;

            case MotionEvent.ACTION_MOVE:
                // Before the dialog exists (permission pending or refused) there are no views to
                // update, so moves are ignored.
                if (dialog == null) {
                    break;
                }
                float moveY = event.getY() - mStartRecordY;
                // Example: a down at y=400 and a move to 280 gives -120, which enters cancel mode;
                // a move to 320 gives -80, which stays normal.
                if (moveY < -100) {
                    readyToCancel = true;
                    ivRecordRevoke.setVisibility(View.VISIBLE);
                    ivRecordIng.setVisibility(View.GONE);
                    tvWaringTime.setVisibility(View.GONE); // 在取消发送时隐藏倒计时提示
                    timeTips.setVisibility(View.INVISIBLE);
                    tvRecordRevoke.setText("松开，取消发送");

                    // 取消录音时，暂停录制
                    if (mAudioRecorder.isRecording()) {
                        mAudioRecorder.pauseRecording();
                    }
                } else {
                    // Views are restored only when returning from cancel mode, so small moves
                    // during normal recording change nothing.
                    if (readyToCancel) {
                        ivRecordIng.setVisibility(View.VISIBLE);
                        ivRecordRevoke.setVisibility(View.GONE);
                        if (isWarningShown) {
                            tvWaringTime.setVisibility(View.VISIBLE); // 显示倒计时提示
                            timeTips.setVisibility(View.GONE); // 隐藏时间显示
                        } else {
                            tvWaringTime.setVisibility(View.GONE); // 隐藏倒计时提示
                            timeTips.setVisibility(View.VISIBLE); // 显示时间
                        }
                        tvRecordRevoke.setText("松开发送，上滑取消");
                        tvRecordRevoke.setVisibility(View.VISIBLE);

                        // 继续录制
                        if (mAudioRecorder.isRecording()) {
                            mAudioRecorder.resumeRecording();
                        }
                    }
                    readyToCancel = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Only a running take is finished; after a login redirect or a pending permission,
                // lifting the finger does nothing.
                if (RECODE_STATE == 1) {
                    RECODE_STATE = 2;
                    stopRecording();
                    // onTouch runs on the UI thread, so runOnUiThread in stopRecording runs at
                    // once and the recorder is already stopped when recordFinish reads its file
                    // path.
                    recordFinish();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Stops and discards a running recording, then marks the state stopped.
                if (RECODE_STATE == 1) {
                    // Forcing readyToCancel makes recordFinish discard the take; it is cleared
                    // again afterwards.
                    readyToCancel = true;
                    stopRecording();
                    recordFinish();
                    readyToCancel = false;
                }
                RECODE_STATE = 2;
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Restores ducked playback, dismisses the dialog and, unless cancelled, delivers the take. A
     * duration of 950 ms gives recodeTime 0, which shows the too-short toast instead. The state
     * always ends at 0.
     */
    public final void recordFinish() {
        if (isPlaying) {
            restartSystemPlayer();
        }

        isWarningShown = false; // 重置警告显示标志

        if (dialog != null) {
            dialog.dismiss();
        }

        if (!readyToCancel) {
            // 时间太短
            if (recodeTime < 1) {
                RECODE_STATE = 0;
                ToastUtils.showShort("录制时间太短，请重新录制");
            } else {
                if (recordFinishListener != null) {
                    // A null path means the recorder produced no file, and the listener is then
                    // not called.
                    String localRecordPath = mAudioRecorder.getCurrentFilePath();
                    if (localRecordPath != null) {
                        Log.d("RecordTouchListener", "onTouch:录音路径： " + localRecordPath
                                + "  录音时长：" + recodeTime);
                        recordFinishListener.finish(localRecordPath, recodeTime);
                    }
                }
            }
        }
        RECODE_STATE = 0;
    }

    /**
     * 开始录制
     */
    public final void startRecord() {
        // Skipped while RECODE_STATE is 1, so a second permission result cannot restart a running
        // take.
        if (RECODE_STATE != 1) {
            AudioPlayerManager.getInstance(activity).stopPlayback();
            ivRecordIng.setVisibility(View.VISIBLE);
            // 启动帧动画
            ((AnimationDrawable) ivRecordIng.getDrawable()).start();
            stopSystemPlayer();
            startRecording();
        }
    }

    /**
     * AudioRecord 开始录制
     */
    public final void startRecording() {
        // The state and the counter are reset before the recorder starts. On IOException only the
        // stack trace is printed and the timer is not started.
        RECODE_STATE = 1;
        recodeTime = 0;
        try {
            mAudioRecorder.startRecording();
            startTimer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void stopRecording() {
        if (activity != null) {
            // Called from a non-UI thread, the work is queued to the main thread; on the UI thread
            // it runs immediately.
            activity.runOnUiThread(() -> {
                // 录制结束
                AnimationDrawable animationDrawable = (AnimationDrawable) ivRecordIng.getDrawable();
                animationDrawable.stop();
                // Returns the animation to its first frame, so the next take starts from a clean
                // image.
                animationDrawable.selectDrawable(0);
                mAudioRecorder.stopRecording();
                tvWaringTime.setText("录制结束");
                // 停止定时器
                stopTimer();
            });
        }
    }

    /**
     * 系统资源播放控制
     */
    public void stopSystemPlayer() {
        // The flag is recorded even when it is false, so a take made without playback later skips
        // the volume restore.
        isPlaying = mController.isPlaying(); // 仅在播放状态下才设置为true
        if (isPlaying) {
            mController.setVolume(0.01f); // 将音量降低到最小
        }
    }

    /**
     * 启动定时器，每隔100ms更新一次倒计时文本
     */
    public void startTimer() {
        // Cancelling the previous timer first ensures only one timer updates the views.
        stopTimer(); // 确保之前的定时器已经停止
        timer = new Timer();
        // The first tick runs immediately, then every 100 ms at a fixed rate. The tick runs on the
        // Timer's own thread, so view updates go through runOnUiThread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 更新UI上的文本显示
                if (activity != null) {
                    activity.runOnUiThread(() -> updateTimerText());
                }
            }
        }, 0, 100); // 每隔100毫秒执行一次
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 根据录制时长更新倒计时文本内容
     */
    @SuppressLint("SetTextI18n")
    public final void updateTimerText() {
        // Recorder duration in milliseconds; a value of zero or less leaves the display unchanged.
        long duration = mAudioRecorder.getRecordingDuration();
        if (duration <= 0) return;
        // The cast binds before the division, e.g. 12345 ms becomes 12.
        recodeTime = (int) duration / 1000;

        if (isWarningShown) { // 检查警告是否已经显示
            // Example: 52300 ms recorded leaves 6700, which shows "6秒后停止录音". Under 1000 ms left,
            // the text stays at its last value.
            long remainingTime = 59000 - duration; // 距59秒的剩余时间
            if (remainingTime >= 1000) { // 更新剩余秒数
                tvWaringTime.setText((remainingTime / 1000) + "秒后停止录音");
            }
        } else {
            // 正常显示时间
            int second = (int) ((duration / 1000) % 60); // 计算秒数
            int minute = (int) ((duration / (1000 * 60)) % 60); // 计算分钟数

            // 显示时间格式
            String curTime = String.format("%02d:%02d", minute, second); // 格式定制
            timeTips.setText(curTime); // 更新UI
        }

    }

    public final void playCountdownBeep() {
        try {
            // Plays a 200 ms beep on the notification stream at maximum volume; any exception is
            // only printed.
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restartSystemPlayer() {
        // Volume returns to 1.0 only if media is still loaded and playing.
        if (mController.hasMedia() && mController.isPlaying()) {
            mController.setVolume(1.0f); // 将音量恢复为正常
        }
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10011 matches the request code passed in the ACTION_DOWN permission request; other codes
        // are ignored.
        if (requestCode == 10011) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限接受
                dialog = DialogUtil.sendSoundDialog(activity,"开始录音");
                timeTips = dialog.findViewById(R.id.time_tips);
                ivRecordIng = dialog.findViewById(R.id.iv_recording_congwen);
                ivRecordRevoke = dialog.findViewById(R.id.iv_press_revoke);
                tvRecordRevoke = dialog.findViewById(R.id.tv_press_tips);
                tvWaringTime = dialog.findViewById(R.id.tv_waring_time);
                dialog.show();
                startRecord();
            } else {
                // 权限拒绝
                Toast.makeText(activity, "录音权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPermissionPermanentlyDenied(String permission) {
        // Offers to open this app's system details page, where the user can grant the permission
        // by hand.
        if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            new AlertDialog.Builder(activity)
                    .setTitle("权限被永久拒绝")
                    .setMessage("您已永久拒绝录音权限，请前往设置手动开启")
                    .setPositiveButton("去设置", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void onWarning(long remainingTime) {
        // Acts only once per take, since the flag stays set until recordFinish.
        if (!isWarningShown) {
            isWarningShown = true; // 设置警告为已显示
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    tvWaringTime.setVisibility(View.VISIBLE); // 显示倒计时提示
                    timeTips.setVisibility(View.GONE); // 隐藏时间显示
                    playCountdownBeep();
                });
            }
        }
    }

    /**
     * Stops the recorder and timer but leaves RECODE_STATE at 1, so the later finger lift still
     * runs recordFinish and delivers the file.
     */
    @Override
    public void onMaxDurationReached() {
        // 录音达到最大时长后停止录音
        stopRecording();
    }

    /**
     * Receives the recorded file path and its length in whole seconds.
     */
    public interface RecordFinishListener {
        void finish(String path, int second);
    }
}
