/* Stand-in for the GDT ad SDK's MediaView (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain frame where a video would play. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
