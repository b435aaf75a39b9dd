/*
 * Reuses LuckyBagRoundView's ring drawing and changes only its background paint and the timing
 * passed in.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.eltevik.ddfm.view.LuckyBagRoundView;

/**
 * The live room's gift combo button: the lucky bag's countdown ring on a filled disc, running down
 * over the 3 s combo window. setAngle(angle) restarts the ring full from that angle (0 = top).
 */
public class RoundView extends LuckyBagRoundView {

    public static final long COMBO_MILLIS = 3000;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // bgPaint comes from LuckyBagRoundView; FILL makes the background a solid disc instead of
        // an outline.
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(0xCCFF5A5F);
    }

    public void setAngle(float angle) {
        // The combo window is passed as both time arguments of setAngleAndTime.
        setAngleAndTime(angle, COMBO_MILLIS, COMBO_MILLIS);
    }
}
