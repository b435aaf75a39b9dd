/* Stand-in for the SwipeBackLayout library's SwipeBackLayout (not served by a registry here): only the members this app calls. */
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds whether the edge swipe that closes the screen is on. */
public class SwipeBackLayout extends FrameLayout {
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }
}
