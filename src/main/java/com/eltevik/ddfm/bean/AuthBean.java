/*
 * Holds the cookie's name and value as two strings, which the getters return unchanged.
 */
package com.eltevik.ddfm.bean;

/**
 * The shop's sign-in cookie for the logged-in user, handed to the shop page.
 */
public class AuthBean {
    public String cookie_key;
    public String cookie_value;

    public String getCookie_key() {
        return cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

}
