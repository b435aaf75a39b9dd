/*
 * Binds a QQ account in three asynchronous steps. JShare authorization returns a token;
 * handleToken asks the QQ API for the union id; then JShare getUserInfo calls back into
 * onComplete, which fills the strategy and submits it to the app server through submitData. init
 * must run first because it creates the QQLoginStrategy that these steps fill. The dialog shown in
 * bind is hidden by the failure handlers or by the server result.
 */
package com.eltevik.ddfm.strategy;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.bean.ThirdLoginTokenBean;
import com.eltevik.ddfm.nets.GsonConverterFactory;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QQLoginBind extends AbstractLoginBind {

    public Context context;
    /**
     * Filled in two stages: the union id from handleToken, then the user info in onComplete.
     */
    public ThirdLoginStrategy loginStrategy;
    /**
     * Parsed from the authorization data; handleToken reads the access token from it, so it must
     * be set before that call.
     */
    public ThirdLoginTokenBean mThirdLoginTokenBean;

    @Override
    public void init(Activity context) {
        this.context = context;
        loginStrategy = new QQLoginStrategy();
        loginStrategy.setLoginType("1");
    }

    @Override
    public void bind() {
        showProgress();

        JShareInterface.authorize(QQ.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                // A null response, or a token that parses to null, ends the flow here with no
                // listener call.
                if (baseResponseInfo != null) {

                    String token = baseResponseInfo.getOriginData();

                    mThirdLoginTokenBean = JSON.parseObject(token, ThirdLoginTokenBean.class);
                    if (mThirdLoginTokenBean == null) {
                        return;
                    }

                    String name = platform.getName();
                    // Only the QQ case continues, passing the QQ API base URL from the build
                    // config to handleToken.
                    switch (name) {
                        case Wechat.Name:
                            break;
                        case QQ.Name:
                            handleToken(platform, com.eltevik.ddfm.BuildConfig.QQ_API);

                            break;
                        default:
                            break;
                    }

                }

            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                // Errors and cancels go to the base class handlers, which hide the dialog, show a
                // toast and notify loginListener.
                QQLoginBind.this.onError(platform, action, errorCode, throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                QQLoginBind.this.onCancel(platform, action);
            }
        });
    }


    /**
     * Reached through getUserInfo in handleToken, not from authorization, which uses the anonymous
     * listener in bind. baseResponseInfo here is the user info that QQLoginStrategy reads, and the
     * type is set again just before submitting.
     */
    @Override
    public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
        loginStrategy.setParams(platform, action, baseResponseInfo);

        loginStrategy.setLoginType("1");

        //提交数据到自己的服务器
        submitData(loginStrategy);
    }


    /**
     * Builds a new Retrofit client for the given base URL on every call. The QQ request sends the
     * access token with "1" and "json", and openId is used only by the WeChat request.
     */
    public final void handleToken(Platform platform, String baseUrl) {

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PansoftRetrofitInterface pansoftRetrofitInterface = mRetrofit.create(PansoftRetrofitInterface.class);

        String access_token = mThirdLoginTokenBean.getAccess_token();
        String openId = mThirdLoginTokenBean.getOpenid();

        Call<JSONObject> call = null;
        if (Wechat.Name.equals(platform.getName())) {
            call = pansoftRetrofitInterface.getWeChatUid(access_token, openId);
        } else if (QQ.Name.equals(platform.getName())) {
            call = pansoftRetrofitInterface.getQQUid(access_token, "1", "json");
        }

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                // An empty body ends the flow with a toast only; loginListener is not called, so
                // the settings screen is not told.
                if (response.body() == null) {
                    hideProgress();
                    ToastUtils.showCustomeShortToast("绑定失败");
                    return;
                }
                String unionId = response.body().getString("unionid");

                loginStrategy.setUnionid(unionId);

                // Passes this instance as the AuthListener, so the user info arrives in onComplete
                // above.
                JShareInterface.getUserInfo(QQ.Name, QQLoginBind.this);

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Transport failure is handled the same way as an empty body: dialog hidden, toast
                // shown, listener not called.
                hideProgress();
                ToastUtils.showCustomeShortToast("绑定失败" + t.getMessage());
            }
        });
    }
}
