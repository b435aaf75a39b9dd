/* Stand-in for YImagePicker's IReloadExecutor (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.data;

/** Handed to a presenter's item-click hook; the app calls nothing on it. */
public interface IReloadExecutor {
}
