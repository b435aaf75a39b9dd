/*
 * Draws a level bar: a full-width track, a filled part proportional to progress, and pointCount
 * marker bitmaps spaced poleWidth apart, each labelled LV1, LV2 and so on below the track.
 * initView prepares the paint, the marker bitmap and the height of one line of text, which
 * onMeasure uses for wrap-content height. onDraw recomputes every position from the current width
 * on each pass. The setters only store a value and invalidate.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.blankj.utilcode.util.ScreenUtils;
import com.pansoft.dingdongfm3.R;

public class GradeProgressView  extends View {

        /**
         * initView divides 200 by pointCount - 1 as an int, so the value must be at least 2.
         */
        public int pointCount = 20;  // 等级数量
        public Bitmap pointBitmap; //指针图标
        public Paint paint;
        public int charHeight; // 字符高
        public int charWidth; // 字符宽
        /**
         * Read once from the screen width, not the view width; onDraw clamps markers that would
         * overflow.
         */
        public int poleWidth = ScreenUtils.getScreenWidth() / 7; // 点之间空隙

        /**
         * Field initialisers run after the View super constructor, so getResources is already
         * usable here.
         */
        public float progressHeight = getSize(R.dimen.grade_progress_height); //进度条
        /**
         * Measured in level steps: 0 fills nothing and pointCount - 1 fills the full width.
         */
        public float progress; // 当前进度

        public GradeProgressView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public float getSize(@DimenRes int dimenId) {
            return getResources().getDimension(dimenId);
        }

        public final void initView() {
            paint = new Paint();
            paint.setTextSize(28);
            paint.setColor(getResources().getColor(R.color.goldtext));
            // The sample is laid out 200/19 = 10 px wide for 20 levels, so the text may wrap.
            // Dividing the height by the line count yields one line's height.
            StaticLayout staticLayout = new StaticLayout("LV1", new TextPaint(paint),200/(pointCount-1), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            this.charHeight = staticLayout.getHeight()/staticLayout.getLineCount();
            charWidth = staticLayout.getWidth();
            charWidth = Math.round(1.0F * charWidth / 3); // 取布局宽度的三分之一
            pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_level_3);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measureSpec;
            int defaultSize;
            measureSpec = MeasureSpec.getMode(widthMeasureSpec);
            defaultSize = MeasureSpec.getSize(widthMeasureSpec);
            int width = getWidthSize(measureSpec, defaultSize);
            measureSpec = MeasureSpec.getMode(heightMeasureSpec);
            defaultSize = MeasureSpec.getSize(heightMeasureSpec);
            int height = getHeightSize(measureSpec, defaultSize);
            setMeasuredDimension(width, height);
        }

        /**
         * Wrap-content width fits every marker and gap: a 1080 px screen (poleWidth 154) and a 40
         * px bitmap give 19*154 + 20*40 = 3726.
         */
        public final int getWidthSize(int widthModel, int widthSize) {
            switch (widthModel) {
                case MeasureSpec.EXACTLY:
                    return widthSize;
                case MeasureSpec.UNSPECIFIED:
                case MeasureSpec.AT_MOST:
                    return poleWidth * (pointCount - 1) + pointCount * pointBitmap.getWidth();
                default:
                    return 200;
            }
        }

        public final int getHeightSize(int heightModel, int heightSize) {
            switch (heightModel) {
                case MeasureSpec.EXACTLY:
                    return heightSize;
                case MeasureSpec.AT_MOST:
                    return (int) (getSize(R.dimen.progress_cap_height) + getSize(R.dimen.grade_text_top) + charHeight);
                case MeasureSpec.UNSPECIFIED:
                default:
                    return 200;
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int pointBitmapWidth = pointBitmap.getWidth();    // 等级指针宽
            int pointBitmapHeight = pointBitmap.getHeight();   //等级指针高
            int viewWidth = getWidth();
            RectF rectF = new RectF(0, pointBitmapHeight / 2 - progressHeight / 2, viewWidth, pointBitmapHeight / 2 + progressHeight / 2); //左0，上为指针高度的一半减去进度条高度的一半，右为控件宽度，下为上边加进度条高度
            paint.setColor(getResources().getColor(R.color.puce));
            canvas.drawRect(rectF, paint);
            // With 20 levels and progress 9.5, the fill ends at half the width (9.5 / 19).
            rectF.right = 1.0F * progress * getWidth() / (float) (pointCount - 1);//进度右边界 = 当前进度 * 控件宽度 / (等级数量 - 1)
            this.paint.setColor(getResources().getColor(R.color.signtext));

            canvas.drawRect(rectF, paint);  //画等级的进度
            for (int i = 0; i < pointCount; ++i) { //画图片

                // A marker that would pass the right edge is pinned against it, so on narrow views
                // several overlap at the end.
                int left = (pointBitmapWidth + poleWidth) * i;
                if (left + pointBitmapWidth > viewWidth) {
                    left = viewWidth - pointBitmapWidth;
                }
                canvas.drawBitmap(pointBitmap, left, 0, null);
                paint.setColor(getResources().getColor(R.color.goldtext));

                // Each label box is poleWidth wide; the last one is right-aligned so its text ends
                // at the view's right edge.
                StaticLayout staticLayout =  new StaticLayout("LV"+(i+1), new TextPaint(this.paint),poleWidth, i== pointCount -1? Layout.Alignment.ALIGN_OPPOSITE:Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

                float top = getSize(R.dimen.grade_text_top) + getSize(R.dimen.progress_cap_height); //字体上部距离
                if (i == pointCount - 1) { //画LV
                    left = getWidth() - poleWidth;
                }

                // Translate, draw, then translate back, so the next label starts from the
                // untranslated canvas.
                canvas.translate(left, top);
                staticLayout.draw(canvas);
                canvas.translate(-left, -top);
            }

        }

        /**
         * Neither initView nor requestLayout runs here, so charHeight and the measured size keep
         * their earlier values.
         */
        @UiThread
        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
            invalidate();
        }

        /**
         * The value is not clamped to the range 0 to pointCount - 1.
         */
        @UiThread
        public void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }


}
