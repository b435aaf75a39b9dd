/* Stand-in for the ad-mediation SDK's BaseAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

/** Base of the gdt ads: platform "gdt". */
public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {
    public BaseAdInfo(String platformPosId) {
        super("gdt", platformPosId, 0);
    }
}
