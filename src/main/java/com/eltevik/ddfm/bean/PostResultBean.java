/*
 * Wraps one result flag, needCheck, which has no setter or initializer and so stays false unless
 * the public field is assigned.
 */
package com.eltevik.ddfm.bean;

public class PostResultBean {


    /**
     * needCheck : true
     */

    public boolean needCheck;

    public boolean isNeedCheck() {
        return needCheck;
    }
}
