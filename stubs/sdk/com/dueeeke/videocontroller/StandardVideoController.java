/* Stand-in for DKVideoPlayer's StandardVideoController (not served by a registry here): only the members this app calls.
 * The base controller with the flags the callers set; gestures (seek, volume, brightness) are not read. */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {
    protected boolean mGestureEnabled = true;
    protected boolean mCanChangePosition = true;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // No layout is inflated, so the library's own lock button and loading spinner are absent
        // and only added components show.
        return 0;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mGestureEnabled = gestureEnabled;
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }
}
