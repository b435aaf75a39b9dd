/* Stand-in for the Meishu ad SDK's IBannerAd (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.banner;

import android.view.ViewGroup;
import android.widget.ImageView;
import com.meishu.sdk.core.loader.InteractionListener;

/** A placeholder banner: showing it adds a plain ImageView to the container and reports the exposure. */
public class IBannerAd {
    private InteractionListener listener;
    private int width = -1, height = -2;

    /**
     * Empty here, so no close button appears; the vendor banner shows or hides one.
     */
    public void setCloseButtonVisible(boolean visible) { }
    public void setInteractionListener(InteractionListener l) { listener = l; }
    public void setWidthAndHeight(int w, int h) { if (w > 0) width = w; if (h > 0) height = h; }

    public void showAd(ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        container.addView(view, new ViewGroup.LayoutParams(width, height));
        if (listener != null) listener.onAdExposure();
    }
}
