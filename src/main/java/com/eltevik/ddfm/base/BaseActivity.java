/*
 * Base for this app's activities. It feeds Android lifecycle callbacks into an Rx subject so that
 * streams can be bound to them. It wraps every layout set by resource id with a hidden bottom slot
 * for a playback control bar. It also sets up a transparent status bar, hides the keyboard on
 * touches outside a focused text field, and wires title bars and status views back to `loadData`.
 * On API 24 and lower it keeps the font scale at 1.
 */
package com.eltevik.ddfm.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.classic.common.MultipleStatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Field;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.frakbot.jumpingbeans.JumpingBeans;

public abstract class BaseActivity extends SwipeBackActivity implements LifecycleProvider<ActivityEvent>,CommonTitleBar.OnTitleBarListener {

    public String TAG;
    public Dialog dialog;
    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound after
     * `onResume` still learns the current state.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    public FrameLayout placeView;
    public PlayControllManager playControllManager;
    public JumpingBeans jumpingBeans;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getComponentName().getClassName();
        setStatusView();
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        // With the default `true` from `isNeverHiddenPlayControll`, `playControllManager` stays
        // null unless a subclass returns `false`.
        if(!isNeverHiddenPlayControll()){
            playControllManager = PlayControllManager.getInstance();
        }
        // The swipe-back gesture inherited from SwipeBackActivity is turned off for every
        // activity.
        getSwipeBackLayout().setEnableGesture(false);

    }


    /**
     * 灰色效果
     */
    public void mourningTheme(int flag){
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 renders the whole window in grayscale and 1 leaves colors unchanged. The
        // filter is applied through a hardware layer on the decor view.
        colorMatrix.setSaturation(flag);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE,paint);

    }
    /**
     * 设置状态栏
     */
    public void setStatusView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.transparentStatusBar().init();

    }

    public ImmersionBar mImmersionBar;

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }


    /**
     * 点击输入框外任意区域隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The check runs only on ACTION_DOWN, so each touch is tested once. The event is still
            // passed to `super`, so the touch is not consumed.
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 判断触摸点是否在当前获得焦点的输入框之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle. A null or non-EditText focus never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !new RectF(left, top, right, bottom).contains(event.getRawX(), event.getRawY());
        }
        return false;
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @CallSuper
    @Override
    public void onPause() {
        // PAUSE, STOP and DESTROY are emitted before `super`, so bound streams end while the
        // activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // An exception from `super.onDestroy` is printed and swallowed rather than crashing the
        // app.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否为下拉刷新
     */
    @Deprecated
    public abstract void loadData(boolean isRefresh);

    /**
     * Sets the center text and routes title bar clicks to `onClicked`, which handles the left
     * button as back.
     */
    public void setTitleBar(CommonTitleBar title, String text) {
        title.getCenterTextView().setText(text);
        title.setListener(this);

    }

    public void setTitleBar(CommonTitleBar title, String center, String text, View.OnClickListener listener) {
        setTitleBar(title, center);
        TextView rightTextView = title.getRightTextView();
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
    }


    /**
     * The icon gets equal padding on all sides from a dimension resource, which enlarges its tap
     * area.
     */
    public void setTitleBar(CommonTitleBar title, String center, @DrawableRes int resId, View.OnClickListener listener) {
        setTitleBar(title, center);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);
        title.setRightView(imageView);
        int padding = (int) getResources().getDimension(R.dimen.title_right_icon_padding);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(listener);
    }


    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // `hide()` exposes the events without the subject itself, so callers cannot push events.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends a stream at the counterpart event. For example, a stream
        // subscribed after START completes on STOP, and one subscribed after RESUME completes on
        // PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }


    /**
     * 添加控制播放音乐界面
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Only this resource-id overload adds the slot. Setting a View directly leaves `placeView`
        // null, and `showPlayControl` and `hiddenPlayControl` would then fail.
        LinearLayout parent = new LinearLayout(this);
        View view = getLayoutInflater().inflate(layoutResID, parent, false);
        parent.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 lets the content fill the height left over. The slot below then takes just its
        // wrapped height when visible and none when GONE.
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        placeView = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_base_place_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(placeView, layoutParams);
        placeView.setVisibility(View.GONE);
        super.setContentView(parent);
    }


    /**
     * 显示悬浮控制播放界面
     */
    public void showPlayControl() {

        if (placeView.getVisibility() != View.VISIBLE) {
            placeView.setVisibility(View.VISIBLE);
        }
        // The UI refresh is requested even when the slot was already visible.
        PlayControllManager.getInstance().notifyUpdateUI();

    }


    /**
     * 隐藏悬浮控制播放界面
     */
    public void hiddenPlayControl() {

        if (placeView.getVisibility() != View.GONE) {
            placeView.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化MultipleStatusView
     * 点击重试时回调loadData(false)
     */
    public void initMultiPleStatusView(MultipleStatusView multipleStatusView) {
        multipleStatusView.showLoading();
        try {
            // Reads the loading view through the library's private field `mLoadingView`. If the
            // field is absent or of another type, the exception is printed and the dots are
            // skipped, but the retry listener below is still set.
            Field field = multipleStatusView.getClass().getDeclaredField("mLoadingView");
            field.setAccessible(true);
            View view = (View) field.get(multipleStatusView);
            TextView tv = view.findViewById(R.id.tv_loading);
            jumpingBeans = JumpingBeans.with(tv)
                    .appendJumpingDots()
                    .build();
            // The tag holds the last seen visibility. Layout passes compare against it, so the
            // dots restart or stop only when visibility actually changes.
            view.setTag(view.getVisibility());
            view.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                int visibility = view.getVisibility();
                if ((int)view.getTag()!=visibility){
                    view.setTag(view.getVisibility());
                    if (view.getVisibility() == View.VISIBLE){
                        jumpingBeans = JumpingBeans.with(tv)
                                .appendJumpingDots()
                                .build();
                    }else {
                        if (jumpingBeans!=null){
                            jumpingBeans.stopJumping();
                            jumpingBeans =null;
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Retry reloads as a non-refresh load.
        multipleStatusView.setOnRetryClickListener(v -> {
            loadData(false);
        });
    }


    /**
     * 隐藏弹出框
     */
    public void hideDialog() {
        // A dialog that exists but is not showing keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** 是否一直隐藏播放控制View */
    public boolean isNeverHiddenPlayControll() {
        return true;
    }


    @Override
    public void onClicked(View v, int action, String tag) {
        switch (action) {
            // 左侧返回按钮
            case CommonTitleBar.ACTION_LEFT_BUTTON:
                onBackPressed();
                break;
        }

    }

    /*
     * Intercepted this API, for preventing modifying configs.fontscale
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
    }

    /*
     * Intercepted this API, for preventing modifying configs.fontscale
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // On API 24 and lower, any non-1 scale resets the whole configuration to defaults with
        // font scale 1. Text then ignores the system font size. `onConfigurationChanged` calls
        // this to reapply the reset after a change.
        if ((android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 设置默认
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig,res.getDisplayMetrics());
        }
        return res;
    }

}
