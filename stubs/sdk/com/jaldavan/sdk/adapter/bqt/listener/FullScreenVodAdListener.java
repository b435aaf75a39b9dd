/* Stand-in for the ad-mediation SDK's FullScreenVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener;

import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BaseAdListener;

public class FullScreenVodAdListener extends BaseAdListener<ADXiluFullScreenVodAdListener> {
}
