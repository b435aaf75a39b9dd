/* Stand-in for YImagePicker's OnImagePickCompleteListener (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
