/*
 * Spins a view one full turn around its vertical axis in 500 ms, slowing toward the end. Each
 * frame builds a 3D camera rotation into the frame's transformation matrix, shifted so that the
 * view turns about a pivot instead of its left edge.
 */
package com.eltevik.ddfm.anims;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class LuckeyBagAnimation extends Animation {


    public Camera mCamera = new Camera();
    public int center_X,center_Y;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // Both pivot coordinates take half the width, so the pivot is the true center only for
        // square views; a 200×100 view pivots at (100, 100).
        center_X = center_Y = width / 2;
        setDuration(500);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        final Matrix matrix = t.getMatrix();

        mCamera.save();
        // The angle is linear in the decelerated time: at 0.5 the view is edge-on to 180 degrees,
        // and at 1.0 it reaches 360 and looks as it did at rest.
        mCamera.rotateY(360*interpolatedTime);
        mCamera.getMatrix(matrix);
        // Moving the pivot to the origin before the camera rotation, and back after it, makes the
        // turn happen about the pivot.
        matrix.preTranslate(-center_X,-center_Y);
        matrix.postTranslate(center_X,center_Y);
        // Restoring the saved camera state drops this frame's rotation, so the next frame starts
        // from zero and does not add to it.
        mCamera.restore();
    }
}
