/*
 * Wraps RecordImageView with a time label and a delete button, and registers itself as that view's
 * listener. It updates the label for each event, then forwards the event to its own
 * onInfoListener. While recording or playing, a pooled background thread posts an elapsed-seconds
 * update to handler once per second until shutDown is set. handler is created in
 * onAttachedToWindow, so the timer can run only after attachment, and detaching stops it. The
 * delete button discards the clip through desert, which comes back here as a cancel.
 */
package com.eltevik.ddfm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.view.RecordImageView.OnInfoListener;
import com.eltevik.ddfm.utils.SongUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.pansoft.dingdongfm3.R;
import com.eltevik.ddfm.view.RecordImageView.OnInfoListener;

public class RecordWithTipsView extends FrameLayout implements RecordImageView.OnInfoListener,
    View.OnClickListener {
  public RecordImageView recordView;
  public TextView recordTxt;
  public ImageView delete;
  @SuppressLint("HandlerLeak")
  public Handler handler = null;
  public Runnable runnable = new Runnable() {
    @Override
    public void run() {
      // Runs on a cached-pool thread and checks shutDown once per second, so a stop can take up to
      // a second to take effect; label writes happen only inside the posted block.
      while (true) {
        if (shutDown) break;
        handler.post(() -> {
          // Elapsed time is rounded to whole seconds: 2,600 ms gives 2.6, which rounds to 3.
          int interval = Math.round((int) (System.currentTimeMillis() - beginTime) * 1.0f / 1000);
          String time = SongUtils.getDurationSecod(interval);
          recordTxt.setText(time);
          // At the limit, the label switches to its play prompt and recording is finished through
          // recordBoom.
          if (interval >= 600000) {
            recordTxt.setText("点击播放");
            recordView.recordBoom();
          }
        });
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  };
  /**
   * Stop flag for the timer loop; set by the complete, cancel, error, play-complete and detach
   * paths, and cleared when recording or playback starts.
   */
  public boolean shutDown = false;
  /**
   * Start of the current recording or playback, which the timer measures from.
   */
  public long beginTime;
  /**
   * Length of the last finished recording in ms, taken at completion while beginTime still holds
   * the recording start; later playback changes beginTime but not this value.
   */
  public long recordTime;

  public RecordWithTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public final void init() {
    // The layout must supply record_txt, record_view and delete; passing true attaches its views
    // as children of this frame.
    LayoutInflater.from(getContext()).inflate(R.layout.view_with_tips, this, true);
    recordTxt = findViewById(R.id.record_txt);
    recordView = findViewById(R.id.record_view);
    delete = findViewById(R.id.delete);
    recordView.setOnInfoListener(this);
    delete.setOnClickListener(this);
  }

  @Override
  public void onRecordComplete(String url) {
    // The delete button appears only once a clip has been finished.
    delete.setVisibility(VISIBLE);
    shutDown = true;
    recordTxt.setText("点击播放");
    recordTime = System.currentTimeMillis() - beginTime;
    onInfoListener.onRecordComplete(url);
  }

  public long getRecordTime() {
    return recordTime;
  }

  @Override
  public void onRecordBegin(long time) {
    beginTime = time;
    recordTxt.setText("00:00");
    shutDown = false;
    // Each start submits the same runnable again; shutDown is cleared first so the new loop keeps
    // running.
    ThreadUtils.getCachedPool().execute(runnable);
    onInfoListener.onRecordBegin(time);
  }

  @Override
  public void onRecordCancle() {
    // Hidden because no clip remains after a cancel.
    delete.setVisibility(GONE);
    recordTxt.setText("按住说话");
    shutDown = true;
    onInfoListener.onRecordCancle();
  }

  @Override
  public void onRecordError(String msg) {
    ToastUtils.showCustomeShortToast(msg);
    shutDown = true;
    recordTxt.setText("按住说话");
    onInfoListener.onRecordError(msg);
  }

  @Override
  public void onPlayStart() {
    LogUtils.d("Cannot invoke method length() on null object", "onPlayStart: 开始播放");
    recordTxt.setText("00:00");
    // Playback timing counts from now, not from the recording's start.
    beginTime = System.currentTimeMillis();
    shutDown = false;
    ThreadUtils.getCachedPool().execute(runnable);
    onInfoListener.onPlayStart();
  }

  @Override
  public void onPlayComplete() {
    shutDown = true;
    recordTxt.setText("点击播放");
    onInfoListener.onPlayComplete();
  }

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

  public void setOnInfoListener(OnInfoListener onInfoListener) {
    this.onInfoListener = onInfoListener;
  }

  @Override
  public void onClick(View v) {
    // desert resets the record view and calls onRecordCancle here, which hides this button again.
    recordView.desert();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    newHander();
  }

  public final void newHander() {
    // Created on the thread that attaches the view, which is where the timer's label updates run.
    handler = new Handler();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the timer loop so it no longer posts updates for a detached view.
    shutDown = true;
  }
}
