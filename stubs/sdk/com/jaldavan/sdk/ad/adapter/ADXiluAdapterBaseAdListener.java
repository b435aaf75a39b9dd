/* Stand-in for the ad-mediation SDK's ADXiluAdapterBaseAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.data.IBaseRelease;

public abstract class ADXiluAdapterBaseAdListener<T extends ADXiluAdListener> implements IBaseRelease {
}
