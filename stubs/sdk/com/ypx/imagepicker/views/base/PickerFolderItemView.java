/* Stand-in for YImagePicker's PickerFolderItemView (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/** A part of the picker's own pages; this stand-in picks through the system picker, so it only holds a place. */
public class PickerFolderItemView extends FrameLayout {

    public PickerFolderItemView(Context context) {
        super(context);
    }
}
