/*
 * Binds a WeChat account in three steps. bind authorizes through the share SDK, and the parsed
 * token is used to fetch the unionid from a separate WeChat API over Retrofit. Then user info is
 * requested with this object as listener, and onComplete fills the WeichatLoginStrategy and
 * submits it. The token bean and the strategy are fields shared by these steps, so init must run
 * before bind.
 */
package com.eltevik.ddfm.strategy;

import android.app.Activity;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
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

public class WeichatBind extends AbstractLoginBind {
    public ThirdLoginTokenBean mThirdLoginTokenBean;
    public WeichatLoginStrategy loginStrategy;
    @Override
    public void init(Activity activity) {
        loginStrategy =  new WeichatLoginStrategy();
        // The type is set here and again in onComplete, both times as "3" for WeChat.
        loginStrategy.setLoginType("3");
    }

    @Override
    public void bind() {
        showProgress();
        JShareInterface.authorize(Wechat.Name,new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                if (data != null) {
                    // The original authorization data is JSON holding access_token and openid,
                    // parsed into the token bean by fastjson.
                    String resData = data.getOriginData();
                    mThirdLoginTokenBean = JSON.parseObject(resData, ThirdLoginTokenBean.class);
                    // When parsing yields nothing, the flow ends here with no further callback.
                    if (mThirdLoginTokenBean == null) {
                        return;
                    }
                    // Only the WeChat platform name leads on to the unionid request; any other
                    // name does nothing.
                    switch (platform.getName()) {
                        case Wechat.Name:
                            handleToken(platform, com.eltevik.ddfm.BuildConfig.WECHAT_API);
                            break;
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // Cancel and error are forwarded to WeichatBind's own onCancel and onError.
                WeichatBind.this.onCancel(platform, action);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                WeichatBind.this.onError(platform, action, errorCode, throwable);
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, BaseResponseInfo data) {
        loginStrategy.setParams(platform, action, data);
        loginStrategy.setLoginType("3");
        submitData( loginStrategy);
    }

    public final void handleToken(Platform platform, String url) {
        // A new Retrofit client is built on every call, with the given base URL and Gson
        // conversion.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PansoftRetrofitInterface mRetrofitInterface = retrofit.create(PansoftRetrofitInterface.class);
        String accessToken = mThirdLoginTokenBean.getAccess_token();
        String openId = mThirdLoginTokenBean.getOpenid();
        Call<JSONObject> weChatUid = null;
        switch (platform.getName()) {
            case Wechat.Name:
                weChatUid = mRetrofitInterface.getWeChatUid(accessToken, openId);
                break;
        }
        // The request runs asynchronously. The unionid is stored before getUserInfo is called, so
        // getThirdPartyId has it when onComplete submits the strategy.
        weChatUid.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Retrofit gives a null body for a non-2xx or unconverted response; that case
                // hides progress and shows the bind-failed toast.
                if (response.body() == null) {
                    hideProgress();
                    ToastUtils.showCustomeShortToast("绑定失败");
                    return;
                }
                // fastjson's getString returns null when unionid is absent, and that null is
                // stored as the third-party id.
                String result = response.body().getString("unionid");
                loginStrategy.setUnionid(result);
                JShareInterface.getUserInfo(Wechat.Name,WeichatBind.this);
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                hideProgress();
                // The failure toast appends the throwable's message to the bind-failed text.
                ToastUtils.showCustomeShortToast("绑定失败" + t.getMessage());
            }
        });
    }
}
