/* Stand-in for YImagePicker's ProgressSceneEnum (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.data;

/** What a progress dialog waits for. */
public enum ProgressSceneEnum {
    loadMediaItem,
    crop
}
