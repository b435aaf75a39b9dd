/* Stand-in for the ad-mediation SDK's IBasePlatformPosInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

public interface IBasePlatformPosInfo {
    String getId();

    String getPlatform();

    String getPlatformPosId();

    String getAdType();

    int getRenderType();

    int getContentSize();

    double getECPM();

    void setECPM(double ecpm);

    boolean isBidType();

    boolean isRequest();

    void setRequest(boolean request);

    void setBidToken(String token);

    /** 1 portrait, 2 landscape. */
    int getScreenOrientation();
}
