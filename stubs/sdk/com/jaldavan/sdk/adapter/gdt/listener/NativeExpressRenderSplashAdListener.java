/* Stand-in for the ad-mediation SDK's NativeExpressRenderSplashAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;

public class NativeExpressRenderSplashAdListener extends BaseAdListener<ADXiluSplashAdListener> {
}
