/*
 * Shows gift icons that float up and fade out inside a RelativeLayout. addGiftIcon loads the image
 * with Glide and, once the bitmap arrives, records its size, adds an ImageView and starts a
 * three-second animator. The animator moves the icon along a curve from the bottom centre to a
 * random point in the upper half, using the size measured in onMeasure. UpdateListener moves and
 * fades the icon on each frame, and AnimatorListener removes it from this layout when the
 * animation ends. Both listeners hold weak references, so a running animator does not keep the
 * icon or the layout alive.
 */
package com.eltevik.ddfm.activities.gifts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 礼物图标沿贝塞尔曲线飘动的自定义View.
 */

public class SendGiftView extends RelativeLayout {


    /**
     * One shared generator supplies the control points, the end point and the interpolator choice
     * for every icon.
     */
    public Random random = new Random();

    /**
     * Set in onMeasure; both stay 0 until the first measure pass, and startAnimator does nothing
     * while either is 0.
     */
    public int width;
    public int height;

    //礼物宽高
    public int iconWidth;
    /**
     * Shared by all icons and overwritten by each bitmap that loads. startAnimator runs right
     * after the write in the same callback, so it uses the size of the icon it is starting.
     */
    public int iconHeight;

    /**
     * startAnimator picks one of these at random for each icon, so icons differ in pacing as well
     * as path.
     */
    public Interpolator[] interpolators; //插补器


    public SendGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public final void init() {
        initInterpolator();
    }

    public final void initInterpolator() {
        interpolators = new Interpolator[]{
                new LinearInterpolator(),
                new AccelerateDecelerateInterpolator(),
                new AccelerateInterpolator(),
                new DecelerateInterpolator(),
        };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Drops any icons still on screen when the view leaves the window; their listeners' removeView
     * calls then have nothing left to remove.
     */
    @Override
    public void onDetachedFromWindow() {
        removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * 添加一个礼物图标
     *
     * @param imageUrl 礼物地址
     */

    public void addGiftIcon(String imageUrl) {
        final ImageView view = new ImageView(getContext());
        view.setMaxWidth(80);
        view.setMaxHeight(80);
        // The load is asynchronous. The icon is only added and animated inside onResourceReady, so
        // an image that never loads adds nothing.
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                        // These must be set before startAnimator, which uses them to centre the
                        // start point and keep the icon inside the bottom edge.
                        iconWidth = resource.getWidth();
                        iconHeight = resource.getHeight();
                        addView(view);
                        startAnimator(view);
                    }
                });
    }

    /**
     * 开始动画
     *
     * @param view 当前礼物图标
     */
    public final void startAnimator(ImageView view) {
        Log.d("SendGiftView", "startAnimator: " + width + ":" + height);

        // Before the first measure the method returns without an animator, so no end listener
        // exists to remove the icon that was just added.
        if (width == 0 || height == 0) {
            return;
        }

        // nextInt needs a positive bound, so height must be at least 2 here. For example, with
        // width 400 and height 800, control point 1 gets y in 400..799, while control point 2 and
        // the end point get y in 0..399.
        PointF pointFControl1 = new PointF(random.nextInt(width), random.nextInt(height / 2) + height / 2);
        PointF pointFControl2 = new PointF(random.nextInt(width), random.nextInt(height / 2));
        // With width 400, height 800 and an 80x80 icon, the start is (160, 720): horizontally
        // centred and resting on the bottom edge.
        PointF pointFStart = new PointF((width - iconWidth) / 2, height - iconHeight);
        PointF pointFEnd = new PointF(random.nextInt(width), random.nextInt(height / 2));

        // The evaluator gets both control points and interpolates from start to end. It must yield
        // a PointF, because UpdateListener casts each animated value to PointF.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(pointFControl1, pointFControl2), pointFStart, pointFEnd);
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new UpdateListener(view));
        valueAnimator.addListener(new AnimatorListener(view, this));
        // nextInt(4) gives 0..3, matching the four entries built in initInterpolator; the bound
        // must change if that array does.
        valueAnimator.setInterpolator(interpolators[random.nextInt(4)]);
        valueAnimator.start();
    }


    /**
     * 动画更新监听器
     */
    public static class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<ImageView> iv;

        public UpdateListener(ImageView iv) {
            this.iv = new WeakReference<>(iv);
        }


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            ImageView giftIconIV = iv.get();
            if (null == giftIconIV) return;
            giftIconIV.setX(pointF.x);
            giftIconIV.setY(pointF.y);
            // Alpha falls linearly from 1.1 at the start to 0.1 at the end, for example 0.6 at the
            // halfway fraction, so the icon is still faintly visible when it is removed.
            giftIconIV.setAlpha(1 - animation.getAnimatedFraction() + 0.1f);
        }
    }

    /**
     * 动画状态监听器
     */
    public static class AnimatorListener extends AnimatorListenerAdapter {

        public WeakReference<ImageView> iv;
        public WeakReference<SendGiftView> parent;


        public AnimatorListener(ImageView iv, SendGiftView sendGiftView) {
            this.iv = new WeakReference<>(iv);
            this.parent = new WeakReference<>(sendGiftView);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ImageView giftIconIV = iv.get();
            ViewGroup viewGroup = parent.get();
            // If either the icon or the layout has already been collected, the removal is skipped.
            if (giftIconIV == null || viewGroup == null) return;
            viewGroup.removeView(giftIconIV);
        }
    }
}
