/*
 * Turns a Sina Weibo user-info response into the fields a third-party login sends. Each getter
 * casts the response stored by setParams to UserInfo, so setParams must run before any getter or
 * buildParams. buildParams gathers the getters' values into one JSON object.
 */
package com.eltevik.ddfm.strategy;

import cn.jiguang.share.android.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboLoginStrategy extends ThirdLoginStrategy{
    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("userPlace", getUserPlace());
        params.put("userName", getUserName());
        params.put("sex", getSex());
        // org.json removes a key when put is given null, so the object never holds a birthday key.
        params.put("birthday", getBirthday());
        params.put("profile", getProfile());
        // accountType carries whatever setLoginType stored; WeiboBind sets "0".
        params.put("accountType", getLoginType());
        params.put("os", "1");
        return params;
    }
    /**
     * 返回第三方平台用户id
     *
     * @return
     */
    @Override
    public String getThirdPartyId() {
        return safeString(((UserInfo) baseResponseInfo).getOpenid());
    }

    /**
     * 返回第三方平台用户昵称
     *
     * @return
     */
    @Override
    public String getUserName() {
        return safeString(((UserInfo) baseResponseInfo).getName());
    }

    /**
     * 返回第三方平台用户性别
     *
     * @return
     */

    public String getSex() {
        // Concatenating with an empty string turns the gender into text without safeString, so
        // this never returns null.
        return ((UserInfo) baseResponseInfo).getGender()+"";
    }

    /**
     * 返回第三方平台用户头像地址
     *
     * @return
     */
    public String getProfile() {
        return safeString(((UserInfo) baseResponseInfo).getImageUrl());
    }

    public String getBirthday(){
        return null;
    }
    public String getUserPlace(){
        return "";
    }
}
