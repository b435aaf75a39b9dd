/* Stand-in for the Baidu ad SDK's XAdNativeResponse (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.List;

/** A placeholder native ad with empty texts; registering its views reports the exposure. */
public class XAdNativeResponse implements NativeResponse {
    public String getTitle() { return ""; }
    public String getDesc() { return ""; }
    public String getImageUrl() { return null; }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        if (l == null) return;
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(c -> l.onAdClick());
        Placeholder.post(l::onADExposed);
    }
}
