/*
 * Draws a horizontal task progress track with a marker at each milestone: a drum image above, a
 * ring on the bar and a text caption below. setData copies milestone fractions (0 to 1 of the
 * width), their captions and the current progress from the adapter, then asks for a redraw.
 * Milestones at or below currentProgress use the gold images and the rest use the dark ones.
 * onMeasure reserves height for the drum, ring and two text lines, and the bitmap getters decode
 * each image once and cache it for later draws.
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

import androidx.annotation.Nullable;

import com.eltevik.ddfm.task.TaskProgressAdapter;
import com.blankj.utilcode.util.SizeUtils;
import com.pansoft.dingdongfm3.R;

import java.util.List;

/**
 * 任务进度条
 */
public class TaskProgressView extends View {
    /**
     * Field initializers run after the superclass constructor, so resources are already available
     * here.
     */
    public float capHeight = getResources().getDimension(R.dimen.progress_cap_height);//距顶部间距
    public float bottomHeight = getResources().getDimension(R.dimen.progress_bottom_height);//距底部间距
    public float progressHeight = getResources().getDimension(R.dimen.task_progress_height); //进度条高度
    public Paint paint;
    public TextPaint textPaint;
    /**
     * position and positionText are parallel arrays filled together by setData; while position is
     * null, the draw loop draws nothing.
     */
    public float[] position = null;
    public String[] positionText = null;
    public Bitmap drumBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_4);//圆鼓
    public Bitmap darkDrumBitmapFirst;
    public Bitmap darkDrumBitmapCenter;
    public Bitmap darkDrumBitmapLast;
    public Bitmap goldDrumBitmapFirst;
    public Bitmap goldDrumBitmapCenter;
    public Bitmap goldDrumBitmapLast;

    public Bitmap donutBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_8);//圆环
    public Bitmap darkDonutBitmp;
    public Bitmap goldDonutBitmp;
    public float currentProgress = 0.3f;
    /**
     * Start of the previous milestone as a fraction of the width, reset to 0 at the start of each
     * draw.
     */
    public float lastPerPosition = 0f;

    public TaskProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint(paint);
        textPaint.setTextSize(SizeUtils.sp2px(10));

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is drum plus ring plus a gap, then two caption lines plus another gap.
        int paddingBottom = Math.round(drumBitmap.getHeight() + donutBitmap.getHeight() + capHeight);
        // The sample string only serves to find one line's height: total height divided by line
        // count, then doubled for two lines.
        StaticLayout layout = new StaticLayout("听10分钟领10积分", textPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        paddingBottom += Math.round((layout.getHeight() * 1f / layout.getLineCount()) * 2 + capHeight);
        setMeasuredDimension(specSize, paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        lastPerPosition = 0;
        //位置信息
        for (int i = 0; position != null && i < position.length; i++) {
            // Width of the segment from the previous milestone to this one, which becomes the
            // caption box width. With width 1000 and positions 0.2 then 0.5, the second box is 300
            // wide.
            float perlayoutWidth = (position[i] - lastPerPosition) * width;
            // Each drum is centred on its milestone.
            int drumLeft = Math.round(position[i] * width - drumBitmap.getWidth() / 2);
            int drumTop = getPaddingTop();
            //最后元素处理
            if (i == position.length - 1) {
                // The last drum shifts left by another half width, so a milestone at 1.0 ends
                // flush with the right edge: width 1000 and drum 40 give 1000 - 20 - 20 = 960.
                drumLeft -= drumBitmap.getWidth() / 2;
            }
            //绘制圆鼓
            if (position[i] <= currentProgress) {
                canvas.drawBitmap(getGoldDrumBitmap(i, position.length), drumLeft, drumTop, null);
            } else {
                canvas.drawBitmap(getDarkDrumBitmap(i, position.length), drumLeft, drumTop, null);
            }
            //绘制未完成进度条
            if (i == 0) {
                // The bar is drawn only on the first pass and before any ring, so rings sit on top
                // of it. This local shadows the field and centres the bar vertically on the ring
                // below the drum.
                float bottomHeight = (donutBitmap.getHeight() - progressHeight) / 2;
                int top = Math.round(drumBitmap.getHeight() + capHeight + bottomHeight);
                RectF rectF = new RectF(0, top, getWidth(), top + progressHeight);

                paint.setColor(getResources().getColor(R.color.bg_gray));
                canvas.drawRect(rectF, paint);

                //绘制已完成进度条
                RectF finishRectF = new RectF();
                // The filled part runs from the left edge to currentProgress of the full width.
                finishRectF.set(rectF.left, rectF.top, rectF.right * currentProgress, rectF.bottom);
                paint.setColor(getResources().getColor(R.color.billTextColor));
                canvas.drawRect(finishRectF, paint);
            }
            //绘制圆环
            int bottomTop = Math.round(drumBitmap.getHeight() + capHeight);
            if (position[i] <= currentProgress) {
                canvas.drawBitmap(getGoldDonutBitmp(), drumLeft, bottomTop, null);
            } else {
                canvas.drawBitmap(getDrakDonutBitmp(), drumLeft, bottomTop, null);
            }

            //绘制文字
            StaticLayout staticLayout = new StaticLayout(positionText[i], textPaint, (int) perlayoutWidth, (i == 0 || i == position.length - 1) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            int paddingTop = Math.round(drumBitmap.getHeight() + capHeight + donutBitmap.getHeight() + capHeight);
            float posX;
            // First and last captions sit in the box that ends at their milestone, with opposite
            // alignment, so their text ends at the marker. Middle captions start at their own
            // milestone with normal alignment.
            if (i == 0 || i == position.length - 1) {
                posX = lastPerPosition * getWidth();
            } else {
                posX = position[i] * getWidth();
            }

            float posY = paddingTop;
            // The canvas moves to the caption origin for StaticLayout.draw, then moves back so
            // later drawing keeps its coordinates.
            canvas.translate(posX, posY);
            staticLayout.draw(canvas);
            canvas.translate(-posX, -posY);
            lastPerPosition = position[i];
        }
    }

    /**
     * Dark drums come in first, last and middle variants, each decoded on first use and reused
     * afterwards.
     */
    public final Bitmap getDarkDrumBitmap(int i, int length) {
        if (i == 0) {
            if (darkDrumBitmapFirst == null) {
                darkDrumBitmapFirst = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_1);
            }
            return darkDrumBitmapFirst;
        }

        if (i == length - 1) {
            if (darkDrumBitmapLast == null) {
                darkDrumBitmapLast = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_5);
            }
            return darkDrumBitmapLast;
        }
        if (darkDrumBitmapCenter == null) {
            darkDrumBitmapCenter = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_3);
        }
        return darkDrumBitmapCenter;
    }

    public final Bitmap getGoldDrumBitmap(int i, int length) {
        if (i == 0) {
            if (goldDrumBitmapFirst == null) {
                goldDrumBitmapFirst = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_2);
            }
            return goldDrumBitmapFirst;
        }

        if (i == length - 1) {
            if (goldDrumBitmapLast == null) {
                goldDrumBitmapLast = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_6);
            }
            return goldDrumBitmapLast;
        }
        if (goldDrumBitmapCenter == null) {
            // The gold middle drum reuses the bitmap already decoded for measuring instead of
            // decoding it again.
            goldDrumBitmapCenter = drumBitmap;
        }
        return goldDrumBitmapCenter;
    }

    private Bitmap getGoldDonutBitmp() {
        if (goldDonutBitmp == null) {
            // The gold ring is likewise the ring bitmap loaded at construction.
            goldDonutBitmp = donutBitmap;
        }
        return goldDonutBitmp;
    }

    private Bitmap getDrakDonutBitmp() {
        if (darkDonutBitmp == null) {
            darkDonutBitmp = BitmapFactory.decodeResource(getResources(), R.mipmap.personal_integral_task_time_7);
        }
        return darkDonutBitmp;
    }

    /**
     * One milestone: its caption and its place along the bar as a fraction of the width.
     */
    public static class Point {
        public String text;
        public float position;

        public Point(String text, float position) {
            this.text = text;
            this.position = position;
        }
    }

    public void setData(TaskProgressAdapter data) {
        // A null adapter changes nothing. A null point list keeps the old milestones but still
        // takes the new progress and redraws.
        if (data != null) {
            currentProgress = data.getInitProgress();
            List<Point> datalist = data.getInitPoints();
            if (datalist != null) {
                position = new float[datalist.size()];
                positionText = new String[datalist.size()];
                for (int i = 0; i < datalist.size(); i++) {
                    position[i] = datalist.get(i).position;
                    positionText[i] = datalist.get(i).text;
                }
            }
            // postInvalidate lets setData be called off the UI thread.
            postInvalidate();
        }
    }
}
