/* Stand-in for YImagePicker's ICameraExecutor (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

/** Handed to a presenter that takes over the camera button; it reports what was shot. */
public interface ICameraExecutor {
    void onTakePhotoResult(ImageItem imageItem);
}
