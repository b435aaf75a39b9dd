/*
 * ImageSpan that draws its drawable vertically centered on the text line rather than on the
 * baseline; draw computes the offset from the paint's font metrics, and getSize adjusts the line
 * metrics so the icon fits.
 */
package com.eltevik.ddfm.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 图文混排，icon和文字居中显示
 *
 */
public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        Drawable drawable = getDrawable();
        // Midpoint of the glyph box (baseline+ascent to baseline+descent) minus half the icon
        // height. Example: y=100, ascent=-40, descent=10 gives (110+60)/2=85, and a 40px-tall icon
        // gives 85-20=65, so the icon spans 65..105, centered at 85.
        int transY = ((y + fmPaint.descent + y + fmPaint.ascent) / 2) - (drawable.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 修改原来的左对齐为居中对齐
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fmPaintHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int centerY = drHeight / 2 - fmPaintHeight / 4;

                // Example: text height 48, icon height 40 gives ascent -(20+12)=-32 and descent
                // 20-12=8.
                fm.ascent = -(drHeight / 2 + fmPaintHeight / 4);
                fm.descent = drHeight / 2 - fmPaintHeight / 4;

                fm.top = fm.ascent;
                fm.bottom = centerY;
            }
            // The span width is the bounds' right edge, so bounds must be set before layout; any
            // exception falls back to a width of 20.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }
}
