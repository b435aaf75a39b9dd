/*
 * Event object carrying picked ImageItems and an Activity, both stored by reference, so the list
 * is shared with the sender.
 */
package com.eltevik.ddfm.events;

import android.app.Activity;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class VideoTrimEvent {
    public ArrayList<ImageItem> selectedList;
    public Activity activity;
    public Activity getActivity() {
        return activity;
    }

    public ArrayList<ImageItem> getSelectedList() {
        return selectedList;
    }

    /**
     * The Activity comes first in the argument list and the selection second.
     */
    public VideoTrimEvent(Activity activity, ArrayList<ImageItem> selectedList) {
        this.selectedList = selectedList;
        this.activity = activity;
    }
}
