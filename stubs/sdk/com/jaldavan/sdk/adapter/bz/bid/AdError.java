/* Stand-in for the ad-mediation SDK's AdError (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.bid;

import com.jaldavan.sdk.adapter.AdapterAdError;

public class AdError extends AdapterAdError {
    public AdError(int code, String msg) {
        super(code, msg);
    }
}
