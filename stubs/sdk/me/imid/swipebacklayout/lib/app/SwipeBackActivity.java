/* Stand-in for the SwipeBackLayout library's SwipeBackActivity (not served by a registry here): only the members this app calls. */
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/** An AppCompatActivity whose swipe-to-close setting is kept in a SwipeBackLayout. */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    /**
     * This stub keeps only a flag, and the layout is never attached to the window, so no edge
     * swipe closes this activity; the library's activity attaches its layout so the gesture works.
     */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
