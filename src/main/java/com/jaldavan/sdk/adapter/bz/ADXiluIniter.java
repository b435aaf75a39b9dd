/*
 * Sets up the BeiZi ad SDK for the "bz" platform and hands out a loader for each supported ad
 * type. init does nothing if setup already succeeded or if the platform info fails its check.
 * Otherwise it builds a privacy controller that reads the ADXiluSdk config on every query, then
 * calls BeiZis.init followed by BeiZis.asyncInit. The asyncInit callback sets the static flag that
 * inited() reports, so success is only known once that callback runs.
 */
package com.jaldavan.sdk.adapter.bz;

import android.content.Context;

import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZiInitCallBack;
import com.beizi.fusion.BeiZis;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniter;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterIniterExtParams;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterSetting;
import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.adapter.bz.loader.BzInterstitialAdLoader;
import com.jaldavan.sdk.adapter.bz.loader.BzNativeAdLoader;
import com.jaldavan.sdk.adapter.bz.loader.BzRewardVodAdLoader;
import com.jaldavan.sdk.adapter.bz.loader.BzSplashAdLoader;
import com.jaldavan.sdk.bid.ADXiluBidType;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.shell.Constants;

import java.util.Arrays;
import java.util.List;

public class ADXiluIniter implements ADXiluAdapterIniter, ADXiluAdapterSetting, ADXiluBidType {
	/**
	 * Holds only the first entry of Constants.SUPPORTED_SDK_VERSIONS; Arrays.asList later returns
	 * a fixed-size view over it.
	 */
	private static final String[] supportedSdkVersions = new String[]{
			Constants.SUPPORTED_SDK_VERSIONS[0],
	};
	public static final String PLATFORM = "bz";
	/**
	 * Static, so it is shared by every instance; only the asyncInit callback writes it.
	 */
	private static boolean isInit;


	@Override
	public void init(IBasePlatformInfo basePlatformInfo, ADXiluAdapterIniterExtParams extParams) {
		if (inited()) {
			return;
		}
		if (basePlatformInfo == null || !basePlatformInfo.check()) {
			return;
		}

		// The context comes from the ADXiluSdk singleton rather than from the init parameters.
		Context context = ADXiluSdk.getInstance().getContext();
		String appId = basePlatformInfo.getAppId();

		// Each permission check reads the config when it is called, so later config changes take
		// effect; a null config allows the access.
		BeiZiCustomController beiZiCustomController = new BeiZiCustomController() {
			@Override
			public boolean isCanUseLocation() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				return config == null || config.isCanUseLocation();
			}

			@Override
			public BeiZiLocation getLocation() {
				return null;
			}

			@Override
			public boolean isCanUseWifiState() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				return config == null || config.isCanUseWifiState();
			}

			@Override
			public boolean isCanUsePhoneState() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				return config == null || config.isCanUsePhoneState();
			}

			@Override
			public boolean isCanUseOaid() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				return config == null || config.isCanUseOaid();
			}

			@Override
			public boolean isCanUseAppList() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				return config == null || config.isCanReadInstallList();
			}

			// Android ID access follows the phone-state permission setting.
			@Override
			public boolean isCanUseAndroidId() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				return config == null || config.isCanUsePhoneState();
			}

			@Override
			public String getAndroidId() {
				// Returns null while the SDK has no context.
				return ADXiluSdk.getInstance().getContext() != null ? ADXiluSdk.getInstance().getAndroidId(ADXiluSdk.getInstance().getContext()) : null;
			}

			@Override
			public boolean forbidSensor() {
				ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
				// Sensors are forbidden only when a config exists and disallows them; a null
				// config leaves them allowed.
				return config != null && !config.isCanUseSensor();
			}

			@Override
			public String getDevOaid() {
				return ADXiluSdk.getInstance().getOAID();
			}

			@Override
			public boolean isCanUseGaid() {
				// GAID access is allowed regardless of config.
				return true;
			}

			@Override
			public String getOaidVersion() {
				return null;
			}
		};
		// The synchronous init with the controller runs before asyncInit.
		BeiZis.init(context, appId, beiZiCustomController);
		BeiZis.asyncInit(context, appId, new BeiZiInitCallBack() {
			@Override
			public void success() {
				isInit = true;
			}

			@Override
			public void fail(int i, String s) {
				// A failure leaves the flag false, so a later init call passes the guard and tries
				// again.
				isInit = false;
			}
		});
	}

	@Override
	public boolean inited() {
		return isInit;
	}

	@Override
	public ADXiluAdapterLoader getXiluAdapterLoader(String adType) {
		// Any unknown or null type gets null, because equals is called on the literal.
		if ("splash".equals(adType)) {
			return new BzSplashAdLoader();
		} else if ("feed".equals(adType)) {
			return new BzNativeAdLoader();
		} else if ("rewardedVideo".equals(adType)) {
			return new BzRewardVodAdLoader();
		} else if ("interstitial".equals(adType)) {
			return new BzInterstitialAdLoader();
		}

		return null;
	}

	@Override
	public List<String> getSupportADXiluSdkVersions() {
		return Arrays.asList(supportedSdkVersions);
	}

	@Override
	public void setPersonalizedAdEnabled(boolean enabled) {

	}

	@Override
	public String getAdapterVersion() {
		return "4.610.1480.12171";
	}

	@Override
	public int getBidType() {
		return 1;
	}
}
