/*
 * Draws the image in two layers: a circular, rotated image, then an unrotated ring on top.
 * setProgress and setImageRotation store their value and invalidate, and onDraw reads it on the
 * next frame. The spin is an ObjectAnimator on the imageRotation property. Pausing it keeps the
 * current angle, and resuming continues from there.
 */
package com.eltevik.ddfm.view.dragview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Round cover image of the floating player, circled by a playback progress ring (0-100). While
 * playing the cover turns slowly like a record.
 */
public class CircleProgressBarAndImageView extends AppCompatImageView {
    public final Paint ringBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF oval = new RectF();
    public int progress;
    public float imageRotation;
    public ObjectAnimator rotateAnimator;

    public CircleProgressBarAndImageView(Context context) {
        this(context, null);
    }

    public CircleProgressBarAndImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring is 2 dp wide in pixels, for example 4 px at density 2. onDraw reads this width
        // back from ringPaint.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(stroke);
        ringBgPaint.setColor(0x33000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0xFFFF4A4A);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setProgress(int progress) {
        // Clamped to 0–100, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setImageUrl(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
    }

    public void imageStartAnimation() {
        if (rotateAnimator == null) {
            // With this property name, ObjectAnimator calls setImageRotation and getImageRotation,
            // so renaming those methods stops the spin. One turn takes 10 s at constant speed and
            // repeats forever.
            rotateAnimator = ObjectAnimator.ofFloat(this, "imageRotation", 0f, 360f);
            rotateAnimator.setDuration(10000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        } else if (rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        } else if (!rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    public void imageStopAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    public void setImageRotation(float imageRotation) {
        this.imageRotation = imageRotation;
        invalidate();
    }

    public float getImageRotation() {
        return imageRotation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example, a 100×100 px view at density 2: stroke 4, center 50, radius 46. The image is
        // clipped to radius 42. The ring's stroke is centered on radius 46 and covers 44–48, which
        // leaves a 2 px gap.
        float radius = Math.min(cx, cy) - stroke;
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius - stroke, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.rotate(imageRotation, cx, cy);
        // Drawn between save and restore, so the clip and rotation affect only the image and not
        // the ring.
        super.onDraw(canvas);
        canvas.restore();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringBgPaint);
        // Starts at twelve o'clock (-90°) and sweeps clockwise. Progress 25 gives a 90° arc.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
    }
}
