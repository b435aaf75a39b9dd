/*
 * Groups live broadcasts into three lists, ended, top and unEnded, each returned by its getter as
 * stored, without copying.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class LiveBridgeBean {

    public List<LiveBean> ended;
    public List<LiveBean> top;
    public List<LiveBean> unEnded;

    public List<LiveBean> getEnded() {
        return ended;
    }

    public List<LiveBean> getTop() {
        return top;
    }

    public List<LiveBean> getUnEnded() {
        return unEnded;
    }

}
