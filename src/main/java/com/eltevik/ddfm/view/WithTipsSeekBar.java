/*
 * A seek bar that floats a tip view in its own window above the thumb while the user drags it. It
 * registers itself as the superclass's change listener and forwards every event to the listener
 * given through the overridden setter. Starting a drag adds the tip window, each progress change
 * during the drag moves it with x kept inside screen margins, and stopping the drag removes it.
 * showTipsViewMoment adds the tip without a drag and schedules its removal on a main-looper
 * handler; detaching clears that handler and removes the window.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.gyf.immersionbar.OSUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.pansoft.dingdongfm3.R;
import com.yalantis.ucrop.util.FastBitmapDrawable;

public class WithTipsSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Outside listener that receives the forwarded callbacks; the superclass's own listener is
     * always this object.
     */
    public SeekBar.OnSeekBarChangeListener onSeekBarListener;

    public WindowManager mWindowManager;
    public SlideTipView mSlideTipView;
    public WindowManager.LayoutParams mLayoutParams;

    public int[] mPoint = new int[2];
    public boolean isFingrePressed = false;

    public WithTipsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {

        mWindowManager = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touch modal, so the tip window takes no key focus and touches
        // outside it go on to the windows behind.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The window type depends on the system: MIUI or API 25 and up use the application type,
        // older systems the toast type.
        if (OSUtils.isMIUI() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // The decoded thumb is copied into a mutable ARGB_8888 bitmap and then cropped by 10 px on
        // the left: a 60 px wide image becomes 50 px wide, starting at x 10. The image must be
        // wider than 10 px for the crop to succeed.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.thumb_play_seekbar)
                .copy(Bitmap.Config.ARGB_8888, true);
        Bitmap croppedThumb = Bitmap.createBitmap(thumb, 10, 0, thumb.getWidth() - 10, thumb.getHeight());
        WithTipsSeekBar.this.setThumb(new FastBitmapDrawable(croppedThumb));

        mSlideTipView = new SlideTipView(getContext());
        mHandler = new Handler(Looper.getMainLooper());
        // Calls the superclass setter because the override below only stores the outside listener;
        // going through it would never register this object with the seek bar.
        super.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Only stores the listener; every callback checks it for null before forwarding, so null
        // is allowed.
        onSeekBarListener = l;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (onSeekBarListener != null) {
            onSeekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }
        //拖动飘窗x坐标计算
        if (isFingrePressed) {
            // The tip only follows progress during a finger drag; progress set from code does not
            // move it.
            setSlideTipViewWithPosition(progress);
        }
    }

    /**
     * Last progress used for positioning; comparing with it picks the tip's slide direction, and
     * equal progress leaves the direction unchanged.
     */
    public int mLastProgress;
    public Handler mHandler;

    private void setSlideTipViewWithPosition(int progress) {
        getLocationOnScreen(mPoint);

        // left slide or right slide
        if (mLastProgress > progress) {
            mSlideTipView.setScrollToLeft();
        } else if (mLastProgress < progress) {
            mSlideTipView.setScrollToRight();
        }
        mLastProgress = progress;

        // fraction of the bar width covered by the progress
        float offset = progress * 1.0f / this.getMax();

        if (mSlideTipView.getMeasuredWidth() == 0 && mSlideTipView.getMeasuredHeight() == 0) {
            // A spec of 0 is UNSPECIFIED with size 0, so the tip measures at its wrap-content
            // size; this only runs while it is still unmeasured.
            mSlideTipView.measure(0, 0);
        }
        // Places the tip above the bar: screen top minus the padding dimen, the tip height and the
        // status bar height, e.g. 800 - 10 - 60 - 70 = 660.
        mLayoutParams.y = (int) (mPoint[1] - getResources().getDimension(R.dimen.seekbar_jump_padding)) - mSlideTipView.getMeasuredHeight() - StatusBarHeightUtil.getStatusBarHeight(Utils.getApp());
        // Centers the tip over the progress point: bar left 40, width 1000, offset 0.3 and tip
        // width 100 give 40 + 300 - 50 = 290.
        mLayoutParams.x = (int) (mPoint[0] + getWidth() * offset - mSlideTipView.getMeasuredWidth() * 1.0f / 2);
        setLimit(this);
        // Before the tip is added, the updated params are only stored and are then used by
        // addView.
        if (mSlideTipView.getParent() != null) {
            mWindowManager.updateViewLayout(mSlideTipView, mLayoutParams);
        }
    }

    public void setLimit(SeekBar bar) {
        // Keeps a 10 dp margin on each side, e.g. on a 1080 px screen at 3x density with a 100 px
        // tip, x stays between 30 and 950.
        int max = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10) - mSlideTipView.getMeasuredWidth();
        int min = SizeUtils.dp2px(10);
        if (mLayoutParams.x < min)
            mLayoutParams.x = min;
        else if (mLayoutParams.x > max)
            mLayoutParams.x = max;
    }

    public void setTipsViewText(String str) {
        mSlideTipView.setProgressText(str);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getLocationOnScreen(mPoint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending timed removal so it cannot run after detach, and takes the tip window
        // down so it does not outlive the bar.
        mHandler.removeCallbacksAndMessages(null);
        if (mSlideTipView.getParent() != null) {
            mWindowManager.removeViewImmediate(mSlideTipView);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (onSeekBarListener != null) {
            onSeekBarListener.onStartTrackingTouch(seekBar);
        }
        isFingrePressed = true;
        addTipView(seekBar);
    }

    public final void addTipView(SeekBar seekBar) {
        mSlideTipView.setVisibility(View.VISIBLE);
        // The position is computed before addView, so the window appears at the thumb rather than
        // at default coordinates.
        setSlideTipViewWithPosition(seekBar.getProgress());
        if (mSlideTipView.getParent() == null) {
            mWindowManager.addView(mSlideTipView, mLayoutParams);
        }
    }

    public void showTipsViewMoment(long delayMills){
        addTipView(WithTipsSeekBar.this);
        // delayMills后消除飘窗
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(WithTipsSeekBar.this::removeTipView, delayMills);
    }
    /**
     * 描述：总是显示1秒
     */
    public void showTipsViewMoment(){
        showTipsViewMoment(1000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (onSeekBarListener != null) {
            onSeekBarListener.onStopTrackingTouch(seekBar);
        }
        isFingrePressed = false;
        // Removes the tip at once even if a timed removal is pending; that later call finds no
        // parent and does nothing.
        removeTipView();
    }

    public final void removeTipView() {
        if (mSlideTipView.getParent() != null) {
            mWindowManager.removeViewImmediate(mSlideTipView);
            mSlideTipView.setVisibility(View.GONE);
        }
    }

}
