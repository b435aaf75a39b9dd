/* Stand-in for YImagePicker's WXItemView (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;

/** The default grid cell. */
public class WXItemView extends PickerItemView {

    public WXItemView(Context context) {
        super(context);
    }
}
