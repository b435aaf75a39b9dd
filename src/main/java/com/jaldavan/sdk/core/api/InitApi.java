/*
 * Builds and sends the SDK's init-config request, and reports crashes. requestConfigInitData gets
 * a nested parameter map (app, requestId, gps, device, adSlot, network) from getInitConfigParams.
 * It logs the URL, ids and the map, then passes the map and the caller's listener to
 * HttpManager.httpInitConfig. requestSendCrash wraps one crash text in a one-item JSON array and
 * posts it to the crash URL with no listener. Values are read from the SDK singletons on every
 * call.
 */
package com.jaldavan.sdk.core.api;

import android.content.Context;
import android.util.Log;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.config.ADXiluInitConfig;
import com.jaldavan.sdk.core.http.HttpManager;
import com.jaldavan.sdk.core.http.listener.BaseHttpListener;
import com.jaldavan.sdk.core.manager.ADSdkManager;
import com.jaldavan.sdk.core.manager.DeviceDataManager;
import com.jaldavan.sdk.core.util.DateUtil;
import com.jaldavan.sdk.core.util.UUIDUtil;
import com.jaldavan.sdk.util.ADXiluPackageUtil;
import com.jaldavan.sdk.util.DeviceUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化类
 */
public class InitApi {
    private static boolean isFirstRequest = true;

    public static void requestConfigInitData(BaseHttpListener httpListener) {
        HashMap<String, Object> params = getInitConfigParams();

        String url = HttpUrl.API_CONFIG_INIT;

        // 打印请求URL和参数
        Log.d("InitApi", "========== 初始化配置请求开始 ==========");
        Log.d("InitApi", "请求URL: " + url);

        String appId = ADXiluSdk.getInstance().getAppId();
        Log.d("InitApi", "APP_ID: " + appId);

        // The "adSlot" entry is the whole adSlot map, so the logged value contains the slot id
        // together with its width and height.
        Object slotId = params.get("adSlot");
        Log.d("InitApi", "SLOT_ID: " + slotId);

        Log.d("InitApi", "SDK_VERSION: 1.0.5");

        // 打印完整参数JSON
        try {
            // JSONObject converts the nested HashMaps, and toString(2) indents by two spaces. If
            // that throws, the plain map text is logged instead, so logging never stops the
            // request.
            JSONObject paramsJson = new JSONObject(params);
            Log.d("InitApi", "完整请求参数JSON: " + paramsJson.toString(2)); // 使用缩进格式化
        } catch (Exception e) {
            Log.d("InitApi", "完整请求参数: " + params.toString());
        }

        Log.d("InitApi", "========== 初始化配置请求结束 ==========");

        HttpManager.getInstance().httpInitConfig(url, params, httpListener);
    }

    private static HashMap<String, Object> getInitConfigParams() {
        // getInitData is called before the singleton is read, and its return value is not used
        // here.
        ADSdkManager.getInstance().getInitData();
        ADXiluSdk xileSdk = ADXiluSdk.getInstance();
        ADXiluInitConfig config = xileSdk.getConfig();
        Context context = xileSdk.getContext();


        // A null context is only logged. The app fields then fall back to empty strings through
        // the ternaries, while the DeviceUtils calls below still receive the null context.
        if (context == null){
            Log.e("InitApi", "Context为null，无法获取设备信息");
        }

        HashMap<String, Object> params = new HashMap<>();

        HashMap<String, Object> appInfoData = new HashMap<>();
        appInfoData.put("appName", context != null ? DeviceUtils.getAppName(context) : "");
        appInfoData.put("appId", xileSdk.getAppId());
        appInfoData.put("packageName", context != null ? context.getPackageName() : "");
        appInfoData.put("version", context != null ? DeviceUtils.getVersionName(context) : "");
        params.put("app", appInfoData);
        // A new id from UUIDUtil.uuid(32) is generated on every call.
        params.put("requestId", UUIDUtil.uuid(32));

        // 经纬度信息
        HashMap<String, Object> gpsInfoData = new HashMap<>();
        // The gps entries are constant values; no location is read here, whatever isCanUseLocation
        // returns.
        gpsInfoData.put("lon", 0);
        gpsInfoData.put("lat", 0);
        gpsInfoData.put("ts", 678992633);
        params.put("gps", gpsInfoData);

        // The device entry mixes DeviceUtils readings and the SDK's OAID with constant entries
        // such as country, language, totals, user agent and type codes. The dpi reading is sent
        // again as ppi, and the model again as modeCode.
        HashMap<String, Object> deviceInfoData = new HashMap<>();
        deviceInfoData.put("country", "cn");
        deviceInfoData.put("diskTotal", 1790967808);
        deviceInfoData.put("language", "zh-CN");
        deviceInfoData.put("imsi", "");
        deviceInfoData.put("mac", "");
        deviceInfoData.put("osv", DeviceUtils.getBuildVersion());
        deviceInfoData.put("vendor", DeviceUtils.getDeviceManufacturer());
        deviceInfoData.put("model", DeviceUtils.getDeviceModel());
        deviceInfoData.put("startTime", "0");
        deviceInfoData.put("dpi", DeviceUtils.getDpi(context));
        deviceInfoData.put("brand", DeviceUtils.getDeviceBrand());
        deviceInfoData.put("androidId", DeviceUtils.getAndroidId(context));
        deviceInfoData.put("oaid", ADXiluSdk.getInstance().getOAID());
        deviceInfoData.put("height", DeviceUtils.deviceHeight(context));
        deviceInfoData.put("deviceType", 1);
        deviceInfoData.put("orientation", 1);
        deviceInfoData.put("os", 1);
        deviceInfoData.put("memTotal", -751992832);

        deviceInfoData.put("authStatus", 0);
        deviceInfoData.put("compilingTime", 0);
        deviceInfoData.put("ppi", DeviceUtils.getDpi(context));
        deviceInfoData.put("userAgent", "Mozilla/5.0 (Linux; Android 13; RMO-AN00 Build/HONORRMO-AN00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/99.0.4844.88 Mobile Safari/537.36");
        deviceInfoData.put("modeCode", DeviceUtils.getDeviceModel());
        deviceInfoData.put("width", DeviceUtils.deviceWidth(context));
        params.put("device", deviceInfoData);

        HashMap<String, Object> adSlotData = new HashMap<>();
        // Without a config the slot id is an empty string. The slot size comes from the window
        // dimensions rather than the device dimensions.
        adSlotData.put("adSlotId", config != null ? config.getSlotId() : "");
        adSlotData.put("width", DeviceUtils.getWindowWidth(context));
        adSlotData.put("height", DeviceUtils.getWindowHeigh(context));
        params.put("adSlot", adSlotData);

        HashMap<String, Object> networkData = new HashMap<>();
        networkData.put("connType", DeviceUtils.getNetworkType(context));
        networkData.put("ip", "");
        networkData.put("operatorType", 1);
        params.put("network", networkData);

        return params;
    }

    /**
     * 崩溃信息上报
     */
    public static void requestSendCrash(String crashInfo) {
        Context context = ADXiluSdk.getInstance().getContext();
        // Without a context nothing is sent and the crash text is dropped silently.
        if (context == null){
            return;
        }

        try {
            JSONObject logObject = new JSONObject();
            logObject.put("sdkVersion", "1.0.5");
            logObject.put("appVersion", ADXiluPackageUtil.getAppVersion(context));
            logObject.put("osVersion", DeviceDataManager.getInstance().getOsVersion());
            logObject.put("time", DateUtil.currentMillis());
            logObject.put("detail", crashInfo);

            JSONArray itemArray = new JSONArray();
            itemArray.put(logObject);

            HashMap<String, Object> params = new HashMap<>();
            // items is sent as the array's JSON text rather than as a nested structure. A null
            // listener means the response is not handled.
            params.put("items", itemArray.toString());
            HttpManager.getInstance().httpCommon(HttpUrl.API_REPORT_CRASH, params, null);
        } catch (Exception e) {
            /* SDK内部异常不做处理 */
        }
    }

    public static void setInitFirstRequest(boolean firstRequest) {
        isFirstRequest = firstRequest;
    }

    public InitApi() {};
}
