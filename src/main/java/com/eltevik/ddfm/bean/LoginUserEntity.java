/*
 * Holds the session's user and answers the login checks from its own fields. isNeedLogin treats a
 * missing id or the guest type as logged out, and isNeedBindPhoneNum builds on it, so a guest
 * never counts as needing a phone. All fields are private and null until set. user_level and the
 * two tokens have getters but no setters here, and tecentSig has a setter but no getter.
 */
package com.eltevik.ddfm.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The logged-in user as the authentication endpoints return it. Every field is a String, so that
 * LoginUserUtil can store and restore each one in the "login" preferences. A guest account
 * (registered by device id) has user_type "0".
 */
public class LoginUserEntity implements Serializable {
    private String user_id;
    private String user_nickname;
    private String user_img;
    private String user_type;
    private String user_level;
    private String user_authphone;
    private String access_token;
    private String refresh_token;
    private String loginType;
    private String tecentSig;

    /** No user at all, or only the guest account: the screens that need a user ask to log in. */
    public boolean isNeedLogin() {
        // TextUtils.isEmpty covers both null and "", so an entity fresh from the no-arg
        // constructor needs login.
        return TextUtils.isEmpty(user_id) || isGuest();
    }

    public boolean isGuest() {
        // The constant is compared first, so a null user_type simply means not a guest instead of
        // throwing a NullPointerException.
        return "0".equals(user_type);
    }

    public boolean hasLoginPhone() {
        // An empty string counts as no phone, the same as null.
        return !TextUtils.isEmpty(user_authphone);
    }

    /** A logged-in user without a phone number must bind one first. */
    public boolean isNeedBindPhoneNum() {
        // For example, user_id "42", user_type "1" and user_authphone null give isNeedLogin false
        // and hasLoginPhone false, so the result is true. A guest without a phone gives false,
        // because isNeedLogin is already true.
        return !isNeedLogin() && !hasLoginPhone();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_authphone() {
        return user_authphone;
    }

    public void setUser_authphone(String user_authphone) {
        this.user_authphone = user_authphone;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setTecentSig(String tecentSig) {
        this.tecentSig = tecentSig;
    }
}
