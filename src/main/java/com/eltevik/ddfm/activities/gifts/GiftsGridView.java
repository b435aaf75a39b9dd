/*
 * A GridView whose height grows to fit all of its rows.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GiftsGridView extends GridView {

    public GiftsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure这个方法 隐藏滚动条高度自适应
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // AT_MOST with a very large size lets the grid take all the height its rows need; the
        // shift keeps the size clear of the MeasureSpec mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
