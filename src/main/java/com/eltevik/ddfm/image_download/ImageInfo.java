/*
 * Serializable pair of urls: ImagePreviewActivity shows originUrl on Wi-Fi and thumbnailUrl
 * otherwise, and its download always uses originUrl.
 */
package com.eltevik.ddfm.image_download;

import java.io.Serializable;

/**
 * One image for the previewer: the full-size url and a smaller one for slow networks.
 */
public class ImageInfo implements Serializable {
    public String originUrl;
    public String thumbnailUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
