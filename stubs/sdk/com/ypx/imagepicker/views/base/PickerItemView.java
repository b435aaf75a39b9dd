/* Stand-in for YImagePicker's PickerItemView (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/** A part of the picker's own pages; this stand-in picks through the system picker, so it only holds a place. */
public class PickerItemView extends FrameLayout {

    public PickerItemView(Context context) {
        super(context);
    }
}
