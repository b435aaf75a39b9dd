/*
 * Event object carrying an Activity with an image-picker ICameraExecutor, both exposed through
 * public fields and getters.
 */
package com.eltevik.ddfm.events;

import android.app.Activity;

import com.ypx.imagepicker.data.ICameraExecutor;

public class VideoRecordEvent {
    /**
     * Holding the Activity keeps it reachable for as long as this event object is.
     */
    public Activity activity;
    public ICameraExecutor takePhoto;
    public VideoRecordEvent(Activity activity, ICameraExecutor takePhoto){
        this.activity = activity;
        this.takePhoto = takePhoto;
    }
    public Activity getActivity() {
        return activity;
    }

    public ICameraExecutor getTakePhoto() {
        return takePhoto;
    }
}
