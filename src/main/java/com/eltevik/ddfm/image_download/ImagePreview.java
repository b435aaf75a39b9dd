/*
 * One shared instance carries settings from a caller to ImagePreviewActivity: chain setters on
 * getInstance(), then call start(). The activity reads the fields straight from INSTANCE in
 * onCreate, so any setting not overwritten carries over from the previous preview. start() clears
 * only the context.
 */
package com.eltevik.ddfm.image_download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one image preview, set by chained calls and read by ImagePreviewActivity; start()
 * opens the preview.
 */
public class ImagePreview {

    /** NetworkAuto: the origin image on Wi-Fi, the thumbnail on other networks. */
    public enum LoadStrategy {
        NetworkAuto
    }

    /**
     * A single instance for the whole process; every preview shares and inherits its state.
     */
    public static final ImagePreview INSTANCE = new ImagePreview();

    public Context context;
    /**
     * The activity clamps it to the list range before use.
     */
    public int index;
    /**
     * Setting it to null or to an empty list makes start do nothing.
     */
    public List<ImageInfo> imageInfoList = new ArrayList<>();
    public boolean showDownButton = true;
    public LoadStrategy loadStrategy = LoadStrategy.NetworkAuto;
    /**
     * Folder under the external storage root where downloads are saved; the empty default means
     * the root itself.
     */
    public String folderName = "";
    /**
     * minScale, mediumScale and maxScale are the stops of the double-tap zoom cycle; minScale also
     * gates drag-to-close.
     */
    public float minScale = 1f;
    public float mediumScale = 3f;
    public float maxScale = 8f;
    /**
     * Length in milliseconds of the double-tap zoom animation.
     */
    public int zoomTransitionDuration = 200;
    public boolean showCloseButton;
    public boolean enableDragClose;
    public boolean enableClickClose;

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

    /**
     * The int arguments are widened to float, so (1, 3, 8) gives 1f, 3f and 8f.
     */
    public ImagePreview setScaleLevel(int min, int medium, int max) {
        this.minScale = min;
        this.mediumScale = medium;
        this.maxScale = max;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int zoomTransitionDuration) {
        this.zoomTransitionDuration = zoomTransitionDuration;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    /**
     * Does nothing without a context or images.
     */
    public void start() {
        if (context == null || imageInfoList == null || imageInfoList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The activity reads everything else from this instance; the caller's context is not kept.
        context = null;
    }
}
