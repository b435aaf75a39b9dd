/*
 * Sends the logged-in user's name, avatar and id as a JSON object to a page's JavaScript, through
 * AgentWeb's quickCallJs or by loading a javascript: URL in an X5WebView. getUserInfoJson builds
 * that payload from LoginUserUtil and adds cookie fields when an AuthBean is given. concat turns
 * strings into a JavaScript argument list, quoting any that do not parse as JSON.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltevik.ddfm.bean.AuthBean;
import com.eltevik.ddfm.web.X5WebView;
import com.just.agentweb.AgentWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewUserInfoUtils {

    public static void syncUserInfoToWenZheng(AgentWeb agentWeb) {
        String userInfoJson = getTempString();
        // The JSON text is handed to quickCallJs as one argument instead of being built into a
        // javascript: URL.
        agentWeb.getJsAccessEntrace().quickCallJs("loginByAppTest", userInfoJson);
    }

    public static void syncUserInfoToWenZheng(X5WebView x5WebView) {
        String userInfoJson = getTempString();

        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("loginByAppTest");

        // With the payload {"name":"A"} the URL becomes javascript:loginByAppTest({"name":"A"});
        // the JSON goes in unquoted because concat recognises it as an object literal.
        if (userInfoJson == null || userInfoJson.length() == 0){
            sb.append("()");
        }else {
            sb.append("(");
            sb.append(concat(userInfoJson));
            sb.append(")");
        }
        x5WebView.loadUrl(sb.toString());
    }

    public static void syncUserInfoToDDShop(X5WebView x5WebView,AuthBean bean){
        String userInfoJson = getUserInfoJson(bean);
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        // 监听的方法名
        sb.append("shopLoginByApp");
        // 监听方法定义 ---> 方法名(参数)
        if (userInfoJson == null || userInfoJson.length() == 0){
            sb.append("()");
        }else {
            sb.append("(");
            sb.append(concat(userInfoJson));
            sb.append(")");
        }
        x5WebView.loadUrl(sb.toString());
    }

    /**
     * Joins arguments with " , ", so concat("x", "{}") gives "x" , {}. Non-JSON strings are
     * wrapped in double quotes exactly as they are.
     */
    public static String concat(String... params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            String p = params[i];
            if (!isJson(p)) {
                sb.append("\"");
                sb.append(p);
                sb.append("\"");
            } else {
                sb.append(p);
            }

            if (i != (params.length - 1)) {
                sb.append(" , ");
            }

        }
        return sb.toString();
    }

    /**
     * Null or empty input counts as not JSON. Text starting with [ is parsed as an array and
     * anything else as an object, so a bare number returns false.
     */
    public static boolean isJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        try {
            if (jsonStr.startsWith("[")) {
                new JSONArray(jsonStr);
            } else {
                new JSONObject(jsonStr);
            }

            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @NonNull
    public static String getTempString() {
        return getUserInfoJson(null);
    }

    public static String getUserInfoJson(AuthBean bean) {
        // JSONObject.put with a null value removes the key, so a missing nickname leaves name out
        // of the object.
        String user_nickname = LoginUserUtil.getLoginUser().getUser_nickname();
        String user_img = LoginUserUtil.getLoginUser().getUser_img();
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", user_nickname);
            jsonObject.put("avatar", user_img);
            jsonObject.put("union_user_id",user_id);
            // Cookie fields are added only for the DDShop call; getTempString passes null, so the
            // WenZheng calls send just the three user fields.
            if (bean!=null){
                jsonObject.put("cookie_key",bean.getCookie_key());
                jsonObject.put("cookie_value",bean.getCookie_value());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
