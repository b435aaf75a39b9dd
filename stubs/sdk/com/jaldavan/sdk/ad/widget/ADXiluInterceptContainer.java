/* Stand-in for the ad-mediation SDK's ADXiluInterceptContainer (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ADXiluInterceptContainer extends FrameLayout {
    private String posId;

    public ADXiluInterceptContainer(Context context) {
        super(context);
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
