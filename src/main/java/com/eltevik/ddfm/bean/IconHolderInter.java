package com.eltevik.ddfm.bean;

/**
 * 获取资源图片ID接口
 */

public interface IconHolderInter {
    /**
     * 获取资源图片ID
     */
    int getImageResourceId();

}
