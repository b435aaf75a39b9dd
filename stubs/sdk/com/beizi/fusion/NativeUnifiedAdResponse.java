/* Stand-in for the BeiZi ad SDK's NativeUnifiedAdResponse (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/** A placeholder native ad with empty texts and an empty view container; registering views reports it shown. */
public class NativeUnifiedAdResponse {
    private final NativeUnifiedAdListener listener;
    private final FrameLayout container;

    NativeUnifiedAdResponse(Context context, NativeUnifiedAdListener listener) {
        this.listener = listener;
        this.container = new FrameLayout(context);
    }

    public String getTitle() { return ""; }
    public String getDescription() { return ""; }
    public String getActionText() { return ""; }
    public String getAdLogoUrl() { return null; }
    public int getMaterialType() { return 0; }
    /**
     * No images and no video here, unlike real ads, which carry their creative.
     */
    public List<String> getImgList() { return new ArrayList<>(); }
    public boolean isVideo() { return false; }
    public View getVideoView() { return null; }
    public ViewGroup getViewContainer() { return container; }

    public void registerViewForInteraction(List<View> clickViews) {
        for (View v : clickViews) if (v != null) v.setOnClickListener(c -> listener.onAdClick());
        Placeholder.post(listener::onAdShown);
    }
}
