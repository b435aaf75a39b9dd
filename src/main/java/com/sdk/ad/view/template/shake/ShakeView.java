/*
 * Implements a splash-ad interaction overlay. An integer style read from XML attributes decides
 * whether it shows a tap area, a shake-phone hint, a slide hint or one of three motion views, and
 * taps, slides, flings, accelerometer shakes or device rotation all become ShakeListener.onShake
 * calls. Construction reads attributes, inflates the layout, binds child views, builds gesture
 * detectors and sets visibilities, in that order; bindListener then installs the touch listeners.
 * Attaching, gaining window focus or becoming visible starts the style's animations and sensors,
 * while detaching or losing focus stops them. The timestamp lastShakeTime and the one-shot flag
 * triggered are shared by the input paths to debounce them and to end sensor triggering.
 */
package com.sdk.ad.view.template.shake;

import adsdk.DensityUtils;
import adsdk.HintAnimationHelper;
import adsdk.ClickCallback;
import adsdk.InteractionEvent;
import adsdk.ClickGestureListener;
import adsdk.SplashInteractionUtils;
import adsdk.SlideGestureListener;
import adsdk.SlideCallback;
import adsdk.EventReporter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own SensorEventListener for both the accelerometer and the game rotation vector, so
 * a single unregisterListener(this) call detaches every sensor it registered.
 */
public class ShakeView extends FrameLayout implements SensorEventListener, ViewTreeObserver.OnWindowFocusChangeListener {

    public View cipLayout;
    public TextView adTextView;
    public GestureDetector gestureDetector;
    public GestureDetector slideGestureDetector;
    /**
     * Bottom margin in pixels for the tap area, taken from the cip_marginBottom dimension
     * attribute; applied only when greater than zero.
     */
    public int cipMarginBottom;
    public View slidePhoneLayout;
    public View slideHand;
    public View slideBg;
    public View slideArrow;

    //Sensor

    public SensorManager sensorManager;
    /**
     * Time of the last accepted interaction, shared by taps, slides, flings and accelerometer
     * shakes; a slide at t=1000 ms therefore also blocks accelerometer triggers until t exceeds
     * 3000 ms.
     */
    public long lastShakeTime;
    /**
     * Largest accelerometer magnitude seen so far, kept across registrations and sent truncated to
     * int in the unregister reports.
     */
    public float maxShakeForce;
    /**
     * Set when a registration is attempted; gates the unregister work and report in stopShaking
     * and the register report in setTemplateId.
     */
    public boolean sensorRegistered;
    public View shakePhoneLayout;
    /**
     * Receiver of every interaction; each call site checks it for null, so events arriving before
     * bindListener are dropped.
     */
    public ShakeListener listener;
    public View handView;
    public AnimatorSet handAnimatorSet;
    public ObjectAnimator shakeAnimator;
    public AnimatorSet slideAnimatorSet;
    public View circleView, slideTipsView, slideTipsInfoView;
    public int splashStyle = 0; //-1隐藏交互视图 0 点击/滑动 1摇一摇 2 同时支持摇一摇与点击 3滑一滑 4甩一甩 5前后摇 6左右摇
    public boolean cipOnly = true;//仅遵循底部点击的事件
    /**
     * Used only for reporting; every report is skipped unless it is positive.
     */
    public int templateId;

    /**
     * Baseline rotation-vector components captured from the first non-zero reading after
     * registration; nothing updates them afterwards, so later deltas measure total rotation from
     * that baseline.
     */
    public float lastRotateX;
    public float lastRotateY;
    public float lastRotateZ;
    /**
     * Time of the last rotation trigger; starting at zero lets the first qualifying rotation pass
     * the 2000 ms cooldown.
     */
    public long lastRotateTime;
    /**
     * Cleared on each registration so the next non-zero rotation reading becomes the baseline
     * instead of being compared.
     */
    public boolean rotationInitialized = false;
    /**
     * Added to reports as r_id only when positive.
     */
    public int rId = -1;
    public HintAnimationHelper hintHelper;
    /**
     * Weight applied to the squared z acceleration; 1.0 counts gravity on a flat phone fully, 0
     * drops the z axis.
     */
    public float zPercentage=1.0f;
    /**
     * Acceleration magnitude in m/s² that a reading must reach to count as a shake; styles 5 and 6
     * also register the accelerometer only when it is positive.
     */
    public float shakeSpeed=15.0f;
    public ShakeForerakeView shakeForerakeView;
    public ShakeLeftRightView shakeLeftRightView;
    public View shakePhoneIconLayout;
    /**
     * Largest scaled rotation delta from the latest rotation reading, truncated to int and
     * reported as angle.
     */
    public int rotateAngle;
    /**
     * Set after a sensor-driven onShake; nothing in this class clears it, so once true
     * onSensorChanged ignores all further readings.
     */
    public boolean triggered;
    public SlideShakeView slideShakeView;
    public ImageView shakePhoneIcon;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the style attributes before inflating so that setupGestureDetectors and
     * applySplashStyle see the configured style; bindViews has to run before setupGestureDetectors
     * because the slide detector is bound to one of the looked-up child views.
     */
    public final void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SplashCipView);
            // The field is still zero here, so a missing attribute leaves a zero margin that
            // setCipMarginBottom ignores.
            cipMarginBottom = (int) ta.getDimension(R.styleable.SplashCipView_cip_marginBottom, cipMarginBottom);
            splashStyle = ta.getInt(R.styleable.SplashCipView_splash_mode, 0);
            // A TypedArray must be recycled once its values are read.
            ta.recycle();
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Attaches the inflated children directly to this FrameLayout.
        inflate(context, R.layout.shake_view_layout, this);

        bindViews();
        setupGestureDetectors();

        applySplashStyle();
    }

    /**
     * Builds two detectors: a tap detector that reports onShake with false, and a slide detector
     * whose target view depends on the style. The style is read only here, so a later change to
     * splashStyle does not rebind the slide target.
     */
    public final void setupGestureDetectors() {
        // Shake
        ClickGestureListener shakeDetector = new ClickGestureListener(this, new ClickCallback() {
            @Override
            public void onClick(InteractionEvent event) {
                // This only rejects a tap falling in the same millisecond as the last accepted
                // interaction; there is no longer cooldown for taps.
                if (System.currentTimeMillis() - lastShakeTime > 0) {
                    lastShakeTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onShake(event, false);
                    }
                }
            }
        });
        gestureDetector = new GestureDetector(getContext(), shakeDetector);
        // Slide
        View slideView = slidePhoneLayout;
        // Styles 4, 5 and 6 use their motion view as the slide target; every other style uses the
        // slide-phone layout.
        if (getSplashStyle() == 4) {
            slideView = slideShakeView;
        } else if (getSplashStyle() == 5) {
            slideView = shakeForerakeView;
        }else if (getSplashStyle() == 6) {
            slideView = shakeLeftRightView;
        }
        slideGestureDetector = new GestureDetector(getContext(), new SlideGestureListener(slideView, new SlideCallback() {
            @Override
            public void onSlide(InteractionEvent event) {
                // Slides and flings share an 800 ms debounce through lastShakeTime, so a fling
                // right after a slide does not fire twice.
                if (System.currentTimeMillis() - lastShakeTime > 800) {
                    lastShakeTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onShake(event, true);
                    }
                }
            }

            @Override
            public void onFling(InteractionEvent event) {
                if (System.currentTimeMillis() - lastShakeTime > 800) {
                    lastShakeTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onShake(event, true);
                    }
                }
            }
        }));
    }

    /**
     * Looks up every child of the inflated layout; the methods below use these references without
     * null checks.
     */
    public final void bindViews() {
        slideShakeView = findViewById(R.id.slide_shake_view);
        shakeForerakeView = findViewById(R.id.shake_forerake_view);
        shakeLeftRightView = findViewById(R.id.shake_leftright_view);
        cipLayout = findViewById(R.id.layout_splash_cip);
        adTextView = findViewById(R.id.tv_splash_ad);
        shakePhoneLayout = findViewById(R.id.layout_shake_phone);
        shakePhoneIconLayout = findViewById(R.id.layout_shake_phone_icon);
        shakePhoneIcon = findViewById(R.id.iv_shake_phone_icon);
        handView = findViewById(R.id.iv_splash_hand);
        cipButton = findViewById(R.id.layout_splash_cip_btn);
        circleView = findViewById(R.id.iv_splash_circle);
        slidePhoneLayout = findViewById(R.id.layout_slide_phone);
        slideHand = findViewById(R.id.iv_slide_hand);
        slideBg = findViewById(R.id.iv_slide_bg);
        slideArrow = findViewById(R.id.iv_slide_arrow);
        slideTipsView = findViewById(R.id.tv_tips_slide);
        slideTipsInfoView = findViewById(R.id.tv_tips_slide_info);
        // Applied here because cipLayout has to be bound first.
        setCipMarginBottom(cipMarginBottom);
    }

    /**
     * Shows one combination of interaction views per style; style 2 shows both the tap area and
     * the shake hint, and style 0 or any unlisted value falls to default, which shows only the tap
     * area.
     */
    public final void applySplashStyle() {
        switch (getSplashStyle()) {
            case -1:
                cipLayout.setVisibility(View.GONE);
                shakePhoneLayout.setVisibility(View.GONE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(GONE);
                break;
            case 1:
                cipLayout.setVisibility(View.GONE);
                shakePhoneLayout.setVisibility(View.VISIBLE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(GONE);
                break;
            case 2:
                cipLayout.setVisibility(View.VISIBLE);
                shakePhoneLayout.setVisibility(View.VISIBLE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(GONE);
                break;
            case 3:
                cipLayout.setVisibility(View.GONE);
                shakePhoneLayout.setVisibility(View.GONE);
                slidePhoneLayout.setVisibility(View.VISIBLE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(GONE);
                break;
            case 4:
                cipLayout.setVisibility(View.GONE);
                shakePhoneLayout.setVisibility(View.GONE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.VISIBLE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(GONE);
                break;
            case 5:
                cipLayout.setVisibility(View.GONE);
                shakePhoneLayout.setVisibility(View.GONE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.VISIBLE);
                shakeLeftRightView.setVisibility(GONE);
                break;
            case 6:
                cipLayout.setVisibility(View.GONE);
                shakePhoneLayout.setVisibility(View.GONE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(View.VISIBLE);
                break;
            default:
                cipLayout.setVisibility(View.VISIBLE);
                shakePhoneLayout.setVisibility(View.GONE);
                slidePhoneLayout.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(GONE);
                shakeLeftRightView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Finds the hosting Activity from this view's own context, otherwise by walking up parent
     * ViewGroups. Returns null when none is found, which onSensorChanged treats as not finishing.
     */
    public final Activity findActivity() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }

        View targetView = this;
        while (targetView.getParent() != null && targetView.getParent() instanceof ViewGroup) {
            targetView = (ViewGroup) targetView.getParent();
            context = targetView.getContext();

            // A themed wrapper around an Activity is unwrapped by one level; deeper wrapper chains
            // are not followed.
            if (context != null && context instanceof android.view.ContextThemeWrapper) {
                if (!(context instanceof Activity)) {
                    context = ((android.view.ContextThemeWrapper) context).getBaseContext();
                }
            }

            if (context != null && context instanceof Activity) {
                return (Activity) context;
            }
        }

        return null;
    }

    public boolean isVisibleOnScreen() {
        // Checks only this view's own visibility flag and attachment, not the parents' visibility
        // or the actual on-screen position.
        return getVisibility() == View.VISIBLE && isAttachedToWindow();
    }

    /**
     * Registers the accelerometer only for styles that isSensorSupported accepts, and the game
     * rotation vector whenever rotation is enabled on API levels above 18, for any style that
     * reaches this call.
     */
    public final void registerSensors() {
        try {

            if (isSensorSupported()) {
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                sensorRegistered = true;
            }
            if (SplashInteractionUtils.isRotationEnabled() && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Resetting the baseline flag makes the first reading after each registration a
                // fresh reference.
                rotationInitialized = false;
                sensorRegistered = true;
                sensorManager.registerListener(this,
                        sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
            }
        } catch (Exception e) {
            // Failures are only logged; sensorRegistered may already be true when a later
            // registration throws.
            e.printStackTrace();
        }
    }

    /**
     * Installs touch handling according to cipOnly, the style and the intercept switch. With
     * cipOnly true, only slide style 3, and style 4 when interception is enabled, get a root
     * listener.
     */
    public void setupTouchListeners() {
        // When not tap-only, touches on the tap area itself feed the tap detector directly.
        if (!cipOnly)
            cipLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        // Taken only when interception is enabled and the overlay is not hidden; otherwise the
        // simpler listener below applies.
        if (SplashInteractionUtils.isCipInterceptEnabled() && getSplashStyle() != -1) {
            if (!cipOnly || getSplashStyle() == 3 || getSplashStyle() == 4) {
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true from onCipTouch lets the host claim the gesture; this
                        // view then reports it unhandled and does nothing more.
                        if (listener != null && listener.onCipTouch(event)) {
                            return false;
                        }
                        boolean isHandled = false;
                        // Style -1 is excluded by the enclosing branch, so this is true only for
                        // touches inside the visible tap area.
                        if (isCipTouch(event)) {
                            isHandled = gestureDetector.onTouchEvent(event);
                        }
                        if (!isHandled) {
                            // onSlideTouch returns true whenever any slide or motion view is
                            // visible, so the nudge below plays only for styles without one.
                            isHandled = onSlideTouch(event);
                        }
                        if (!isHandled) {
                            // Nudges the tap area and the shake icon to hint where to interact;
                            // playShakeAnimation ignores calls while an earlier nudge is still
                            // running.
                            playShakeAnimation(cipLayout);// 播放点击区域抖动动画
                            playShakeAnimation(shakePhoneIconLayout); // 播放摇一摇图标抖动动画
                        }
                        return isHandled;
                    }
                });
            }
        } else if (!cipOnly || getSplashStyle() == 3) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null && listener.onCipTouch(event)) {
                        return false;
                    }
                    // Taps are tried first, and slides only when the tap detector does not handle
                    // the event.
                    return gestureDetector.onTouchEvent(event) || onSlideTouch(event);
                }
            });
        }
    }

    /**
     * Returns the tap area's bounds in this view's coordinates, sized to its locally visible part;
     * a fully visible 300x80 layout at left 20, top 500 gives (20, 500, 320, 580). Returns null
     * when the area is not VISIBLE.
     */
    public Rect getCipViewRect() {
        if (cipLayout.getVisibility() == VISIBLE) {
            View child = cipLayout;
            final Rect rect = new Rect();
            cipLayout.getLocalVisibleRect(rect);
            rect.set(child.getLeft(), child.getTop(), rect.width() + child.getLeft(), rect.height() + child.getTop());
            return rect;
        }
        return null;
    }

    /**
     * Returns the shake threshold; the style lookup does not change the result.
     */
    public float getShakeGravitySpeed() {
        float speed =shakeSpeed;
        getSplashStyle();
        return speed;
    }

    public float getShakeSpeed() {
        return shakeSpeed;
    }

    public void setShakeSpeed(float shakeSpeed) {
        this.shakeSpeed = shakeSpeed;
    }

    // -1隐藏交互视图 0 点击/滑动 1摇一摇 2 同时支持摇一摇与点击
    public int getSplashStyle() {
        return splashStyle;
    }

    /**
     * Builds the tap-hint animation once and restarts the same set afterwards.
     * AnimatorSet.setDuration(600) overrides each child's own duration, so every child runs 600 ms
     * while keeping its start delay. The children repeat forever, so the set stops only through
     * cancelHandAnimation.
     */
    public final void startHandAnimation() {
        if (handAnimatorSet == null) {
            handAnimatorSet = new AnimatorSet();
            //第一个
            ObjectAnimator firstAnim = ObjectAnimator.ofFloat(handView, View.SCALE_Y, 1f, 0.7f);
            firstAnim.setDuration(100);
            firstAnim.setRepeatCount(ObjectAnimator.INFINITE); //无限循环
            ObjectAnimator firstAnim1 = ObjectAnimator.ofFloat(handView, View.SCALE_X, 1f, 0.7f);
            firstAnim1.setDuration(100);
            firstAnim1.setRepeatCount(ObjectAnimator.INFINITE); //无限循环
            //第二个
            ObjectAnimator secondAnim = ObjectAnimator.ofFloat(handView, View.SCALE_Y, 0.7f, 1f);
            secondAnim.setDuration(100);
            secondAnim.setStartDelay(300); //执行的延时
            secondAnim.setRepeatCount(ObjectAnimator.INFINITE); //无限循环
            ObjectAnimator secondAnim1 = ObjectAnimator.ofFloat(handView, View.SCALE_X, 0.7f, 1f);
            secondAnim1.setDuration(100);
            secondAnim1.setStartDelay(300); //执行的延时
            secondAnim1.setRepeatCount(ObjectAnimator.INFINITE); //无限循环

            //第三个
            ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(circleView, View.SCALE_Y, 0, 1f);
            thirdAnim.setDuration(50);
            thirdAnim.setStartDelay(100); //执行的延时
            thirdAnim.setRepeatCount(ObjectAnimator.INFINITE); //无限循环
            ObjectAnimator thirdAnim1 = ObjectAnimator.ofFloat(circleView, View.SCALE_X, 0, 1f);
            thirdAnim1.setDuration(50);
            thirdAnim1.setStartDelay(100); //执行的延时
            thirdAnim1.setRepeatCount(ObjectAnimator.INFINITE); //无限循环

            ObjectAnimator fourAnim = ObjectAnimator.ofFloat(circleView, View.ALPHA, 0.6f, 0.3f);
            fourAnim.setDuration(50);
            fourAnim.setStartDelay(100); //执行的延时
            fourAnim.setRepeatCount(ObjectAnimator.INFINITE); //无限循环
            // Also fires when the set is cancelled, so the circle is hidden after stopShaking.
            fourAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    circleView.setAlpha(0);
                }
            });
            handAnimatorSet.setDuration(600);
            handAnimatorSet.playTogether(firstAnim, firstAnim1, thirdAnim, thirdAnim1,fourAnim, secondAnim1, secondAnim); //一起执行，部分动画带延时
        }
        handAnimatorSet.start();
    }

    public View cipButton;

    /**
     * Starts the hints and sensors for the current style. Attach, window-focus gain and
     * setVisibility all call it, so it can run more than once, and the lazily built animators are
     * reused rather than rebuilt.
     */
    public void startAnimations() {
        switch (getSplashStyle()) {
            case -1:
                break;
            case 1:
                registerSensors();
                startRotationAnimation();
                break;
            case 2:
                registerSensors();
                startRotationAnimation();
                startHandAnimation();
                break;
            case 3:
                startSlideAnimation();
                startHintAnimation();
                break;
            case 4:
            case 5:
            case 6:
                registerSensors();
                break;
            case 0:
            default:
                startHandAnimation();
                break;
        }
    }

    public final void startRotationAnimation() {
        if (shakeAnimator == null) {
            // Places the pivot near the lower right of a 90 dp box so the icon swings around that
            // corner.
            int maxDistance = DensityUtils.dpToPx(90f);
            shakePhoneIcon.setPivotX(maxDistance * 0.92f);
            shakePhoneIcon.setPivotY(maxDistance * 0.83f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(shakePhoneIcon, View.ROTATION,
                    0,0, 0, -15, 10, -15, 10, 0);
            // Eight keyframes over 1600 ms give seven steps of about 229 ms each: the first three
            // values hold the icon still for about 457 ms, then it swings between -15 and 10
            // degrees.
            animator.setDuration(1600);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            shakeAnimator = animator;
        }
        shakeAnimator.start();
    }

    public final void startSlideAnimation() {
        if (slideAnimatorSet == null) {
            slideAnimatorSet = new AnimatorSet();
            // Eleven keyframes over the set's 1200 ms make ten 120 ms steps; the background fades
            // in during the first step, stays opaque, and fades out during the last.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(slideBg, View.ALPHA, 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f);
            alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(slideHand, View.ALPHA, 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f);
            alphaAnim1.setRepeatCount(ObjectAnimator.INFINITE);

            // Grows the background vertically from 20 % to full height while the hand moves up.
            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(slideBg, View.SCALE_Y, 0.2f, 0.2f,0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f);
            alphaAnim2.setRepeatCount(ObjectAnimator.INFINITE);

            int maxDistance = DensityUtils.dpToPx(90f);
            int minDistance = DensityUtils.dpToPx(20f);
            // Splits the travel into eight integer steps; at density 2 that is (180 - 40) / 8 = 17
            // px, giving keyframes 180, 180, 163, 146, 129, 112, 95, 78, 61, 40, 40, and the last
            // step absorbs the rounding remainder.
            int distance = (maxDistance - minDistance) / 8;
            ObjectAnimator slideAnim = ObjectAnimator.ofFloat(slideHand, View.TRANSLATION_Y,
                    maxDistance, maxDistance, maxDistance- distance, maxDistance- 2*distance, maxDistance -3*distance, maxDistance - 4 * distance,
                    maxDistance - 5 * distance, maxDistance - 6 * distance, maxDistance - 7 * distance, minDistance, minDistance);
            slideAnim.setRepeatCount(ObjectAnimator.INFINITE);
            slideAnimatorSet.setDuration(1200);

            // 同时播放四个动画
            slideAnimatorSet.playTogether(alphaAnim, alphaAnim1, alphaAnim2, slideAnim);
        }
        slideAnimatorSet.start();
    }

    /**
     * Binds the helper to the slide arrow once; later calls only restart it.
     */
    public final void startHintAnimation() {
        if (hintHelper == null) {
            hintHelper = new HintAnimationHelper(getContext());
            hintHelper.bindView(slideArrow);
        }
        hintHelper.start();
    }

    public final void cancelHandAnimation() {
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
        }
    }

    /**
     * Unregisters every sensor this view registered and reports the peak force, then cancels all
     * hint animations whether or not sensors were registered.
     */
    public void stopShaking() {
        if (sensorRegistered) {
            try {
                sensorManager.unregisterListener(this);
                sensorRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (templateId > 0) {
                Map map = new HashMap<>();
                // Joins template id, package name and peak force as an int, so template 12 with a
                // 17.6 peak gives 12_<package>_17.
                String temp = templateId + "_" + getContext().getPackageName()+"_"+(int)maxShakeForce;
                if(rId>0) {
                    map.put("r_id",""+rId);
                }
                map.put("temp", temp);
                // Rotation details are added only after a rotation reading produced a positive
                // angle.
                if(rotateAngle>0) {
                    map.put("angle", rotateAngle + "");
                    map.put("packageName",getContext().getPackageName());
                    map.put("templateId",""+templateId);
                }
                EventReporter.report("splash_shake_unRegister", map);
            }
        }

        // 取消旋转动画
        cancelRotationAnimation();
        cancelHandAnimation();

        cancelSlideAnimation();
        stopHintAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d("[SplashCipView|onAttachedToWindow]");
        // Starts the animations and listens for focus only when visible; onDetachedFromWindow
        // removes the focus listener either way.
        if (isVisibleOnScreen()) {
            startAnimations();
            getViewTreeObserver().addOnWindowFocusChangeListener(this);
        }
    }
    /**
     * Picks one of two fixed tip texts by the argument; it does not change the cipOnly field.
     */
    public void setCipText(boolean cipOnly){
        String tips="点击跳转详情页或第三方应用";
        if(cipOnly){
            tips="跳转第三方详情页或下载应用";
        }
        adTextView.setText(tips);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d("[SplashCipView|onDetachedFromWindow]");
        // Releases the sensor registrations and animations once the view leaves the window.
        stopShaking();
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interception is enabled, touches landing in the visible tap area are taken from the
        // children, so this view's own touch listener handles them.
        if (SplashInteractionUtils.isCipInterceptEnabled()) {
            if (cipLayout.getVisibility() == VISIBLE && SplashInteractionUtils.isTouchInView(ev, cipLayout)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Handles readings from both sensors only while the view is attached (checked on API 19 and
     * above), the Activity is not finishing and no sensor trigger has fired yet.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        float[] values = event.values;
        boolean isAttached = true;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            isAttached = isAttachedToWindow();
        }
        boolean isFinishing = false;
        Activity activity = findActivity();
        if (null != activity) {
            isFinishing = activity.isFinishing();
        }
        if (isAttached && !isFinishing&&!triggered) {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer readings are ignored for 2000 ms after any accepted interaction,
                // including taps and slides.
                if (System.currentTimeMillis() - lastShakeTime > 2000) {
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    // 计算加速度的绝对值，z 轴平方按比例计入
                    float gravity = getShakeGravitySpeed();
                    // The z term is weighted. At rest z is about 9.81, giving 9.81, which is below
                    // the default 15. A reading of x = 12, z = 9.8 gives sqrt(144 + 96.04) ≈ 15.49
                    // and triggers; with zPercentage 0 the same reading gives 12 and does not.
                    float shakeForce = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2) * zPercentage);
                    // The peak is tracked on every reading past the cooldown, whether or not it
                    // triggers.
                    maxShakeForce  = Math.max(maxShakeForce, shakeForce);
                    if (shakeForce >= gravity) {
                        if (templateId > 0) {
                            Map map = new HashMap<>();
                            String temp = templateId + "_" + getContext().getPackageName();
                            if(rId>0) {
                                map.put("r_id",""+rId);
                            }
                           map.put("temp", temp);
                            EventReporter.report("splash_shake_click", map);
                        }
                        lastShakeTime = System.currentTimeMillis();
                        if (listener != null) {
                            InteractionEvent shakeEvent = new InteractionEvent();
                            shakeEvent.width = getWidth();
                            shakeEvent.height = getHeight();
                            try {
                                // Parsing the float's string form yields its shortest decimal, so
                                // 0.1f becomes 0.1 rather than the widened 0.10000000149011612.
                                shakeEvent.sensorX = Double.parseDouble(String.valueOf(x));
                                shakeEvent.sensorY = Double.parseDouble(String.valueOf(y));
                                shakeEvent.sensorZ = Double.parseDouble(String.valueOf(z));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Type 2 marks an accelerometer trigger; the rotation path uses 5.
                            shakeEvent.interactionType = 2;
                            // 触发点击事件的处理逻辑
                            if(listener!=null) {
                                // triggered is set only after a listener has received the event.
                                listener.onShake(shakeEvent, true);
                                triggered=true;
                            }
                            try {
                                // unregisterListener(this) removes both sensors, so a rotation
                                // trigger cannot follow the shake.
                                sensorManager.unregisterListener(this);
                                sensorRegistered = false;
                                if (templateId > 0) {
                                    Map map = new HashMap<>();
                                    String temp = templateId + "_" + getContext().getPackageName()+"_"+(int)maxShakeForce;
                                    if(rId>0) {
                                        map.put("r_id",""+rId);
                                    }
                                    map.put("temp", temp);
                                    EventReporter.report("splash_shake_unRegister", map);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
                try {
                    // Rechecked on each reading, so disabling rotation takes effect without
                    // unregistering.
                    if (!SplashInteractionUtils.isRotationEnabled()) return;
                    float mRotatedX = Math.abs(values[0]);
                    float mRotatedY = Math.abs(values[1]);
                    float mRotatedZ = Math.abs(values[2]);
                    // All-zero readings are skipped so that they cannot become the baseline.
                    if (mRotatedX == 0 && mRotatedY == 0 && mRotatedZ == 0) {
                        return;
                    }
                    if (!rotationInitialized) {
                        rotationInitialized = true;
                        this.lastRotateX = mRotatedX;
                        this.lastRotateY = mRotatedY;
                        this.lastRotateZ = mRotatedZ;
                        return;
                    }

                    // 计算三个轴向的旋转差值
                    float deltaX = Math.abs(mRotatedX - lastRotateX) * 180f;
                    // Each component difference is scaled by 180; a baseline x of 0.10 and a
                    // current x of 0.30 give deltaX 36, which would pass a threshold of 30.
                    float deltaY = Math.abs(mRotatedY - lastRotateY) * 180f;
                    float deltaZ = Math.abs(mRotatedZ - lastRotateZ) * 180f;

                    float rotateSpeed = SplashInteractionUtils.getRotationThreshold();
                    // Recorded on every reading, whether or not it triggers, so stopShaking
                    // reports the latest angle.
                    rotateAngle=(int)maxOfThree(deltaX, deltaY, deltaZ);
                    // 任一方向超过阈值、冷却时间已过且有监听时才触发
                    if (!(deltaX > rotateSpeed || deltaY > rotateSpeed || deltaZ > rotateSpeed)
                            || System.currentTimeMillis() - lastRotateTime <= 2000 || this.listener == null) {
                        // A trigger needs some axis over the threshold, more than 2000 ms since
                        // the last rotation trigger, and a listener.
                        return;
                    }
                    InteractionEvent shakeEvent = new InteractionEvent();
                    shakeEvent.width = getWidth();
                    shakeEvent.height = getHeight();
                    shakeEvent.interactionType = 5; // 给新事件定义类型
                    this.lastRotateTime = System.currentTimeMillis();
                    this.listener.onShake(shakeEvent, true);
                    triggered=true;
                    if (templateId > 0) {
                        Map map = new HashMap<>();
                        String temp = templateId + "_" + getContext().getPackageName();
                        map.put("temp", temp);
                        EventReporter.report("splash_rotation_click", map);
                    }
                } catch (Exception e) {
                    // Any failure in this branch is reported and returns early, leaving the
                    // sensors registered.
                    Map<String, String> data = new HashMap<>();
                    data.put("error", e.getMessage());
                    EventReporter.report("splash_rotation_error", data);
                    return;
                }
                try {
                    // Reached only after a rotation trigger, because every path that does not
                    // trigger returned above.
                    sensorManager.unregisterListener(this);
                    sensorRegistered = false;
                    if (templateId > 0) {
                        Map map = new HashMap<>();
                        String temp = templateId + "_" + getContext().getPackageName()+"_"+(int)maxShakeForce;
                        map.put("temp", temp);
                        map.put("templateId",""+templateId);
                        if(rId>0) {
                            map.put("r_id", "" + rId);
                        }
                        map.put("angle", rotateAngle + "");
                        map.put("packageName", getContext().getPackageName());
                        EventReporter.report("splash_shake_unRegister", map);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    public final float maxOfThree(float a, float b, float c) {
        return Math.max(Math.max(a, b), c);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        LogUtils.d("[ShakeView]onWindowFocusChanged hasFocus=" + hasWindowFocus);
        // Regaining focus restarts the hints and re-registers sensors, though triggered still
        // blocks readings after an earlier sensor trigger.
        if (hasWindowFocus) {
            startAnimations();
        } else {
            stopShaking();
        }
    }

    public final void cancelRotationAnimation() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
    }

    public final void cancelSlideAnimation() {
        if (slideAnimatorSet != null) {
            slideAnimatorSet.cancel();
        }
    }

    public final void stopHintAnimation() {
        if (hintHelper != null) {
            hintHelper.stop();
        }
    }

    /**
     * Binds with cipOnly false, so touches on the tap area also go to the tap detector.
     */
    public void setInteractionListener(ShakeListener listener) {
        bindListener(listener, false);
    }

    public void setCipMarginBottom(int marginBottom) {
        if (marginBottom > 0) {
            // The cast requires cipLayout's parent to supply margin layout params.
            MarginLayoutParams layoutParams = (MarginLayoutParams) cipLayout.getLayoutParams();
            layoutParams.bottomMargin = marginBottom;
            cipLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Styles 1, 2 and 4 always use the accelerometer, styles 5 and 6 only with a positive
     * threshold, and all others, including slide style 3, never do.
     */
    public boolean isSensorSupported() {
        switch (getSplashStyle()) {
            case 2:
            case 1:
            case 4:
                return true;
            case 5:
            case 6:
                return getShakeGravitySpeed()>0;
        }
        return false;
    }

    public void setTemplateId(int id) {
        templateId = id;
        // The register report is sent only when sensors are already registered, so calling this
        // before the sensors start sends nothing.
        if (sensorRegistered) {
            Map map = new HashMap<>();
            if(templateId>0){
                String temp = templateId + "_" + getContext().getPackageName();
                map.put("temp", temp);
                EventReporter.report("splash_shake_register", map);
            }
        }
    }

    public void setZPercentage(float zPercentage) {
        this.zPercentage = zPercentage;
    }

    /**
     * Callback for every interaction; the boolean is false for taps and true for slides, flings
     * and sensor triggers.
     */
    public interface ShakeListener {
        void onShake(InteractionEvent event, boolean isExterinal);
        /**
         * Lets the host claim a touch before this view processes it; returning true stops local
         * handling.
         */
        boolean onCipTouch(MotionEvent event);
    }

    /**
     * Touch listeners are installed only here, so without this call no touch handling exists;
     * calling it again replaces the root listener.
     */
    public void bindListener(ShakeListener listener, boolean cipOnly) {
        this.listener = listener;
        this.cipOnly = cipOnly;
        setupTouchListeners();
    }

    public boolean onSlideTouch(MotionEvent event) {
        if (slidePhoneLayout.getVisibility() == VISIBLE || slideShakeView.getVisibility() == VISIBLE
                || shakeForerakeView.getVisibility() == VISIBLE || shakeLeftRightView.getVisibility() == VISIBLE) {
            // The detector's result is ignored and the event counts as handled, so the rest of the
            // gesture keeps arriving.
            slideGestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Nudges the tap area and the whole shake-phone layout, while the touch path nudges only the
     * icon layout.
     */
    public void animateHints() {
        playShakeAnimation(cipLayout); // 播放点击区域抖动动画
        playShakeAnimation(shakePhoneLayout); // 播放摇一摇图片抖动动画
    }

    public boolean isCipTouch(MotionEvent event) {
        if (SplashInteractionUtils.isCipInterceptEnabled()) {
            if (cipLayout.getVisibility() == VISIBLE && SplashInteractionUtils.isTouchInView(event, cipLayout)) {
                return true;
            }
            // With the overlay hidden, every touch counts as a tap when interception is enabled.
            if (getSplashStyle() == -1) {
                return true;
            }
        }
        return false;
    }

    public void playShakeAnimation(View imageView) {
        // Skips when an animation is attached and not finished, so repeated touches do not restart
        // the nudge.
        if(imageView.getAnimation()!=null&&!imageView.getAnimation().hasEnded()){return;}
        TranslateAnimation shakeRotateAnim = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(5) maps the 10 px translation onto five sine cycles, moving between
        // -10 and 10 px over 600 ms and ending at rest.
        shakeRotateAnim.setInterpolator(new CycleInterpolator(5));
        shakeRotateAnim.setDuration(600);
        imageView.startAnimation(shakeRotateAnim);
    }

    @Override
    public void setVisibility(int visibility) {
        int old = getVisibility();
        super.setVisibility(visibility);
        // Acts only when leaving a non-VISIBLE state; a change from VISIBLE to hidden stops
        // nothing here.
        if (old != VISIBLE) {
            if (isVisibleOnScreen()) {
                startAnimations();
            } else {
                stopShaking();
            }
        }
    }
}
