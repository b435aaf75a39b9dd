/* Stand-in for the GDT ad SDK's UnifiedBannerView (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.Placeholder;

/** A placeholder banner view holding a plain ImageView; loading succeeds, showing reports the exposure. */
public class UnifiedBannerView extends FrameLayout implements LADI {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        ImageView image = new ImageView(activity);
        image.setOnClickListener(v -> listener.onADClicked());
        addView(image);
    }

    /**
     * Always succeeds in this stub and onNoAD never comes, while the SDK can report that no ad was
     * found.
     */
    public void loadAD() { Placeholder.post(listener::onADReceive); }

    public void destroy() { removeAllViews(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }
}
