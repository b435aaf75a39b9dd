/* Stand-in for the ad-mediation SDK's BaseAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.data;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.adapter.csj.R;

/** Base of the csj ads: platform "csj". */
public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {
    public BaseAdInfo(String platformPosId) {
        super("csj", platformPosId, R.drawable.adxilu_toutiao_platform_icon);
    }
}
