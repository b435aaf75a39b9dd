/* Stand-in for YImagePicker's OnImagePickCompleteListener2 (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

/** Also told when a pick ends without a result (cancelled included). */
public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
