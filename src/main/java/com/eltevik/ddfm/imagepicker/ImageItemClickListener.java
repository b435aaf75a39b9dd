/*
 * Callbacks for previewing the item at a position, or for starting a pick.
 */
package com.eltevik.ddfm.imagepicker;

public interface ImageItemClickListener {

    void imagePreview(int position);

    void imagePickClick();

}
