/* Stand-in for the ad-mediation SDK's InitListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.listener;

public interface InitListener {
    void initFinished();
}
