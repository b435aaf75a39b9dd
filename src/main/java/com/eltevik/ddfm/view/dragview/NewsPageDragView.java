/*
 * Shows a small floating player control as a system overlay window, with a progress ring around an
 * image, a play/pause icon and a close button, and keeps one shared instance of it.
 * showFloatWindow hides the audio-page counterpart if it is showing, then adds the inflated view
 * to the WindowManager; removeFloatWindow takes it off again. Dragging moves the window up and
 * down only, because x is always set to 0. Taps on the image and the close button go to listeners
 * set by the caller, and startPlay, stopPlay, endPlay and setProgress push the player's state into
 * the view. A delayed handler message hides the close button three seconds after the last
 * interaction.
 */
package com.eltevik.ddfm.view.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;

public class NewsPageDragView extends LinearLayout {

    /**
     * Set only by the one-argument constructor, after the chained constructors have already run
     * initViews; the touch handling and the play-state methods read it.
     */
    public Context mContext;

    public View mView;
    public WindowManager mWindowManager;
    /**
     * Shared by showFloatWindow and onTouchEvent: x and y hold the window's top-left position,
     * measured from the START|TOP gravity set in initViews.
     */
    public WindowManager.LayoutParams mWindowParams;
    /**
     * 隐藏后显示悬浮图标的宽度
     */
    public int hideSize = 50;
    public boolean mIsLeft = true;
    public CircleProgressBarAndImageView mFloat_progressbar;
    public ImageView mPlayPause, mIvRightClose;
    public LinearLayout mLlDragView;
    public boolean isPlaying = true;
    public PlayPauseListener mPlayPauseListener;
    public CloseDragViewListener mCloseDragViewListener;
    public PauseListener mPauseListener;
    /**
     * Holds the single instance handed out by getDefaultDragView; it is volatile so the
     * double-checked lock sees a fully built view.
     */
    public static volatile NewsPageDragView defaultDragView;
    /**
     * Becomes true after addView in showFloatWindow and false again only when removeView succeeds.
     */
    public boolean isShowing = false;
    /**
     * Creates the instance on the first call with the given context and returns that same instance
     * afterwards, so contexts passed on later calls are ignored.
     */
    public static NewsPageDragView getDefaultDragView(Context context) {
        if (null == defaultDragView) {
            synchronized (NewsPageDragView.class) {
                if (null == defaultDragView) {
                    defaultDragView = new NewsPageDragView(context);
                }
            }
        }
        return defaultDragView;
    }
    public NewsPageDragView(Context context) {
        this(context, null);
        this.mContext = context;
    }
    public NewsPageDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsPageDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NewsPageDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the layout, wires the two click handlers and prepares the window parameters; the
     * view does not appear until showFloatWindow adds it.
     */
    public final void initViews() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_dragview, this);
        RelativeLayout relativeLayout = mView.findViewById(R.id.iv_pic);
        mFloat_progressbar = mView.findViewById(R.id.float_progressbar);
        mLlDragView = mView.findViewById(R.id.ll_dragview);
        mIvRightClose = mView.findViewById(R.id.iv_right_close);
        mPlayPause = mView.findViewById(R.id.playPause);
        // A tap on the picture restarts the three-second hide timer, brings the close button back
        // and asks the listener to toggle playback.
        relativeLayout.setOnClickListener(v -> {
            sendHndlerMeg();
            if (mIvRightClose.getVisibility() != View.VISIBLE) {
                mIvRightClose.setVisibility(View.VISIBLE);
            }
            PlayPauseListener mPlayPauseListener = NewsPageDragView.this.mPlayPauseListener;
            if (mPlayPauseListener != null) {
                mPlayPauseListener.playPause();
            }
        });

        // Closing removes the overlay first and only then notifies the listener, so the listener
        // runs after the window is gone.
        mIvRightClose.setOnClickListener(v -> {
            removeFloatWindow();
            CloseDragViewListener mCloseDragViewListener = NewsPageDragView.this.mCloseDragViewListener;
            if (mCloseDragViewListener != null) {
                mCloseDragViewListener.closeDragView();
            }
        });

        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays; older
        // releases use the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowParams.format = 1;
        // Because the window is not focusable, key events and the keyboard stay with the window
        // behind the overlay.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setPauseListener(PauseListener mPauseListener) {
        this.mPauseListener = mPauseListener;
    }

    public void pause() {
        if (mPauseListener != null) {
            mPauseListener.pause();
        }
    }
    // x轴移动坐标
    public float mInScreenX;
    // y轴移动坐标
    public float mInScreenY;
    // x轴按下坐标
    public float mDownInScreenX;
    // y轴按下坐标
    public float mDownInScreenY;
    // x轴在view的坐标
    public float mInViewX;
    // y轴在view的坐标
    public float mInViewY;

    /**
     * 关闭隐藏ImageView的handler
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 10001 hides the close button. Returning false lets the Handler's own
            // handleMessage run as well.
            if (msg.what == 10001) {
                mIvRightClose.setVisibility(GONE);
            }
            return false;
        }
    });

    /**
     * 发送隐藏关闭按钮的消息
     */
    public final void sendHndlerMeg() {
        // Removing any pending message first turns this into a restartable timer, so the button
        // hides 3000 ms after the latest call, not the first one.
        mHandler.removeMessages(10001);
        mHandler.sendEmptyMessageDelayed(10001, 3000);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only vertical dragging: x is pinned to 0, and y is the finger's screen position
                // minus the status bar height and the touch offset inside the view. For example,
                // rawY 800, a 72 px status bar and a touch 40 px below the view's top give y = 800
                // - 72 - 40 = 688.
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                //手指移动的时候更新小悬浮窗的位置
                mWindowParams.x = 0;
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                mWindowManager.updateViewLayout(mView, mWindowParams);
                break;
            case MotionEvent.ACTION_DOWN:
                // Records where inside the view the finger landed, so later moves keep that point
                // under the finger instead of snapping the view's top edge to it.
                mInViewX = event.getX();
                mInViewY = event.getY();
                mDownInScreenX = event.getRawX();
                mDownInScreenY = event.getRawY() - getSysBarHeight(mContext);
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    public void setProgress(int mProgress) {
        mFloat_progressbar.setProgress(mProgress);
    }

    public void startPlay() {
        // Starts the ring animation and the hide timer, and shows the pause icon while playing.
        startImageAnim();
        sendHndlerMeg();
        mPlayPause.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_pause_text));
    }

    public void stopPlay() {
        endImageAnim();
        // The close button appears on stop, but the restarted timer hides it again three seconds
        // later.
        mIvRightClose.setVisibility(VISIBLE);
        sendHndlerMeg();
        mPlayPause.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_play_text));
    }

    public void endPlay() {
        // Fills the ring to 100 before applying the stopped state.
        setProgress(100);
        stopPlay();
    }


    public void startImageAnim() {
        mFloat_progressbar.imageStartAnimation();
    }

    public void endImageAnim() {
        mFloat_progressbar.imageStopAnimation();
    }

    public void setChannelImage(String imageUrl) {
        mFloat_progressbar.setImageUrl(imageUrl);
    }

    public void showFloatWindow() {
        // Only one of the two floating players is shown at a time: the audio-page overlay is
        // hidden first if its flag says it is showing.
        if (AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext()).isShowing){
            AudioPageDragView.getDefaultDragView(JNTVApplication.getAppContext()).hideFloatWindow();
        }

        // A view that already has a parent is in the window, so a repeated call does not add it a
        // second time.
        if (mView.getParent() == null) {
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            // 默认设置的一开始的位置
            mWindowParams.x = 0;
            // 取得屏幕的中心位置，并减去通知栏的高度
            mWindowParams.y = (dm.heightPixels / 2) - getSysBarHeight(getContext());
            mWindowManager.addView(mView, mWindowParams);
            isShowing = true;
        }


    }

    public void setPlayPauseListener(PlayPauseListener mPlayPauseListener) {
        this.mPlayPauseListener = mPlayPauseListener;
    }

    public void setCloseDragViewListener(CloseDragViewListener mCloseDragViewListener) {
        this.mCloseDragViewListener = mCloseDragViewListener;
    }

    /**
     * 隐藏悬浮窗
     */
    public void removeFloatWindow() {
        try {
            if (mWindowManager != null && mView != null) {
                // removeView throws when the view is not attached. The exception is caught and
                // printed, and isShowing keeps its old value.
                mWindowManager.removeView(mView);
                isShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ( mHandler != null){
            // Cancels a pending hide so that it does not fire after the window is gone.
            mHandler.removeMessages(10001);
        }

    }

    /**
     * 获得系统状态栏的高度
     */
    @SuppressLint("PrivateApi")
    public final int getSysBarHeight(Context context) {
        // Reads the status bar height through reflection on the platform's internal dimen class.
        // If any step fails, the result stays at 0 pixels.
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            // The field holds a resource id, which is turned into a pixel size for the given
            // context.
            statusBarHeight = context.getResources().getDimensionPixelSize(height);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    /***
     * 暂停的监听
     */
    public interface PauseListener {
        void pause();
    }

    /**
     * 播放/暂停点击的监听
     */
    public interface PlayPauseListener {
        void playPause();
    }

    /**
     * 悬浮View关闭时的监听事件
     */
    public interface CloseDragViewListener {
        void closeDragView();
    }
}
