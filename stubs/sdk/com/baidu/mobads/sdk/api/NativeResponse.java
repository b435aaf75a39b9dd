/* Stand-in for the Baidu ad SDK's NativeResponse (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();
        void onADExposureFailed(int code);
        void onADStatusChanged();
        void onAdClick();
        void onAdUnionClick();
    }

    String getTitle();
    String getDesc();
    String getImageUrl();
    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);
}
