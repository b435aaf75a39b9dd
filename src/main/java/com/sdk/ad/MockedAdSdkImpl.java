/*
 * BaseAdSdk subclass whose initialize is empty, so no ad network is set up.
 */
package com.sdk.ad;

import adsdk.AdAppInfo;
import adsdk.BaseAdSdk;

import android.content.Context;

import com.sdk.export.ad.YDAdConfig;

public class MockedAdSdkImpl extends BaseAdSdk {
	
	@Override
	public void initialize(Context context, AdAppInfo appInfo, YDAdConfig config) {

	}
	
}
