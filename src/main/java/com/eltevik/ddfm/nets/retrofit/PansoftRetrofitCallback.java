/*
 * Turns a Retrofit response into one of two callbacks. For HTTP 200 the body is read as JSON, and
 * its "resultcode" decides the outcome: onSucc with "data", nothing for "099038", or onError with
 * the server's "message". Other HTTP statuses and transport failures map to fixed messages passed
 * to onError. When isAccessFail is set, a successful "data" value is parsed with Gson into a
 * LoginUserEntity and saved through LoginUserUtil, and onSucc is not called.
 */
package com.eltevik.ddfm.nets.retrofit;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 回调处理类，统一 ResultCode 处理
 */
public abstract class PansoftRetrofitCallback implements Callback<ResponseBody> {

    /**
     * Receives json.opt("data"), so the value is whatever type org.json parsed, or null when the
     * field is absent.
     */
    public abstract void onSucc(Object result);

    public abstract void onError(String message);

    /**
     *  为true时,成功返回的数据作为登录用户信息保存到本地,不回调onSucc
     */
    public boolean isAccessFail;

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int code = response.code();
        if (code == 200) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    // The body is read into a string once and reused for parsing and for logging.
                    String string = body.string();
                    // Only text starting with "{" is parsed; an empty body, a JSON array or an
                    // HTML page goes to the "获取数据失败" branch.
                    if (!TextUtils.isEmpty(string) && string.startsWith("{")) {
                        JSONObject json = new JSONObject(string);
                        String resultCode = json.optString("resultcode");
                        String errorMessage = json.optString("message");
                        // A reply such as {"resultcode":"1","message":""} produces no callback at
                        // all, because the error path fires only for a non-empty message.
                        if ("0".equals(resultCode)) {
                            if(!isAccessFail){
                                onSucc(json.opt("data"));
                            }else{
                                // Any exception thrown while parsing or saving falls into the
                                // catch below and reports "获取数据失败".
                                String accessToken = json.opt("data").toString();
                                Gson mGson = new Gson();
                                LoginUserEntity userEntity = mGson.fromJson(accessToken, LoginUserEntity.class);
                                LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), userEntity);
                            }

                        } else if("099038".equals(resultCode)) {
                            //该错误码不处理
                        } else {
                            //其余错误回传给调用方自行处理
                            if(!TextUtils.isEmpty(errorMessage)){
                                onError(errorMessage);
                            }
                        }
                    } else {
                        onError("获取数据失败");
                        Log.e("PansoftRetrofitCallback","onResponse: 获取数据失败" + response.toString());
                        Log.e("PansoftRetrofitCallback","onResponse: " + string);
                    }
                } else {
                    onError("服务器连接异常");
                }
            } catch (Exception e) {
                onError("获取数据失败");
                Log.e("PansoftRetrofitCallback","onResponse:获取数据失败！ " + response.toString());
            }
            // Clears the flag after every 200 response, so the next use delivers data through
            // onSucc; other status codes leave it set.
            isAccessFail = false;
        } else if (code == 401 || code == 403) {
            // For 401/403 the text comes from the error body's JSON "message"; an error body that
            // is not JSON or lacks that field throws and becomes "无权访问".
            try {
                if (response.errorBody() != null){
                    String errorString = response.errorBody().string();
                    JSONObject json = new JSONObject(errorString);
                    onError(json.getString("message"));
                }else {
                    onError("登录失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 未授权访问
                onError("无权访问");
            }
        } else if (code == 504) {
            onError("网络连接异常");
        } else {
            onError("服务器内部错误");
        }
	}

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (throwable != null) {
            String message = throwable.getMessage();

            // Only exactly "timeout" or text containing "failed to connect to" is rewritten; any
            // other exception text is passed through unchanged.
            if (throwable instanceof UnknownHostException) {
                message = "网络异常";
            }
            if (message != null) {
                if ("timeout".equals(message)) {
                    message = "连接超时";
                } else if (message.contains("failed to connect to")) {
                    message = "网络连接异常";
                }
            }
            // message can still be null here when the throwable had no message and was not an
            // UnknownHostException.
            onError(message);
        } else {
            onError("");
        }
    }


}
