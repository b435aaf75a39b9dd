/* Stand-in for YImagePicker's PickerItemAdapter (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.adapter;

/** The picker grid's adapter, passed to a presenter's item-click hook; the app calls nothing on it. */
public class PickerItemAdapter {
}
