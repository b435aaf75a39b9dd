/*
 * Adapts the Baidu ads SDK to the BaseAdSdk contract. initialize runs once: it stores the context,
 * builds and starts a BDAdConfig from the app info and config, and then applies the privacy
 * permission flags. Each load method wraps the slot and callback in a Baidu ad class and calls
 * load. The feed, native, interaction and reward loaders use the context saved by initialize and
 * ignore any context argument, so initialize must come first; only splash uses the context passed
 * in.
 */
package com.sdk.ad.baidu;

import adsdk.AdAppInfo;
import adsdk.AdSlot;
import adsdk.BaiduFeedExpressAd;
import adsdk.BaiduFullScreenInteractionAd;
import adsdk.BaiduInteractionAd;
import adsdk.BaiduNativeAd;
import adsdk.BaiduRewardVideoAd;
import adsdk.BaiduSplashAd;
import adsdk.BaseAdSdk;
import adsdk.FeedExpressAdLoader;
import adsdk.InteractionAdLoader;
import adsdk.NativeAdLoader;
import adsdk.RewardVideoAdLoader;
import adsdk.SplashAdLoader;

import android.content.Context;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.sdk.export.ad.YDAdConfig;

public class BaiduAdImpl extends BaseAdSdk {

	public boolean initialized;

	public Context context;

	@Override
	public void initialize(Context context, final AdAppInfo appInfo, final YDAdConfig config) {
		// The flag is set before the null check, so a first call with null appInfo or config only
		// saves the context and later calls never retry SDK setup.
		if (initialized) return;
		initialized = true;
		this.context = context;

		if(appInfo != null && config != null) {
			BDAdConfig baiduConfig = new BDAdConfig.Builder()
					.setAppsid(appInfo.getAppId())
					.setLpMultiProcess(config.isSupportMultiProcess())
					.setDebug(config.isDebug())
					.setWXAppid(config.getWXAPPid())
					.setHttps(config.isUseHttps())
					.build(context);
			baiduConfig.init();

			// These permission switches are applied after init, each mapped directly from the
			// matching config flag.
			MobadsPermissionSettings.setPermissionReadDeviceID(config.isCanUsePhoneState());// 允许百度使用“用户标识”信息
			MobadsPermissionSettings.setPermissionLocation(config.isCanUseLocation());// 允许百度SDK使用位置信息
			MobadsPermissionSettings.setPermissionAppList(config.isCanReadInstalledPackages());// 允许百度SDK使用“设备上的应用列表”信息
			MobadsPermissionSettings.setPermissionOAID(config.isCanReadOaid());// 允许SDK使用 百度移动支持隐私保护联盟 获取的oaid
			MobadsPermissionSettings.setPermissionDeviceInfo(config.isCanUseDeviceInfo()); // 允许百度联盟获取设备的信息
			MobadsPermissionSettings.setPermissionStorage(config.isCanUseWriteExternal());// 是否允许百度SDK获取
			MobadsPermissionSettings.setLimitPersonalAds(config.isLimitPersonalAds());// 是否允许开启个性化推荐
			AppActivity.canLpShowWhenLocked(false);
		}
	}

	@Override
	public void loadFeedExpressAd(AdSlot adSlot, FeedExpressAdLoader.Callback feedExpressAdLoader) {
		new BaiduFeedExpressAd(context, adSlot, feedExpressAdLoader).load();
	}

	@Override
	public void loadInteractionAd(Context context, AdSlot adSlot, InteractionAdLoader.Callback interactionAdLoader) {

		// Type 7 selects the full-screen interaction ad; every other type gets the regular
		// interaction ad.
		if (adSlot.getAdType() == 7){
			BaiduFullScreenInteractionAd interal = new BaiduFullScreenInteractionAd(this.context, adSlot, interactionAdLoader);
			interal.load();
		}else {
			BaiduInteractionAd interactionLoader = new BaiduInteractionAd(this.context, adSlot, interactionAdLoader);
			interactionLoader.load();
		}

	}

	@Override
	public void loadNativeAd(AdSlot adSlot, NativeAdLoader.Callback nativeAdLoader) {
		new BaiduNativeAd(context, adSlot, nativeAdLoader).load();
	}

	@Override
	public void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAdLoader.Callback rewardVideoAdLoader) {
		new BaiduRewardVideoAd(this.context, adSlot, rewardVideoAdLoader).load();
	}

	@Override
	public void loadSplashAd(Context context, AdSlot adSlot, SplashAdLoader.Callback splashAdLoader) {
		// Unlike the other loaders, splash uses the caller's context rather than the one saved by
		// initialize.
		new BaiduSplashAd(context, adSlot, splashAdLoader).load();
	}
}
