/*
 * Ad source that keeps the application context and refreshes device data in initialize. Each load
 * call then builds a new native, splash or interaction ad object and starts it. initialize must
 * run before loadSplashAd, because splash sizing reads the stored context.
 */
package com.sdk.ad.source.yuedong;

import adsdk.AdRequest;
import adsdk.BaseAdSource;
import adsdk.InteractionAdLoader;
import adsdk.NativeAdLoader;
import adsdk.ScreenUtils;
import adsdk.SourceConfig;
import adsdk.SplashAdLoader;
import adsdk.YDInteractionAd;
import adsdk.YDNativeAd;
import adsdk.YDSplashAd;

import android.content.Context;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Device;
import com.sdk.ad.yuedong.adx.yuedong.utils.YDDeviceUtils;
import com.sdk.export.ad.YDAdConfig;

public class YDSourceAdImpl extends BaseAdSource {

    /**
     * Assigned only in initialize, so it stays null until that call.
     */
    public Context appContext;
    /**
     * 初始化 UserAgent
     */
    public static void initUserAgent(Context context){
        Device.initUserAgent(context);
    }

    @Override
    public void initialize(Context context, SourceConfig config, YDAdConfig adConfig) {
        LogUtils.d("[YDAdImpl]init");
        // 初始化 UserAgent
        initUserAgent(context);

        appContext = context.getApplicationContext();

        YDDeviceUtils.refreshInstalledPackages();
    }


    @Override
    public void loadNativeAd(AdRequest reqEntity, NativeAdLoader.Listener l) {
        YDNativeAd nativeAd = new YDNativeAd(reqEntity, l);
        nativeAd.load();
    }

    @Override
    public void loadSplashAd(Context context, AdRequest reqEntity, SplashAdLoader.Listener l) {
        // Reads the stored application context, not the context passed in, so a splash load before
        // initialize would give ScreenUtils a null context.
        int w = ScreenUtils.getScreenWidth(appContext);
        int h = ScreenUtils.getScreenHeight(appContext);
        // Changes the caller's request in place, so the splash ad asks for the full screen width
        // and height.
        reqEntity.setWidth(w);
        reqEntity.setHeight(h);
        YDSplashAd splashAd = new YDSplashAd(reqEntity, l);
        splashAd.load();
    }

    @Override
    public void loadInteractionAd(Context context, AdRequest reqEntity, InteractionAdLoader.Listener l) {

        YDInteractionAd interactionAd = new YDInteractionAd(reqEntity, l);
        interactionAd.load();
    }
}
