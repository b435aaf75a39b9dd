/* Stand-in for the Qiniu upload SDK's ResponseInfo (not served by any registry here): only the members this app calls. */
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    private final int statusCode;
    private final String key;
    private final String error;
    private final JSONObject response;

    public ResponseInfo(int statusCode, String key, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.key = key;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && response != null;
    }

    public JSONObject getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ResponseInfo{status=" + statusCode + ", key=" + key + ", error=" + error + "}";
    }
}
