/* Stand-in for the ad-mediation SDK's IBaseXiluAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.base;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import android.app.Activity;
import android.content.Context;
import com.jaldavan.sdk.ad.data.IBaseRelease;

public interface IBaseXiluAd<R extends ADXiluAdListener> extends IBaseRelease {
    Activity getActivity();

    Context getContext();

    R getListener();

    String getAdType();

    boolean isReleased();
}
