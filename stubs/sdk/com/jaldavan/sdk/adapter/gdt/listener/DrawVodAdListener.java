/* Stand-in for the ad-mediation SDK's DrawVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;

public class DrawVodAdListener extends BaseAdListener<ADXiluDrawVodAdListener> {
}
