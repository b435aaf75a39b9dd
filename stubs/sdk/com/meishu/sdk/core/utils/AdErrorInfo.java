/* Stand-in for the Meishu ad SDK's AdErrorInfo (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.utils;

public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) { this.code = code; this.message = message; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
}
