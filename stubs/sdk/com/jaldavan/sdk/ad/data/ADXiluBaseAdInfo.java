/* Stand-in for the ad-mediation SDK's ADXiluBaseAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

public abstract class ADXiluBaseAdInfo<T extends ADXiluAdListener, E> implements ADXiluAdInfo {
}
