/* Stand-in for the GDT ad SDK's NativeUnifiedADData (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;
import java.util.List;

/** A placeholder native ad: the app's own views show it; binding adds nothing. */
public class NativeUnifiedADData implements LADI {
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) { }
}
