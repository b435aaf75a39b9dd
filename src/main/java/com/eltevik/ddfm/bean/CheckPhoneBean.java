/*
 * Two independent flags read from the response; isValid and isUser return them unchanged.
 */
package com.eltevik.ddfm.bean;

/**
 * Result of checking a phone number: whether it is a valid number, and whether a user already
 * has it.
 */
public class CheckPhoneBean {
    public boolean valid;
    public boolean user;

    public boolean isValid() {
        return valid;
    }

    public boolean isUser() {
        return user;
    }
}
