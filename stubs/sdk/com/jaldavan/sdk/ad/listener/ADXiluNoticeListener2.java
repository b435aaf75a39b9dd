/* Stand-in for the ad-mediation SDK's ADXiluNoticeListener2 (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.listener;

public abstract class ADXiluNoticeListener2 {
    public abstract void onAutoDismiss();

    public abstract void onManuallyDismiss();
}
