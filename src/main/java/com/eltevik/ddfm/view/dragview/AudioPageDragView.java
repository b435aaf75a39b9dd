/*
 * Shows the current audio playback as a draggable floating window and keeps it in step with
 * PansoftAudioServiceController. One shared instance inflates the layout, builds the overlay
 * window parameters and wires tapping the disc to play or pause and tapping the close icon to
 * pause and remove the window. showFloatWindow adds the view only after overlay permission is
 * granted and a media list exists. dispatchTouchEvent then moves it vertically and saves the
 * offset that the next showFloatWindow reads back. A delayed handler message hides the close icon
 * three seconds after each tap or state change.
 */
package com.eltevik.ddfm.view.dragview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * 广播播放页面拖拽view
 */

public class AudioPageDragView extends LinearLayout {

    public int hideSize = 50;
    /**
     * 当前浮动框是否在屏幕左边
     */
    public boolean mIsLeft = true;

    /*正在播放true*/
    public boolean isPlaying = true;
    public boolean isShowing = false;

    /**
     * Touch coordinates from dispatchTouchEvent; the screen values have the status bar height
     * subtracted, so they match the window's y.
     */
    public float mInViewX, mInViewY, mDownInScreenX, mDownInScreenY, mInScreenX, mInScreenY;

    public CircleProgressBarAndImageView mFloat_progressbar;
    public LinearLayout mLlDragView;
    public ImageView mIvRightClose;
    public ImageView mPlayPause;

    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mWindowParams;
    public View mView;

    public Context mContext;
    /**
     * The single instance returned by getDefaultDragView; volatile so the double-checked locking
     * below sees a fully built view.
     */
    public static volatile AudioPageDragView defaultDragView;

    public Media mCurrentPlayMedia;
    public PansoftAudioServiceController mPlayController;

    /**
     * The first call creates the view with the Context it is given, and later calls return that
     * same view whatever Context they pass.
     */
    public static AudioPageDragView getDefaultDragView(Context context) {
        if (defaultDragView == null) {
            synchronized (AudioPageDragView.class) {
                if (defaultDragView == null) {
                    defaultDragView = new AudioPageDragView(context);
                }
            }
        }
        return defaultDragView;
    }

    /**
     * mContext is only assigned in this constructor, after initViews has run, so initViews uses
     * getContext() instead.
     */
    public AudioPageDragView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public AudioPageDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPageDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AudioPageDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Must run before any show or hide call, because it creates mView, mWindowParams and
     * mWindowManager and takes the controller singleton.
     */
    public final void initViews() {

        mView = LayoutInflater.from(getContext()).inflate(R.layout.alert_drag, this);

        RelativeLayout rl_float_point = mView.findViewById(R.id.rl_float_point);
        mFloat_progressbar = mView.findViewById(R.id.float_progressbar);
        mLlDragView = mView.findViewById(R.id.ll_drag_view);
        mIvRightClose = mView.findViewById(R.id.iv_right_close);
        mPlayPause = mView.findViewById(R.id.iv_play_pause);
        // Each tap restarts the close-icon timer and shows the icon. If the controller has no
        // current media, play info is reloaded from PlayControllManager's saved positions before
        // playback is toggled and the icon and animation are updated.
        rl_float_point.setOnClickListener(view -> {
            sendHndlerMeg();
            if (mIvRightClose.getVisibility() != VISIBLE) {
                mIvRightClose.setVisibility(VISIBLE);
            }
            if (mPlayController != null) {
                if (mPlayController.getCurrentMedia() == null) {
                    List<Media> currentMediaList = mPlayController.getCurrentMediaList();
                    PlayControllManager instance = PlayControllManager.getInstance();
                    instance.setPlayInfo(currentMediaList, instance.getCurrentPostion(), instance.getChannelPostion());
                }
                boolean isPlaying = mPlayController.isPlaying();
                if (isPlaying) {
                    mPlayController.pause();
                    stopPlay();
                } else {
                    mPlayController.play();
                    startPlay();
                }
            }
        });
        // Pauses playback, then takes the window off screen through both hideFloatWindow and
        // removeFloatWindow.
        mIvRightClose.setOnClickListener(view -> {
            //关闭
            if (mPlayController.isPlaying()) {
                mPlayController.pause();
            }
            hideFloatWindow();
            removeFloatWindow();

            if (mPlayController != null) {
                mPlayController.pause();
            }
        });
        //实例化WindowManager.LayoutParams对象
        mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_BASE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The type set here replaces the one given to the constructor; Android 8.0 and later
        // requires TYPE_APPLICATION_OVERLAY for app overlays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判读版本是否在8.0以上
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//系统级悬浮窗
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowParams.format = PixelFormat.RGBA_8888;   //设置background可用
        // This assignment replaces every flag given to the constructor, so only FLAG_NOT_FOCUSABLE
        // stays in effect and the window never takes keyboard focus.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不获取焦点
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // If a media item is already playing, its picture is loaded into the disc right away.
        mCurrentPlayMedia = com.eltevik.ddfm.manager.PlayControllManager.getInstance().getCurrentPlayMedia();
        mPlayController = PansoftAudioServiceController.getInstance();

        if (mCurrentPlayMedia != null) {
            setChannelImage(mCurrentPlayMedia.getPictureUrl());
        }
    }

    /**
     * Removing a pending 10001 before posting it again means only the latest call counts: the
     * close icon hides three seconds after the last tap or state change.
     */
    public final void sendHndlerMeg() {
        mHandler.removeMessages(10001);
        mHandler.sendEmptyMessageDelayed(10001, 3000);
    }

    // 延时隐藏关闭按钮
    public Handler mHandler = new Handler(msg -> {
        // Handles only message 10001, hiding the close icon. Returning false lets the Handler pass
        // the message on to its own handleMessage.
        switch (msg.what) {
            case 10001:
                mIvRightClose.setVisibility(GONE);
                break;
        }
        return false;
    });


    /**
     * Dragging is read here rather than in onTouchEvent so positions are recorded even when a
     * child view handles the click. The event is still passed to super, so taps keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInViewX = event.getX();
                mInViewY = event.getY();
                mDownInScreenX = event.getRawX();
                mDownInScreenY = event.getRawY() - getSysBarHeight(mContext);
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);

                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                mWindowParams.x = 0;
                // Keeps the touched point under the finger. For example, a raw Y of 800, a status
                // bar of 60 and a touch 20 pixels into the view put the window at y = 800 - 60 -
                // 20 = 720.
                mWindowParams.y = (int) (mInScreenY - mInViewY );
                // The offset is saved on every move event, so the last dragged position survives
                // until the next showFloatWindow.
                SharedPreferences sharedPreferences = JNTVApplication.getAppContext().getSharedPreferences("AudioDragPositionName", Context.MODE_PRIVATE);
                SharedPreferenceUtils.putData(sharedPreferences, "AudioDragPosition",mWindowParams.y);
                mWindowManager.updateViewLayout(mView, mWindowParams);
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    public void setProgress(int progress) {
        mFloat_progressbar.setProgress(progress);
    }

    public void startPlay() {
        startImageAnim();

        sendHndlerMeg();
        mPlayPause.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_float_play_pause));
    }

    /**
     * Shows the close icon while paused and restarts its hide timer, so it still disappears after
     * three seconds.
     */
    public void stopPlay() {
        endImageAnim();

        mIvRightClose.setVisibility(VISIBLE);
        sendHndlerMeg();
        mPlayPause.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_float_play));
    }

    public void startImageAnim() {
        mFloat_progressbar.imageStartAnimation();
    }

    public void endImageAnim() {
        mFloat_progressbar.imageStopAnimation();
    }

    public void setChannelImage(String url) {
        mFloat_progressbar.setImageUrl(url);
    }

    public void setCloseDragViewListener(CloseDragViewListener closeDragViewListener) {
    }

    public void setPauseListener(PauseListener pauseListener) {
    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
    }

    /**
     * Without overlay permission it asks the user to open the system settings page, starting it
     * from the top activity with request code 10, and returns without showing anything.
     */
    public void showFloatWindow() {
        if (!Settings.canDrawOverlays(JNTVApplication.getAppContext())) {
            DialogUtils.showCancelYesDialog2(
                    "叮咚FM电台需要获得您手机的悬浮窗权限，否则声音播放功能不能正常使用", "去设置",
                    view -> {
                                Activity topActivity = ActivityUtils.getTopActivity();
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + JNTVApplication.getAppContext().getPackageName()));
                                topActivity.startActivityForResult(intent, 10);
                            });
            return;
        }
        boolean hasMedia = PansoftAudioServiceController.getInstance().hasMedia();
        List<Media> currentMediaList = PansoftAudioServiceController.getInstance().getCurrentMediaList();
        // Nothing is shown when the controller has no media to play.
        if (currentMediaList.size() <= 0){
            return;
        }
        // Removes the news floating window first so that both floats are not on screen at once.
        if (NewsPageDragView.getDefaultDragView(JNTVApplication.getAppContext()).isShowing) {
            NewsPageDragView.getDefaultDragView(JNTVApplication.getAppContext()).removeFloatWindow();
        }
        // A view that already has a parent is in the window, so adding it again is skipped.
        if (mView.getParent() == null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
            mWindowParams.x = 0;
            SharedPreferences sp = JNTVApplication.getAppContext().getSharedPreferences("AudioDragPositionName", Context.MODE_PRIVATE);
            int audioPosition = (int) SharedPreferenceUtils.getData(sp, "AudioDragPosition", 0);

            // A saved offset of 0 is treated as unset. The window then sits at half the screen
            // height minus the status bar, for example 1920 / 2 - 60 = 900.
            if (audioPosition > 0){
                mWindowParams.y = audioPosition;
            }else{
                mWindowParams.y = outMetrics.heightPixels / 2 - getSysBarHeight(getContext());
            }

            // Code 2 paints the window in grayscale (saturation 0) and code 0 in full colour
            // (saturation 1). Any other code leaves the current layer paint unchanged.
            int themeCode = (int) SharedPreferenceUtils.getData(JNTVApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE), "qi_yi_theme_type", 0);
            if (themeCode == 2) {
                mourningTheme(0, mView);
            } else if (themeCode == 0) {
                mourningTheme(1, mView);
            }
            // The play or pause icon and the animation are set right after adding, to match the
            // controller's current state.
            mWindowManager.addView(mView, mWindowParams);
            isShowing = true;
            if (PansoftAudioServiceController.getInstance().isPlaying()){
                startPlay();
            }else{
                stopPlay();
            }
        }
    }

    /**
     * Playback is not paused here; the UI is set to its stopped look, and the view is removed only
     * while it still has a window token, meaning it is attached.
     */
    public void hideFloatWindow() {
        if (mView != null) {
            boolean playing = PansoftAudioServiceController.getInstance().isPlaying();
            if (playing) {
                stopPlay();
            }
            // isShowing is not changed here, unlike in removeFloatWindow.
            if (mView.getWindowToken()!=null) {
                mWindowManager.removeView(mView);
            }
        }
    }

    public void removeFloatWindow() {
        // removeView throws when the view is not attached to the window manager. The exception is
        // caught, so isShowing stays true in that case, and the pending hide message is still
        // removed.
        try {
            if (mWindowManager != null && mView != null) {
                mWindowManager.removeView(mView);
                isShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mHandler != null){
            mHandler.removeMessages(10001);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * is missing.
     */
    @SuppressLint("PrivateApi")
    public final int getSysBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void mourningTheme(int mode, View view) {
        if (view == null)
            return;
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 turns the view gray and 1 leaves colours unchanged. The filter is
        // applied through a hardware layer paint on the whole view.
        cm.setSaturation(mode);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    public interface CloseDragViewListener {
    }

    public interface PauseListener {
    }

    public interface PlayPauseListener {
    }

}
