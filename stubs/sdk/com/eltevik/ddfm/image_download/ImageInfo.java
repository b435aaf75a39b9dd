/* Stand-in for the image-preview library's ImageInfo (not served by any registry here; the decompiled
   ImageUtils names it without an import, so it sits in that package): only the members this app calls. */
package com.eltevik.ddfm.image_download;

public class ImageInfo {
    private String originUrl;
    private String thumbnailUrl;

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
