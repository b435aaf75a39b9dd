/* Stand-in for the ad-mediation SDK's RequestParametersUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.utils;

/** The download-confirm policy handed to the network's requests (0: the network's default). */
public class RequestParametersUtil {
    public static int a() {
        return getDownloadAppConfirmPolicy();
    }

    public static int getDownloadAppConfirmPolicy() {
        return 0;
    }
}
