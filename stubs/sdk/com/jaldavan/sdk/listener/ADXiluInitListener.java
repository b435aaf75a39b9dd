/* Stand-in for the ad-mediation SDK's ADXiluInitListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.listener;

public interface ADXiluInitListener {
    void onSuccess();

    void onFailed(String error);
}
