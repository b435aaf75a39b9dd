/*
 * Turns a WeChat user-info response into login fields, like the Weibo strategy. The difference is
 * that the third-party id is the unionid set by setUnionid rather than a value read from the
 * response. Every getter except getThirdPartyId casts the response stored by setParams to
 * UserInfo, and buildParams collects their values into one JSON object.
 */
package com.eltevik.ddfm.strategy;

import cn.jiguang.share.android.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WeichatLoginStrategy extends ThirdLoginStrategy{
    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("userPlace", getUserPlace());
        params.put("userName", getUserName());
        params.put("sex", getSex());
        // org.json removes a key when put is given null, so birthday never appears in the object.
        params.put("birthday", getBirthday());
        params.put("profile", getProfile());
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
        // Returns the raw field without safeString, so it is null until setUnionid runs.
        return unionid;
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
