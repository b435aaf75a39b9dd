/*
 * Image span that centres its drawable vertically within the text line instead of resting it on
 * the baseline, and reports font metrics that centre the line box on the image.
 */
package com.eltevik.ddfm.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageSpanVertical extends ImageSpan {
    public ImageSpanVertical(Drawable b) {
        super(b);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY = 0;
        // (行高 - 图片高度) / 2 + 行顶部 即为需要平移的高度
        transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
    /*
     *  获得 fontMetrics, 在设置 span 时用于更改行高.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fontMetrics != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // A 40 px drawable and a 32 px font give top 12 and bottom 28, so ascent becomes -28
            // and descent 12, which centres half the font height on the image.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fontMetrics.ascent = -bottom;
            fontMetrics.top = -bottom;
            fontMetrics.bottom = top;
            fontMetrics.descent = top;
        }
        // The span's width is the drawable's right bound, which matches drawing from x.
        return rect.right;
    }
}
