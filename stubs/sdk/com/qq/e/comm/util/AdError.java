/* Stand-in for the GDT ad SDK's AdError (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.util;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) { this.code = code; this.msg = msg; }
    public int getErrorCode() { return code; }
    public String getErrorMsg() { return msg; }
}
