/*
 * Builds the JSON body for a QQ bind from the user info stored by setParams. Name, gender and
 * avatar come from that UserInfo, place and birthday are always empty, and os is fixed to "1". The
 * third-party id is the union id that handleToken sets.
 */
package com.eltevik.ddfm.strategy;

import cn.jiguang.share.android.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginStrategy extends ThirdLoginStrategy {

    @Override
    public JSONObject buildParams() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userPlace", getUserPlace());

        jsonObject.put("userName", getUserName());

        jsonObject.put("sex", getSex());

        jsonObject.put("birthday", getBirthday());

        jsonObject.put("profile", getProfile());

        jsonObject.put("accountType", getLoginType());

        jsonObject.put("os", "1");


        return jsonObject;
    }


    @Override
    public String getThirdPartyId() {
        return unionid;
    }

    @Override
    public String getUserName() {
        // baseResponseInfo must hold a UserInfo here, or the cast throws a ClassCastException.
        return safeString(((UserInfo)baseResponseInfo).getName());
    }

    public String getUserPlace() {
        return "";
    }

    public String getSex() {
        return ((UserInfo)baseResponseInfo).getGender() + "";
    }

    public String getProfile() {
        return safeString((((UserInfo)baseResponseInfo).getImageUrl()));
    }

    public String getBirthday() {
        return "";
    }
}
