/*
 * Computes points on a cubic Bézier curve for a property animator: the animator supplies start,
 * end and fraction t, the two control points are fixed at construction, and each call writes into
 * the same PointF and returns it.
 */
package com.eltevik.ddfm.activities.gifts;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 计算点
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {
    public PointF pointF;
    public PointF pointF1;
    public PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
        pointF = new PointF();
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // At t = 0 only the first term is left, giving startValue; at t = 1 only the last, giving
        // endValue; at t = 0.5 the four weights are 1/8, 3/8, 3/8, 1/8.
        pointF.x = startValue.x * (1.0f-t) * (1.0f-t) * (1.0f-t)
                + 3 * pointF1.x * t * (1.0f-t) * (1.0f-t)
                + 3 *pointF2.x * t * t * (1.0f-t)
                + endValue.x * t * t * t;

        pointF.y = startValue.y * (1.0f-t) * (1.0f-t) * (1.0f-t)
                + 3 * pointF1.y * t * (1.0f-t) * (1.0f-t)
                + 3 * pointF2.y * t * t * (1.0f-t)
                + endValue.y * t * t * t;
        return pointF;
    }
}
