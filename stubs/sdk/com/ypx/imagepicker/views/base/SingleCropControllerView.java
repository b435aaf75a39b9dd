/* Stand-in for YImagePicker's SingleCropControllerView (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/** A part of the picker's own pages; this stand-in picks through the system picker, so it only holds a place. */
public class SingleCropControllerView extends FrameLayout {

    public SingleCropControllerView(Context context) {
        super(context);
    }
}
