/*
 * Event object wrapping one nested FudaiBean from LuckyBagBean, stored by reference.
 */
package com.eltevik.ddfm.events;

import com.eltevik.ddfm.bean.LuckyBagBean;

public class LuckyBagEvent {

    public LuckyBagBean.FudaiBean fudaiBean;

    public LuckyBagEvent(LuckyBagBean.FudaiBean fudaiBean) {
        this.fudaiBean = fudaiBean;
    }
}
