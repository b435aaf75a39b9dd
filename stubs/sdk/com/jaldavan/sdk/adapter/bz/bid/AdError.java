/* Stand-in for the ad-mediation SDK's AdError (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.bid;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
