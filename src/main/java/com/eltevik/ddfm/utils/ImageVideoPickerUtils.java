/*
 * Configures the ImagePicker library for three flows: up to nine images with the camera, one
 * video, and one video for the short-video list. The first two share completeListener, which shows
 * non-cancel errors as a toast and passes picks straight to the caller. The short-video flow also
 * posts the pick on EventBus before calling the listener.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;

import com.eltevik.ddfm.events.VideoShortTrimEvent;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.imagepicker.WeChatVideoPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Opens the picker for topic images or videos.
 */
public class ImageVideoPickerUtils {
    public interface OnPickListener {
        void onPick(ArrayList<ImageItem> items);
    }

    /** Up to nine images; the callback gets the picked ones. */
    public static void selectImage(Activity activity, OnPickListener listener) {
        // WeChatPresenter drives the picker screens; the mime types come from ImagePickerConfig,
        // and preview lets the user look at a choice before confirming.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .showCamera(true)
                .setPreview(true)
                .pick(activity, completeListener(listener));
    }

    /** One video; the video presenter hands it on as a VideoTrimEvent. */
    public static void selectVideo(Activity activity, OnPickListener listener) {
        // Unlike the image flow, this one uses WeChatVideoPresenter, hides the camera and allows a
        // single item.
        ImagePicker.withMulti(new WeChatVideoPresenter())
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getVideoTypes())
                .showCamera(false)
                .setPreview(true)
                .pick(activity, completeListener(listener));
    }

    /** One video for the short-video list, handed on as a sticky VideoShortTrimEvent. */
    public static void shortVideoListSelectVideo(Activity activity, OnPickListener listener) {
        // Same limits as selectVideo, but with the plain WeChatPresenter; the hand-off happens in
        // the listener below.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getVideoTypes())
                .showCamera(false)
                .setPreview(true)
                .pick(activity, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel stays silent; any other error shows the picker's message.
                        if (PickerError.CANCEL.getCode() != error.getCode()) ToastUtils.showShort(error.getMessage());
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            // The event is posted sticky, so a subscriber that registers later,
                            // such as a screen opened afterwards, still receives it; a null or
                            // empty pick posts nothing.
                            EventBus.getDefault().postSticky(new VideoShortTrimEvent(activity, activity, items));
                        }
                        // Runs for every completed pick, so the listener may receive null or an
                        // empty list and must handle both.
                        listener.onPick(items);
                    }
                });
    }

    /**
     * Shared by selectImage and selectVideo so that both treat cancel and errors the same way.
     */
    private static OnImagePickCompleteListener2 completeListener(OnPickListener listener) {
        return new OnImagePickCompleteListener2() {
            @Override
            public void onPickFailed(PickerError error) {
                if (PickerError.CANCEL.getCode() != error.getCode()) ToastUtils.showShort(error.getMessage());
            }

            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                listener.onPick(items);
            }
        };
    }
}
