/*
 * OkHttp authenticator run on a 401. Under a class-wide lock it chooses a replacement token: one
 * already renewed by a concurrent request, a refreshed token for the logged-in user, or a new
 * guest registration. It then returns a copy of the failed request carrying that token. Both
 * renewal paths call the server synchronously and store the result through LoginUserUtil before
 * the retry is built.
 */
package com.eltevik.ddfm.nets.interceptor;

import android.text.TextUtils;

import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

/**
 * Answers a 401 with a new access token and repeats the request once with it. A logged-in user's
 * token is refreshed with the refresh token; a guest (or no user) registers as a guest again. When
 * that fails the 401 goes back to the caller.
 */
public class TokenAuthenticator implements Authenticator {
    private static final Gson GSON = new Gson();

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // A prior response means this 401 already answers a retry, so returning null stops after
        // one attempt.
        if (response.priorResponse() != null) {
            return null;
        }
        String token;
        // The lock serializes renewals: when several calls fail together, the first renews and the
        // rest find a stored token that differs from the one they sent.
        synchronized (TokenAuthenticator.class) {
            LoginUserEntity user = LoginUserUtil.getLoginUser();
            String current = user == null ? null : user.getAccess_token();
            String sent = response.request().header("token");
            // Example: a request sent with token A while the stored token is now B is retried with
            // B without another server call. An empty stored token, or one equal to the sent
            // header, triggers renewal.
            if (!TextUtils.isEmpty(current) && !current.equals(sent)) {
                // Another request renewed the token meanwhile.
                token = current;
            } else if (user != null && !user.isNeedLogin()) {
                token = refresh(user);
            } else {
                token = registerGuest();
            }
        }
        // A null or empty token hands the original 401 back to the caller.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return response.request().newBuilder().header("token", token).build();
    }

    /** Refreshes the user's tokens and stores them; the new access token, or null. */
    private static String refresh(LoginUserEntity user) throws IOException {
        retrofit2.Response<ResponseBody> result = RequestDataManager.getInstance().refreshToken();
        if (result == null || !result.isSuccessful() || result.body() == null) {
            return null;
        }
        JsonObject json = JsonParser.parseString(result.body().string()).getAsJsonObject();
        // Accepts access_token either at the top level or inside a data object of the response.
        if (!json.has("access_token") && json.has("data") && json.get("data").isJsonObject()) {
            json = json.getAsJsonObject("data");
        }
        if (!json.has("access_token")) {
            return null;
        }
        // Merging into the user's serialized tree keeps every other stored field and replaces only
        // the tokens. The old refresh_token stays when the server omits one.
        JsonObject stored = GSON.toJsonTree(user).getAsJsonObject();
        stored.add("access_token", json.get("access_token"));
        JsonElement refreshToken = json.get("refresh_token");
        if (refreshToken != null) {
            stored.add("refresh_token", refreshToken);
        }
        LoginUserEntity renewed = GSON.fromJson(stored, LoginUserEntity.class);
        LoginUserUtil.saveToLocal(renewed);
        return renewed.getAccess_token();
    }

    /** Registers this device as a guest again and stores it as the user, as guesterRegister does. */
    private static String registerGuest() throws IOException {
        CommonResonseBean<LoginUserEntity> result = RequestDataManager.guesterRegisterAsyn();
        if (result == null || !"0".equals(result.getResultcode()) || result.getData() == null
                || result.getData().getUser_id() == null) {
            return null;
        }
        LoginUserEntity guest = result.getData();
        // Dashes are stripped from the user id and the type is set to "0" before the old user is
        // cleared and the guest is saved.
        guest.setUser_id(guest.getUser_id().replaceAll("-", ""));
        guest.setUser_type("0");
        LoginUserUtil.clearLocal();
        LoginUserUtil.saveToLocal(guest);
        return guest.getAccess_token();
    }
}
