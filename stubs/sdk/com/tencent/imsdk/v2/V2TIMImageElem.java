/* Stand-in for the Tencent IM SDK's V2TIMImageElem (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** An image sent by file path: its original, thumbnail and large forms all point at that file. */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final List<V2TIMImage> imageList = new ArrayList<>();
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
        for (int type = V2TIM_IMAGE_TYPE_ORIGIN; type <= V2TIM_IMAGE_TYPE_LARGE; type++) {
            imageList.add(new V2TIMImage(type, path));
        }
    }

    /** The local file the image was created from. */
    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return new ArrayList<>(imageList);
    }

    public static class V2TIMImage {
        private final int type;
        private final String url;

        V2TIMImage(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
