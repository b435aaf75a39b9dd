/*
 * Carries a list of UserHostBean entries as one event object.
 */
package com.eltevik.ddfm.activities.gifts;

import com.eltevik.ddfm.bean.UserHostBean;

import java.util.List;

public class GiftHostEvent {
    public List<UserHostBean> hostBeanList;

    public GiftHostEvent(List<UserHostBean> hostBeanList) {
        this.hostBeanList = hostBeanList;
    }
}
