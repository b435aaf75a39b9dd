/*
 * Lazily created singleton that holds the configured appId and starts the KsAdSDK. init() runs a
 * full configured start unless the developer has said they initialize the SDK themselves.
 * setSplashStartCallback() starts the SDK on demand for a splash load and reports the start result
 * through InitCallback, which records success so that later callers get onSuccess at once.
 * resetAppId() re-runs init() when resetting is enabled and the SDK's current appId differs from
 * the configured one.
 */
package com.jaldavan.sdk.adapter.ks.manager;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.adapter.ks.ADXiluIniter;
import com.jaldavan.sdk.adapter.ks.utils.ADXiluKsCustomController;
import com.jaldavan.sdk.core.api.ReportApi;

/**
 * 快手联盟SDK初始化管理
 */
public class KsadInitManager {

    private static KsadInitManager manager;

    private String appId;
    private boolean initSuccess;
    private boolean developerInit;
    private boolean resetAppId;

    /**
     * Creates the instance on the first call; the second check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static KsadInitManager getInstance() {
        if (manager == null) {
            synchronized (KsadInitManager.class) {
                if (manager == null) {
                    manager = new KsadInitManager();
                }
            }
        }
        return manager;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeveloperInit(boolean developerInit) {
        this.developerInit = developerInit;
    }

    public boolean isDeveloperInit() {
        return developerInit;
    }

    public void setResetAppId(boolean resetAppId) {
        this.resetAppId = resetAppId;
    }

    /**
     * 接入adapter后，如果用户自己手动初始化 需要先设置{@link #setDeveloperInit(boolean)} 为true，否则会出现初始化多次的情况
     */
    public void init() {
        // When the developer initializes the SDK, nothing here runs, including the re-init
        // requested by resetAppId.
        if (developerInit) {
            ADXiluLogUtil.d("当前快手渠道设置类由开发者自行初始化");
            return;
        }
        // With no appId nothing is started and no callback fires.
        if (TextUtils.isEmpty(appId)) return;
        KsAdSDK.init(ADXiluSdk.getInstance().getContext(), new SdkConfig.Builder().appId(appId)
                        .showNotification(true)
                        .debug(ADXiluSdk.getInstance().isDebug())
                        .customController(new ADXiluKsCustomController())
                        .setStartCallback(new KsInitCallback() {
                            // Start failures are reported to ReportApi under "sdk_init"; the init
                            // callback below only records the result in ADXiluIniter. Neither one
                            // sets initSuccess.
                            @Override
                            public void onFail(int i, String s) {
                                ReportApi.reportError("sdk_init", i, s, "ks");
                            }

                            @Override
                            public void onSuccess() {

                            }
                        })
                        .setInitCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                ADXiluLogUtil.d("ksadadapter init success");
                                ADXiluIniter.setInited(true);
                            }

                            @Override
                            public void onFail(int i, String s) {
                                ADXiluLogUtil.d("ksadadapter init fail code: " + i + " msg: " + s);
                                ADXiluIniter.setInited(false);
                            }
                        })
                        .build());
        KsAdSDK.start();
    }

    public void setSplashStartCallback(KsInitCallback callback) {
        if (callback == null) return;
        // After a recorded success the caller's onSuccess runs synchronously, before this method
        // returns.
        if (initSuccess) {
            callback.onSuccess();
        } else {
            if (TextUtils.isEmpty(appId)) {
                callback.onFail(-1, "appid is null");
                return;
            }
            // Until a start succeeds, each call runs init and start again, and only the start
            // callback is set here.
            KsAdSDK.init(ADXiluSdk.getInstance().getContext(), new SdkConfig.Builder().appId(appId)
                    .showNotification(true)
                    .debug(ADXiluSdk.getInstance().isDebug())
                    .customController(new ADXiluKsCustomController())
                    .setStartCallback(new InitCallback(callback))
                    .build());
            KsAdSDK.start();
        }
    }

    public void resetAppId() {
        // Requires the reset flag, a non-empty appId and a mismatch; for example, a configured
        // appId equal to KsAdSDK.getAppId() leaves the SDK alone.
        if (resetAppId && !TextUtils.isEmpty(appId) && !appId.equals(KsAdSDK.getAppId())) {
            ADXiluLogUtil.d("当前快手渠道 appId : " + KsAdSDK.getAppId() + " 与 XILU 配置的不一致开始重置");
            init();
        }
    }

    /**
     * Inner class, so success writes the manager's initSuccess before forwarding; failure is only
     * forwarded, so the next setSplashStartCallback tries again.
     */
    public class InitCallback implements KsInitCallback {

        final KsInitCallback callback;

        public InitCallback(KsInitCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            initSuccess = true;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onFail(int i, String s) {
            if (callback != null) {
                callback.onFail(i, s);
            }
        }

    }
}
