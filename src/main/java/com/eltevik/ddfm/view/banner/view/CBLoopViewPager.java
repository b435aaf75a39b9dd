/*
 * A RecyclerView that caps fling speed on both axes before normal fling handling runs, but only
 * while the static switch is on.
 */
package com.eltevik.ddfm.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CBLoopViewPager extends RecyclerView {
    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 此处限制速度的公式能不动尽量不要动
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (mEnableLimitVelocity) {
            velocityX = solveVelocity(velocityX);
            velocityY = solveVelocity(velocityY);
        }
        return super.fling(velocityX, velocityY);
    }

    /**
     * Clamps the value to the range -3000..3000. For example, 4500 becomes 3000, -5200 becomes
     * -3000, and 1200 and 0 pass through unchanged.
     */
    public final int solveVelocity(int velocitys) {
        if (velocitys > 0) {
            return Math.min(velocitys, 3000);
        } else {
            return Math.max(velocitys, -3000);
        }
    }


    /**
     * This field is static, so changing it affects every instance at once.
     */
    public static boolean mEnableLimitVelocity = true;
}
