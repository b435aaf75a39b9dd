/*
 * Starts the SDK. initSdk stores the context, applies optional device IDs from the config, sets
 * the app id and then asks AdConfigManager for remote configuration. Only after that succeeds are
 * ad sources initialised and the task scheduler started.
 */
package com.sdk.export.ad;

import adsdk.AdConfigManager;
import adsdk.AdInitializer;
import adsdk.AppContext;
import adsdk.DeviceIdHelper;
import adsdk.OaidHelper;
import adsdk.SdkCore;
import adsdk.TaskScheduler;

import android.content.Context;
import android.text.TextUtils;

public class YDAdManager {
    public static final String TAG = "ad_sdk_export";

    private static boolean DEBUG_MODE;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile YDAdManager sInstance;

    private YDAdManager() {
    }

    public static YDAdManager getInstance() {
        if (sInstance == null) {
            synchronized (YDAdManager.class) {
                if (sInstance == null) {
                    sInstance = new YDAdManager();
                }
            }
        }
        return sInstance;
    }

    public void initSdk(Context context, YDAdConfig config) {
        AppContext.init(context);
        DEBUG_MODE = config.isDebug();
        // Empty or null IDs are skipped, so only the values the caller supplied are set.
        if (!TextUtils.isEmpty(config.getDevOaid())) {
            OaidHelper.setOaid(context, config.getDevOaid());
        }
        if (!TextUtils.isEmpty(config.getDevAndroidId())) {
            DeviceIdHelper.setAndroidId(config.getDevAndroidId());
        }
        SdkCore.getInstance().setAppId(config.getAppId());
        AdConfigManager.getInstance().init(new AdConfigManager.InitListener() {
            @Override
            public void onSuccess() {
                AdInitializer.getInstance().init(context, AdConfigManager.getInstance().getConfigJson(), config);
                TaskScheduler.getInstance().start();
            }

            @Override
            public void onUpdate() {
                AdInitializer.getInstance().init(context, AdConfigManager.getInstance().getConfigJson(), config);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
