/*
 * Mutable get/set pair for the sign-in result. The fields are also public, so they can be read or
 * written either way.
 */
package com.eltevik.ddfm.bean;

/**
 * The token a third-party sign-in (WeChat, QQ) returns: its access token and the user's openid.
 */
public class ThirdLoginTokenBean {
    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
