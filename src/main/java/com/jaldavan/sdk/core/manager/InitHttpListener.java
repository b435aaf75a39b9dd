/*
 * Parses the SDK initialization response and hands the outcome to subclass callbacks, posting
 * through the given Handler or calling directly when a failure arises on the main thread. A JSON
 * body with code 0 and an "ads" object is stamped with the current time, parsed into InitData,
 * delivered through onInitData and stored through InitDataUtil. Every other outcome, including
 * malformed JSON, ends in onFailure with a code and message. The failed flag handed to
 * onInitDataFailure becomes true only when the server itself returned a non-zero code.
 */
package com.jaldavan.sdk.core.manager;

import android.os.Handler;
import android.util.Log;

import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.core.http.listener.BaseHttpListener;
import com.jaldavan.sdk.core.model.InitData;
import com.jaldavan.sdk.core.util.DataParseUtil;
import com.jaldavan.sdk.core.util.DateUtil;
import com.jaldavan.sdk.core.util.InitDataUtil;
import com.jaldavan.sdk.util.ADXiluPackageUtil;

import org.json.JSONObject;

public abstract class InitHttpListener extends BaseHttpListener {
    private final String uuid;
    private Handler handler;
    private boolean failed;

    public InitHttpListener(String uuid, Handler handler) {
        this.uuid = uuid;
        this.handler = handler;
    }

    /**
     * Posts even when already on the handler's thread; with a null handler or null data nothing is
     * delivered.
     */
    private void setInitData(final InitData data) {
        if (handler != null && data != null) {
            handler.post(() -> InitHttpListener.this.onInitData(data));
        }
    }

    /**
     * On the main thread the callback runs at once; elsewhere it is posted, and with a null
     * handler the failure is dropped.
     */
    @Override
    public final void onFailure(final int errorCode, final String errorMsg) {
        if (ADXiluPackageUtil.isMainThread()) {
            onInitDataFailure(failed, errorCode, errorMsg);
        } else {
            if (handler != null) {
                handler.post(() -> InitHttpListener.this.onInitDataFailure(failed, errorCode, errorMsg));
            }
        }
    }

    @Override
    public void onResponseResult(String responseResult) {
        // InitHttpListener需要uuid参数，传入默认值
        onResult(responseResult, "abcdefg");
    }

    @Override
    public void onResult(String responseResult, String uuid) {
        try {
            Log.d("InitHttpListener", "收到服务器响应: " + responseResult);
            
            // A malformed body throws here and the catch block reports it as a parse failure.
            JSONObject jsonObject = new JSONObject(responseResult);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            
            Log.d("InitHttpListener", "响应code: " + code + ", message: " + message);
            
            if (code == 0) {
                final JSONObject adsObject = jsonObject.optJSONObject("ads");
                if (adsObject != null) {
                    // Stamped before both parse and save so the parsed data and the stored copy
                    // carry the same update time.
                    adsObject.put("updateTime", DateUtil.currentMillis());
                    final InitData data = DataParseUtil.parse(this.uuid, adsObject, false);
                    if (data != null) {
                        setInitData(data);
                        InitDataUtil.saveInitData(adsObject, uuid);
                    } else {
                        onFailure(ADXiluErrorConfig.INIT_RESULT_PARSE_FAILED, "初始化接口数据解析失败");
                    }
                } else {
                    onFailure(ADXiluErrorConfig.INIT_DATA_IS_NULL, "请求的初始化数据为空");
                }
            } else {
                // 服务器返回失败
                failed = true;
                // The flag is set before onFailure so the callback receives true; a parse failure
                // under code 0 reaches onFailure with it still false.
                InitDataUtil.saveInitData(null);
                
                // 打印详细的错误日志
                Log.e("InitHttpListener", "====== 初始化配置拉取失败 ======");
                Log.e("InitHttpListener", "错误码: " + code);
                Log.e("InitHttpListener", "错误信息: " + message);
                Log.e("InitHttpListener", "完整响应: " + responseResult);
                Log.e("InitHttpListener", "====== 错误详情 ======");
                
                // 40004错误特别提示
                if (code == 40004) {
                    Log.e("InitHttpListener", "[40004] mediation model not found");
                    Log.e("InitHttpListener", "[40004] 可能原因:");
                    Log.e("InitHttpListener", "[40004] 1. APP_ID不存在或未激活");
                    Log.e("InitHttpListener", "[40004] 2. APP_ID下没有配置mediation策略");
                    Log.e("InitHttpListener", "[40004] 3. SLOT_ID不正确");
                }
                
                // Forwards the server's own code and message rather than an SDK error constant.
                onFailure(code, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(ADXiluErrorConfig.INIT_RESULT_PARSE_FAILED, "初始化接口数据解析失败");
        }
    }

    public abstract void onInitData(InitData data);

    public abstract void onInitDataFailure(boolean failed, int errorCode, String errorMsg);
}
