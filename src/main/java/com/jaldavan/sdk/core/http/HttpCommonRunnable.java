/*
 * Extends the base POST runnable with helpers that collect identification data: the user agent
 * from ADUAManager, and a parameter map of app id, OS, package, app version, machine id and device
 * fields. These values come from the SDK singleton and the device managers.
 */
package com.jaldavan.sdk.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.core.http.listener.BaseHttpListener;
import com.jaldavan.sdk.core.manager.ADUAManager;
import com.jaldavan.sdk.core.manager.DeviceDataManager;
import com.jaldavan.sdk.core.manager.MachineManager;
import com.jaldavan.sdk.util.ADXiluPackageUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpCommonRunnable extends BaseHttpRunnable {

    /**
     * The params map is handed straight to the base class, which turns it into the JSON request
     * body.
     */
    public HttpCommonRunnable(String url, Map<String,Object> params, BaseHttpListener listener) {
        super(url, params, listener);
    }

    @Override
    public void run() {
    }

    public String getUserAgent(){
        return ADUAManager.getInstance().getUserAgent();
    }

    public Map<String, Object> getParams(){
        // Capacity 14 leaves room for the nine entries below without the map resizing.
        Map<String, Object> params = new HashMap<>(14);
        String adAppId = ADXiluSdk.getInstance().getAppId();
        Context context = ADXiluSdk.getInstance().getContext();
        // Without an app id or a context, the map is returned empty, never partly filled, so
        // callers get all nine fields or none.
        if (!TextUtils.isEmpty(adAppId) && context != null) {

            //appId: 用户应用标识符
            params.put("appId", adAppId);
            //os: 用户手机操作系统名称(ANDROID_OS:1;IOS:2)
            params.put("os", "1");
            //应用包名
            params.put("packageName", ADXiluPackageUtil.getPackageName(context));
            //应用版本
            params.put("appVersion", ADXiluPackageUtil.getAppVersion(context));
            //machine: 用户机器识别码
            params.put("machine", MachineManager.getInstance().getMachine());
            //osVersion: 操作系统版本
            params.put("osVersion", DeviceDataManager.getInstance().getOsVersion());
            //厂商
            params.put("vendor", DeviceDataManager.getInstance().getBrand());
            //机型
            params.put("modelNo", DeviceDataManager.getInstance().getModel());
            //手机类型（1：phone；2：pad）
            params.put("deviceType", DeviceDataManager.getInstance().getDeviceType(context));
        }
        return params;
    }
}
