/* Stand-in for the image-preview library's ImagePreview (not served by any registry here; the decompiled
   ImageUtils names it without an import, so it sits in that package): only the members this app calls.
   start() hands the picked image to the platform's viewer (ACTION_VIEW on its origin URL). */
package com.eltevik.ddfm.image_download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    public enum LoadStrategy { Default, AlwaysOrigin, AlwaysThumb, NetworkAuto, Auto }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private boolean showDownButton = true;
    private LoadStrategy loadStrategy = LoadStrategy.Default;
    private String folderName;
    private int minScale = 1, mediumScale = 3, maxScale = 5;
    private int zoomTransitionDuration = 200;
    private boolean showCloseButton;
    private boolean enableDragClose;
    private boolean enableClickClose = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setScaleLevel(int min, int medium, int max) {
        minScale = min;
        mediumScale = medium;
        maxScale = max;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        zoomTransitionDuration = duration;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        enableDragClose = enable;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        enableClickClose = enable;
        return this;
    }

    public void start() {
        if (context == null || imageInfoList == null || index < 0 || index >= imageInfoList.size()) return;
        String url = imageInfoList.get(index).getOriginUrl();
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no viewer installed: nothing to show the image with
        }
    }
}
