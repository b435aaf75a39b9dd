/* Stand-in for the RollingTextView library's RollingTextView (not served by a registry here): only the members this app calls. */
package com.yy.mobile.rollingtextview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a line of text; on a new text each character that sits in a known character order
 * (digits, plus the orders added) rolls through the characters between its old and new value.
 */
public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> orders = new ArrayList<>();
    private long duration = 750;
    private TimeInterpolator interpolator;
    private Strategy strategy = Strategy.NormalAnimation();
    private String from = "";
    private String target = "";
    private String shown = "";
    private ValueAnimator animator;

    /**
     * The text size and colour are fixed at 14sp black here, and attrs is only passed up; the
     * library reads size and colour from the XML attributes.
     */
    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        orders.add("0123456789");
    }

    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The strategy is stored, but frame never reads it; in the library the strategy decides which
     * characters each position rolls through.
     */
    public void setCharStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        orders.add(order.toString());
    }

    public void setAnimationInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setText(CharSequence text) {
        from = shown;
        target = text == null ? "" : text.toString();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            shown = frame((Float) a.getAnimatedValue());
            requestLayout();
            invalidate();
        });
        animator.start();
    }

    public CharSequence getText() {
        return target;
    }

    private String frame(float f) {
        if (f >= 1f) {
            return target;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char to = target.charAt(i);
            char was = i < from.length() ? from.charAt(i) : to;
            char c = to;
            for (String order : orders) {
                int a = order.indexOf(was), b = order.indexOf(to);
                if (a >= 0 && b >= 0) {
                    c = order.charAt(a + Math.round((b - a) * f));
                    break;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText(target)) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(shown, getPaddingLeft(), baseline, paint);
    }
}
