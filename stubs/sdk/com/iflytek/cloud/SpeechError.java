/* Stand-in for the iFlytek speech SDK's SpeechError (not served by any registry here): only the members this app calls. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (code " + code + ")" : getMessage();
    }
}
