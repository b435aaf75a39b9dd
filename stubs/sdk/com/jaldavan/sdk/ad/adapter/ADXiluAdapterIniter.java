/* Stand-in for the ad-mediation SDK's ADXiluAdapterIniter (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import java.util.List;

public interface ADXiluAdapterIniter {
    String getAdapterVersion();

    List<String> getSupportADXiluSdkVersions();

    void init(IBasePlatformInfo platformInfo, ADXiluAdapterIniterExtParams extParams);

    boolean inited();

    ADXiluAdapterLoader getXiluAdapterLoader(String adType);
}
