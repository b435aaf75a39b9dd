/* Stand-in for the ad-mediation SDK's SplashAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;

public class SplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener> {
}
