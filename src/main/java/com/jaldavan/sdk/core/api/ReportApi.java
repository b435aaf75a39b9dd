/*
 * Sends ad analytics events and error reports to HTTP endpoints. report and the reportError
 * overloads each read the InitData held by ADSdkManager. They build a flat parameter map through
 * getEventParams or getErrorParams from the SDK config, the platform position info and
 * DeviceUtils. The same map is then posted to every URL in the tracking config through
 * HttpManager.httpReport with a null callback. Event reports are dropped when no tracking config
 * is loaded, while error reports fall back to a fixed error URL.
 */
package com.jaldavan.sdk.core.api;

import android.content.Context;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.core.http.HttpManager;
import com.jaldavan.sdk.core.manager.ADSdkManager;
import com.jaldavan.sdk.core.model.InitData;
import com.jaldavan.sdk.util.DeviceUtils;
import com.jaldavan.sdk.util.Logger;

import java.util.HashMap;

/**
 * Holds only static members; the string constants are the values that callers pass as eventType or
 * errorType.
 */
public class ReportApi {

    /**
     * 数据上报接口
     */

    //上报事件类型
    public static final String EVENT_REQUEST = "request";
    /**
     * EVENT_SUCCESS is sent by BaseAdInfoListLoadLooper once a non-empty ad list arrives for a bid
     * or non-request position.
     */
    public static final String EVENT_SUCCESS = "success";
    public static final String EVENT_DISPLAY = "display";
    public static final String EVENT_CLICK = "click";
    /**
     * EVENT_CLOSE is sent by BaseAdInfoSkipLoadLooper.onAdSkip, with a count of 1, the first time
     * an ad is skipped.
     */
    public static final String EVENT_CLOSE = "close";
    public static final String EVENT_REWARDED = "rewarded";

    /**
     * 统一上报
     *
     * @param eventType
     * @param posId
     * @param adCount
     * @param adType
     * @param baseAdLoadInfo
     */
    public static void report(String eventType, String posId, int adCount, String adType, IBasePlatformPosInfo baseAdLoadInfo) {
        // Without init data there is no tracking config to read endpoints from, so the event is
        // silently dropped; unlike reportError there is no fallback URL.
        InitData data = ADSdkManager.getInstance().getInitData();
        if (data == null) {
            return;
        }
        InitData.Tracking tracking = data.getTracking();
        if (tracking == null || tracking.getDefaultEndpoint() == null) {
            return;
        }
        // The parameters are built once and shared by every endpoint, so all endpoints receive the
        // same timestamp.
        HashMap<String, Object> params = getEventParams(eventType, posId, baseAdLoadInfo);
        // Sends one HTTP report and writes one log line per configured endpoint; an empty endpoint
        // list sends nothing.
        for (int i = 0; i < tracking.getDefaultEndpoint().size(); i++) {
            String url = tracking.getDefaultEndpoint().get(i);
            HttpManager.getInstance().httpReport(url, params, null);
            Logger.Info("report: " + eventType + ", posId:" + posId + ", platformPosId:" + (baseAdLoadInfo != null ? baseAdLoadInfo.getPlatformPosId() : ""));
        }
    }

    /**
     * Builds the event payload. Missing init data gives an empty advAccId, and a null position
     * info gives empty materialId, platform and ecpm, so the set of keys is the same in every
     * case.
     */
    private static HashMap<String, Object> getEventParams(String eventType, String posId, IBasePlatformPosInfo baseAdLoadInfo) {
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
        InitData data = ADSdkManager.getInstance().getInitData();
        Context context = ADXiluSdk.getInstance().getContext();

        HashMap<String, Object> params = new HashMap<>();
        if (data != null) {
            params.put("advAccId", data.getAdvAccId());
        } else {
            params.put("advAccId", "");
        }
        params.put("slotId", posId);
        params.put("appId", config.getAppId()); // 开发者分配的appId
        params.put("materialId", baseAdLoadInfo != null ? baseAdLoadInfo.getPlatformPosId() : ""); // 平台广告位id
        params.put("eventType", eventType); // 事件类型
        // Wall-clock milliseconds taken when the map is built, not when the event itself happened.
        params.put("timestamp", System.currentTimeMillis()); // 时间戳
        params.put("sessionId", ""); // 用户会话标识
        params.put("userId", ""); // 用户标识
        params.put("price", "");
        params.put("platform", baseAdLoadInfo != null ? baseAdLoadInfo.getPlatform() : ""); // 广告平台
        params.put("ecpm", baseAdLoadInfo != null ? baseAdLoadInfo.getECPM() : ""); // 广告预估价格
        params.put("interactionTime", 0); // 用户交互时间
        params.put("deviceModel", DeviceUtils.getDeviceModel()); // 设备型号
        params.put("osVersion", DeviceUtils.getBuildVersion()); // 系统版本
        params.put("screenResolution", DeviceUtils.getResolution(context)); // 手机屏幕分辨率
        params.put("appVersion", DeviceUtils.getVersionName(context)); // 应用版本号
        params.put("androidId", DeviceUtils.getAndroidId(context)); // androidId
        return params;
    }

    //错误类型
    public static final String ERROR_TIMEOUT = "timeout";
    /**
     * Values that callers pass as errorType to reportError and reportAdError.
     */
    public static final String ERROR_NETWORK = "network";
    public static final String ERROR_ADAPTER = "adapter";
    public static final String ERROR_CRASH = "crash";
    public static final String ERROR_ = "render";
    public static final String ERROR_AD_ERROR = "error";
    public static final String ERROR_INIT = "sdk_init";
    public static final String ERROR_RENDER = "render";


    /**
     * 用于SDK调用模块的异常上报
     *
     * @param errorType
     * @param errorCode
     * @param msg
     * @param posId
     * @param adType
     * @param baseAdLoadInfo
     */
    public static void reportAdError(String errorType, int errorCode, String msg, String posId, String adType, IBasePlatformPosInfo baseAdLoadInfo) {
        // Takes the platform and platform position id from the position info, using empty strings
        // when it is null, and delegates to the seven-argument reportError.
        reportError(errorType, errorCode, msg, baseAdLoadInfo != null ? baseAdLoadInfo.getPlatform() : "", posId, adType, baseAdLoadInfo != null ? baseAdLoadInfo.getPlatformPosId() : "");
    }

    /**
     * 用于SDK调用模块的异常上报
     *
     * @param errorType
     * @param errorCode
     * @param msg
     * @param platform
     */
    public static void reportError(String errorType, int errorCode, String msg, String platform) {
        // Used for errors not tied to an ad position, such as initialization; posId, adType and
        // platformPosId are sent as empty strings.
        reportError(errorType, errorCode, msg, platform, "", "", "");
    }

    /**
     * 用于SDK调用模块的异常上报
     *
     * @param errorType
     * @param errorCode
     * @param msg
     * @param platform
     * @param posId
     * @param adType
     * @param platformPosId
     */
    public static void reportError(String errorType, int errorCode, String msg, String platform, String posId, String adType, String platformPosId) {
        // If init data or its tracking config is absent, the report goes to one fixed error URL
        // instead of being dropped. This happens, for example, before init has completed.
        InitData data = ADSdkManager.getInstance().getInitData();
        if (data == null || data.getTracking() == null) {
            HashMap<String, Object> params = getErrorParams(errorType, errorCode, msg, platform, posId, adType, platformPosId);
            String url = "https://tracker.sdk.example/sdk/error";
            HttpManager.getInstance().httpReport(url, params, null);
            Logger.Info("report: " + errorType + ", posId:" + posId + ", url:" + url);
            return;
        }
        InitData.Tracking tracking = data.getTracking();
        // If tracking is present but has no error endpoint list, the report is dropped.
        if (tracking == null || tracking.getErrorEndpoint() == null) {
            return;
        }
        HashMap<String, Object> params = getErrorParams(errorType, errorCode, msg, platform, posId, adType, platformPosId);
        // The same parameter map is posted to each error endpoint in list order, with one log line
        // per URL.
        for (int i = 0; i < tracking.getErrorEndpoint().size(); i++) {
            String url = tracking.getErrorEndpoint().get(i);
            HttpManager.getInstance().httpReport(url, params, null);
            Logger.Info("report: " + errorType + ", posId:" + posId + ", url:" + url);
        }
    }

    /**
     * Builds the error payload. Unlike getEventParams, it checks for a null SDK config and sends
     * an empty appId, so the fallback path can run before the config exists.
     */
    private static HashMap<String, Object> getErrorParams(String errorType, int errorCode, String msg, String platform, String posId, String adType, String platformPosId) {
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
        InitData data = ADSdkManager.getInstance().getInitData();
        Context context = ADXiluSdk.getInstance().getContext();

        HashMap<String, Object> params = new HashMap<>();
        if (data != null) {
            params.put("advAccId", data.getAdvAccId());
        } else {
            params.put("advAccId", "");
        }
        params.put("slotId", posId);

        params.put("appId", config != null ? config.getAppId() : "");
        params.put("sdkVersion", "");// sdk 版本
        params.put("errorId", ""); // 模块归属ID，不上报
        params.put("errorType", errorType); // 错误类型
        params.put("errorCode", errorCode);// 错误码
        params.put("errorMsg", msg); // 错误信息
        params.put("errorStage", "");//错误阶段
        params.put("platform", platform);
        params.put("adType", adType);
        params.put("deviceNetwork", "");
        params.put("deviceMemory", "");
        params.put("retryCount", "");
        params.put("materialId", platformPosId);
        params.put("androidId", DeviceUtils.getAndroidId(context));
        return params;
    }

}
