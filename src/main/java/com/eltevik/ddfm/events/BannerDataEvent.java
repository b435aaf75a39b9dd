/*
 * Event object carrying a list of banner beans, kept by reference without copying.
 */
package com.eltevik.ddfm.events;

import com.eltevik.ddfm.bean.BannerBean;

import java.util.List;

public class BannerDataEvent {

    public List<BannerBean> bannerBeans;

    public BannerDataEvent(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

}
