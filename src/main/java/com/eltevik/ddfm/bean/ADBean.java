/*
 * Advertisement model that inherits every banner field from BannerBean and adds an object name, a
 * small goods icon and a goods link, each read through a plain accessor.
 */
package com.eltevik.ddfm.bean;

/**
 * 广告对象
 *
 */

public class ADBean extends BannerBean {

    public String fObjName;
    public String fGoodsSmallIcon;
    public String fGoodsUrl;

    public String getfObjName() {
        return fObjName;
    }

    public String getfGoodsSmallIcon() {
        return fGoodsSmallIcon;
    }

    public void setfGoodsSmallIcon(String fGoodsSmallIcon) {
        this.fGoodsSmallIcon = fGoodsSmallIcon;
    }

    public String getfGoodsUrl() {
        return fGoodsUrl;
    }
}
