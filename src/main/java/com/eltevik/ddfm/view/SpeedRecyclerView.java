/*
 * A RecyclerView that caps flings at 8000 in either direction on both axes before the normal fling
 * runs, which limits how far a single swipe scrolls.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = solveVelocity(velocityX);
        velocityY = solveVelocity(velocityY);
        return super.fling(velocityX,velocityY);
    }

    /**
     * 12000 becomes 8000, -9500 becomes -8000, and 0 falls to the max branch and stays 0.
     */
    public final int solveVelocity(int velocity) {
        if (velocity > 0){
            return Math.min(velocity,8000);
        }
        return Math.max(velocity,-8000);
    }
}
