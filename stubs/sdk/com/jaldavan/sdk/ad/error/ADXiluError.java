/* Stand-in for the ad-mediation SDK's ADXiluError (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.error;

public class ADXiluError {
    private final String platform;
    private final String platformPosId;
    private final int code;
    private final String error;

    public ADXiluError(String platform, String platformPosId, int code, String error) {
        this.platform = platform;
        this.platformPosId = platformPosId;
        this.code = code;
        this.error = error;
    }

    public ADXiluError(int code, String error) {
        this(null, null, code, error);
    }

    public static ADXiluError createError(String platform, String platformPosId, int code, String error) {
        return new ADXiluError(platform, platformPosId, code, error);
    }

    public static ADXiluError createError(int code, String error) {
        return new ADXiluError(code, error);
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ADXiluError{platform=" + platform + ", platformPosId=" + platformPosId + ", code=" + code + ", error=" + error + "}";
    }
}
