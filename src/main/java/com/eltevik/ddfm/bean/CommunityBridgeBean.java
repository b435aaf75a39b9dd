/*
 * Carries three lists of community records, named collect, own and objects, each exposed through a
 * getter with no further logic; each list stays null until assigned.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class CommunityBridgeBean {

    public List<CommunityInfoBean> collect;

    public List<CommunityInfoBean> getCollect() {
        return collect;
    }

    public List<CommunityInfoBean> getOwn() {
        return own;
    }

    public List<CommunityInfoBean> getObjects() {
        return objects;
    }

    public List<CommunityInfoBean> own;
    public List<CommunityInfoBean> objects;
}
