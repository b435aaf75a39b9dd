/*
 * Event object carrying a list of picked ImageItems plus two Activity references: the current one
 * and releaseVideoActivity. All three are stored by reference, so the list is shared with the
 * sender.
 */
package com.eltevik.ddfm.events;

import android.app.Activity;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class VideoShortTrimEvent {
    public ArrayList<ImageItem> selectedList;
    public Activity activity;
    public Activity releaseVideoActivity;

    public Activity getActivity() {
        return activity;
    }

    public ArrayList<ImageItem> getSelectedList() {
        return selectedList;
    }

    public Activity getReleaseVideoActivity() {
        return releaseVideoActivity;
    }

    /**
     * Argument order differs from field order: both activities come first, then the list.
     */
    public VideoShortTrimEvent(Activity activity,Activity releaseVideoActivity, ArrayList<ImageItem> selectedList) {
        this.selectedList = selectedList;
        this.activity = activity;
        this.releaseVideoActivity = releaseVideoActivity;
    }
}
