/*
 * Title bar component for the player with a back button, title, system time, battery icon and an
 * optional finish label. It starts hidden and is shown or hidden by the controller's visibility
 * changes, play states, full-screen changes and lock changes. A battery broadcast receiver is
 * registered when the view is attached to a window and unregistered on detach, with mIsRegister
 * keeping the two calls paired. The inVisTitle flag blocks only the visibility-driven path. On
 * screens with a cutout, the title padding is moved to the side the cutout is on for the current
 * orientation.
 */
package com.eltevik.ddfm.video.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BaseBundle;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltevik.ddfm.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class MyTitleView extends FrameLayout implements IControlComponent {


    public TextView mSysTime, mFinishCompress, mTitle;
    public LinearLayout mTitleContainer;
    public BatteryReceiver mBatteryReceiver;
    public ControlWrapper mControlWrapper;
    public boolean mIsRegister;
    public boolean fromRecord = false;
    public boolean inVisTitle = false;

    public MyTitleView(@NonNull Context context) {
        super(context);
        // Starts GONE and becomes visible only through onVisibilityChanged, full screen or
        // unlocking.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(com.pansoft.dingdongfm3.R.layout.my_title_view, this, true);
        mTitleContainer = findViewById(com.pansoft.dingdongfm3.R.id.title_container);
        //内部前往顶部导航栏简单实现
        ImageView back = findViewById(com.pansoft.dingdongfm3.R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = PlayerUtils.scanForActivity(getContext());
                // In full screen, back rotates to portrait and leaves full screen; otherwise it
                // finishes the activity. mControlWrapper must be attached before the first click.
                if (mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else {
                    activity.finish();
                }
            }
        });
        mTitle = findViewById(R.id.title);
        mSysTime = findViewById(com.pansoft.dingdongfm3.R.id.sys_time);
        mFinishCompress =findViewById(com.pansoft.dingdongfm3.R.id.finish);
        ImageView iv_battery = findViewById(com.pansoft.dingdongfm3.R.id.iv_battery);
        // The receiver holds only the battery image; it is registered in onAttachedToWindow, not
        // here.
        mBatteryReceiver = new BatteryReceiver(iv_battery);

    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void needPublish(boolean needShow){
        // The flag is stored and the finish label is shown or hidden to match it.
        this.fromRecord = needShow;
        if (needShow){
           mFinishCompress.setVisibility(VISIBLE);
        }else {
            mFinishCompress.setVisibility(GONE);
        }
    }


    public void setInVisTitle(boolean inVisTitle) {
        // Checked only in onVisibilityChanged; the play, player and lock handlers still change
        // visibility while it is set.
        this.inVisTitle = inVisTitle;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard avoids unregistering a receiver that was never registered, which Android
        // rejects with an IllegalArgumentException.
        if (mIsRegister) {
            getContext().unregisterReceiver(mBatteryReceiver);
            mIsRegister = false;
        }
    }

    /**
     * Static, so it keeps a reference to the battery image and not to the enclosing title view.
     */
    public static class BatteryReceiver extends BroadcastReceiver {

        public ImageView batteryImage;

        public BatteryReceiver(ImageView batteryImage) {
            this.batteryImage = batteryImage;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseBundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            int current = extras.getInt(BatteryManager.EXTRA_LEVEL);
            int total = extras.getInt(BatteryManager.EXTRA_SCALE);

            // Converts the reported level into a percentage of the scale. For example, level 90 on
            // scale 200 gives 90 * 100 / 200 = 45.
            int percentage = current * 100 / total;
            batteryImage.getDrawable().setLevel(percentage);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsRegister) {
            // ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered right
            // after registering and the icon is filled in at once.
            getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            mIsRegister = true;
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (inVisTitle){
            return;
        }
        if (isVisible) {
            // Acts only on a real change. Before showing, the time is refreshed so it is current
            // when it appears; the animation is optional.
            if (getVisibility() == GONE) {
                //更新系统时间
                mSysTime.setText(PlayerUtils.getCurrentSystemTime());
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Hides the bar before playback starts, on abort, on error and on completion; other play
        // states leave visibility as it is.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            // Although written first, default handles every player state except
            // PLAYER_FULL_SCREEN: it hides the bar and clears the title's selected state.
            default:

                setVisibility(GONE);
                mTitle.setSelected(false);
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                // Shown only while the controller is showing and not locked, which matches the
                // lock handler.
                if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {

                    setVisibility(VISIBLE);
                    mSysTime.setText(PlayerUtils.getCurrentSystemTime());

                }

                mTitle.setSelected(true);
                break;


        }
        //额外处理刘海屏
        final Activity activity = PlayerUtils.scanForActivity(getContext());
        // In portrait there is no padding, in landscape the cutout height goes on the left, and in
        // reverse landscape it goes on the right. For example, a cutout of 80 px in landscape
        // gives left padding 80. Other orientations keep the previous padding.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mTitleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mTitleContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mTitleContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar; unlocking shows it whatever the screen mode and refreshes the
        // time.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mSysTime.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }
}
