/* Stand-in for the Meishu ad SDK's RecyclerAdData (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.meishu.sdk.core.Placeholder;
import java.util.List;

/** A placeholder native image ad with empty texts; binding it to views reports the exposure. */
public class RecyclerAdData {
    private final Context context;

    RecyclerAdData(Context context) { this.context = context; }

    /**
     * Texts, URLs and types are fixed here, and bindMediaView is empty; the vendor data carries
     * each ad's own content and plays its video.
     */
    public String getTitle() { return ""; }
    public String getDesc() { return ""; }
    public String getIconUrl() { return null; }
    public String[] getImgUrls() { return new String[0]; }
    public String getAppName() { return ""; }
    public String getDeveloper() { return ""; }
    public String getAppVersion() { return ""; }
    public String getAppPremissionUrl() { return null; }
    /** 0: no download action. */
    public int getInteractionType() { return 0; }
    /** 1: an image, not a video (2). */
    public int getAdPatternType() { return 1; }
    public boolean isNativeExpress() { return false; }
    public View getMediaView() { return new ImageView(context); }
    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener l) { }

    public void bindAdToView(Context ctx, ViewGroup container, List<View> clickViews, RecylcerAdInteractionListener l) {
        if (l == null) return;
        for (View v : clickViews) v.setOnClickListener(c -> l.onAdClicked());
        Placeholder.post(l::onAdExposure);
    }
}
