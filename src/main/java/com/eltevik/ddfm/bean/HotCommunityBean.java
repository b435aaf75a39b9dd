/*
 * Holds one page's parsed list of CommunityInfoBean entries, which stays null unless something
 * fills it.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

/**
 * One page of the hot communities list.
 */
public class HotCommunityBean {
    public List<CommunityInfoBean> communitys;

    public List<CommunityInfoBean> getCommunitys() {
        return communitys;
    }
}
