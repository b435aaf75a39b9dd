/* Stand-in for the ad-mediation SDK's ADXiluSingleClickListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

import android.view.View;

public abstract class ADXiluSingleClickListener implements View.OnClickListener {
    private long mLastClick;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClick < 500) return;
        mLastClick = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
