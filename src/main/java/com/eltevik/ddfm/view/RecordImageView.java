/*
 * Image button that drives a hold-to-record, tap-to-play voice clip through a four-state field: 0
 * idle, 1 recording, 2 recorded or paused, 3 playing. onTouchEvent moves between these states on
 * press, drag-out, release and cancel, and calls startRecord, completeRecord or playRecord as it
 * goes. After each state change, setDrawable swaps the icon to match. The recorder is created
 * fresh in startRecord, and its path is later given to a VideoView for playback, which is built on
 * first use and then reused. Outcomes are reported through onInfoListener, which starts as a no-op
 * so callers never need a null check.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewDebug;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dueeeke.videoplayer.player.VideoView;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.eltevik.ddfm.interfaces.RecorderInter;
import com.blankj.utilcode.util.PermissionUtils;
import com.eltevik.ddfm.utils.tool.MRecord;
import com.pansoft.dingdongfm3.R;

import java.io.IOException;

public class RecordImageView extends AppCompatImageView {
  /**
   * 空闲，录制中，播放暂停，正在播放
   */
  public int currentStatus;
  /**
   * Set only when the recorder starts successfully; ACTION_UP uses it to reject short clips, and
   * it is passed to onRecordBegin.
   */
  public long mStartTime;
  /**
   * Recorder for the current clip; replaced on each new recording and kept afterwards so
   * playRecord can read its path.
   */
  public RecorderInter mAudioRecorder;
  /**
   * Created on first playback and reused; it is paused and released on tap-to-pause, cancel and
   * desert.
   */
  public VideoView mVideoView;
  
  /**
   * Finishes recording from outside the touch flow; RecordWithTipsView's timer calls it when its
   * limit is reached.
   */
  public void recordBoom() {
    completeRecord();
  }
  
  public interface OnInfoListener {
  
    void onRecordBegin(long time);
    
    void onRecordCancle();
    
    void onRecordError(String msg);
  
    void onRecordComplete(String url);
    
    void onPlayStart();

    void onPlayComplete();
  }
  
  /**
   * No-op default so every callback site can call it directly until setOnInfoListener replaces it.
   */
  public OnInfoListener onInfoListener = new OnInfoListener() {
    @Override
    public void onRecordBegin(long time) {
      
    }
    
    @Override
    public void onRecordCancle() {
    
    }
  
    @Override
    public void onRecordError(String msg) {
    
    }
  
    @Override
    public void onRecordComplete(String url) {
    
    }
  
    @Override
    public void onPlayStart() {
    
    }

    @Override
    public void onPlayComplete() {

    }
  };
  
  /**
   * Shows the state in the view debugger under readable names for 0–3.
   */
  @ViewDebug.ExportedProperty(mapping = {@ViewDebug.IntToString(from = 0, to = "IDAL"),
      @ViewDebug.IntToString(from = 1, to = "RECORDING"),
      @ViewDebug.IntToString(from = 2, to = "PLAY"),
      @ViewDebug.IntToString(from = 3, to = "PLAYING")})
  public int getCurrentStatus() {
    return currentStatus;
  }
  
  /**
   * 设置当前状态：空闲，录制中，播放暂停，正在播放
   *
   * @param currentStatus 0:空闲；1:录制；2:暂停；3:播放
   */
  public void setCurrentStatus(int currentStatus) {
    this.currentStatus = currentStatus;
  }
  
  /**
   * Only the layout-inflation constructor exists, so this view is created from XML; init then
   * shows the icon for state 0.
   */
  public RecordImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  public final void init() {
    setDrawable();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every branch ends by returning true, so the view keeps receiving the whole gesture after the
    // first press.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // State 2 means a clip exists and is not playing, so a tap starts playback and moves to
        // state 3.
        if (currentStatus == 2) {//点击播放
          playRecord();
          onInfoListener.onPlayStart();
          setCurrentStatus(3);
          setDrawable();
          return true;
        }
        // Pausing also releases the player, so the next tap in state 2 goes through playRecord's
        // reuse branch.
        if (currentStatus == 3) {//点击暂停播放
          setCurrentStatus(2);
          setDrawable();
          if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release();
          }
          return true;
        }
        if (currentStatus == 0) {//空闲状态,开始录制
          // Without both permissions the press only requests them and the view stays idle; the
          // result callback is empty, so the user must press again once they are granted.
          if (!hasRecordingPermission()) {
            XXPermissions
                .with(getContext())
                .permission(PermissionLists.getRecordAudioPermission())
                .permission(PermissionLists.getWriteExternalStoragePermission())
                .request((grantedList, deniedList) -> {
                });
            return true;
          }
          // State 1 is set before startRecord so that a start failure, which resets the state to 0
          // inside startRecord, is not overwritten afterwards.
          setCurrentStatus(1);
          setDrawable();
          startRecord();
          onInfoListener.onRecordBegin(mStartTime);
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Dragging outside the view's bounds while recording cancels the clip and returns the view
        // to idle.
        if (currentStatus == 1 && !isInRegion(event)) {
          if (mAudioRecorder != null) {
            mAudioRecorder.cancle();
          }
          setCurrentStatus(0);
          setDrawable();
          onInfoListener.onRecordCancle();
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (currentStatus == 1) {
          // Releases under 1000 ms are discarded: for a start at 10,000 ms and a release at 10,600
          // ms, the difference is 600, so an error is reported and the recorder is cancelled.
          if ((System.currentTimeMillis() - mStartTime) < 1000) {
            onInfoListener.onRecordError("录制时长太短");
            setCurrentStatus(0);
            setDrawable();
            if (mAudioRecorder != null) {
              mAudioRecorder.cancle();
            }
            return true;
          }
          completeRecord();
          return true;
        }
        break;
      // A system cancel resets the view to idle from any state and stops whichever of the recorder
      // or player is active; it reports a cancel even when nothing was running.
      case MotionEvent.ACTION_CANCEL:
        if (currentStatus == 1 && mAudioRecorder != null) {
          mAudioRecorder.cancle();
        }
        if (currentStatus == 3 && mVideoView != null) {
          mVideoView.pause();
          mVideoView.release();
        }
        setCurrentStatus(0);
        setDrawable();
        onInfoListener.onRecordCancle();
        break;
      default:
  
        break;
    }
    return true;
  }
  
  /**
   * 结束录制
   */
  public final void completeRecord() {
    // The icon switches to play before stopping; if stop throws, the state falls back to idle and
    // an error is sent instead of completion.
    setCurrentStatus(2);
    setDrawable();
    try {
      mAudioRecorder.stop();
      onInfoListener.onRecordComplete(mAudioRecorder.getPath());
    } catch (IOException e) {
      e.printStackTrace();
      setCurrentStatus(0);
      setDrawable();
      onInfoListener.onRecordError("录制失败,请重试");
    }
  }
  
  /**
   * 播放录制内容
   */
  public final void playRecord() {
    // Without a recorder there is no clip path, so nothing happens.
    if (mAudioRecorder != null) {
      String path = mAudioRecorder.getPath();
      // An existing player is restarted with the URL set when it was built, since setUrl is only
      // called on creation.
      if (mVideoView != null) {
        mVideoView.release();
        mVideoView.start();
      } else {
        mVideoView = new VideoView(getContext());
        mVideoView.setUrl(path);
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
          @Override
          public void onPlayStateChanged(int playState) {
            // When playback finishes, the button returns to state 2 so the clip can be played
            // again.
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
              setCurrentStatus(2);
              setDrawable();
              onInfoListener.onPlayComplete();
            }
          }

          @Override
          public void onPlayerStateChanged(int playerState) {
          }
        });
        mVideoView.start();
      }
    }
  }
  
  /**
   * Resets the view to idle and stops playback; mAudioRecorder is left in place.
   */
  public void desert() {
    setCurrentStatus(0);
    setDrawable();
    if (mVideoView != null) {
      mVideoView.pause();
      mVideoView.release();
    }
    onInfoListener.onRecordCancle();
  }
  
  public final boolean isInRegion(MotionEvent event) {
    float y = event.getY();
    float x = event.getX();
    // Strict comparison in local coordinates, so a point on the edge, such as x == 0, counts as
    // outside.
    return x > 0 && y > 0 && x < getWidth() && y < getHeight();
  }
  
  /**
   * 开始录制
   */
  public final void startRecord() {
    // The new recorder replaces any earlier one, so playback afterwards reads the new clip's path.
    mAudioRecorder = new MRecord("voice");
    mAudioRecorder.deleteOldFile();
    try {
      mAudioRecorder.start();
      mStartTime = System.currentTimeMillis();
    } catch (IOException e) {
      e.printStackTrace();
      onInfoListener.onRecordError("录制失败,请重试");
      setCurrentStatus(0);
      setDrawable();
    }
  }
  
  /**
   * 设置监听器
   */
  public void setOnInfoListener(OnInfoListener onInfoListener) {
    this.onInfoListener = onInfoListener;
  }
  
  /**
   * 检查录音权限
   */
  public final boolean hasRecordingPermission() {
    // Requires the same two permissions that the touch handler requests.
    return PermissionUtils.isGranted(android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }
  
  /**
   * 根据当前的状态绘制对应的图片
   */
  public final void setDrawable() {
    // Any other state leaves resID at 0, and setImageResource(0) shows no image.
    int resID = 0;
    switch (currentStatus) {
      case 0://空闲状态
        resID = R.mipmap.topic_voice_record;
        break;
      case 1://录制状态
        resID = R.mipmap.topic_voice_recording;
        break;
      case 2:
        resID = R.mipmap.topic_voice_play;
        break;
      case 3:
        resID = R.mipmap.topic_voice_stop;
        break;
      default:
        break;
    }
    setImageResource(resID);
  }
}
