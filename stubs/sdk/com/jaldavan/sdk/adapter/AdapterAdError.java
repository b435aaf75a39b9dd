/* Shared by the stand-ins for the ad-mediation SDK's per-network AdError classes (core not in the tree): a failure's code and message. */
package com.jaldavan.sdk.adapter;

public class AdapterAdError {
    private final int code;
    private final String msg;

    public AdapterAdError(int code, String msg) {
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
