/* Stand-in for YImagePicker's PickerUiConfig (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.views;

/** Colours and views of the picker's pages; the preview uses previewBackgroundColor and themeColor. */
public class PickerUiConfig {
    public int themeColor = 0xFF09C768;
    public boolean showStatusBar;
    public int statusBarColor;
    public int pickerBackgroundColor;
    public int singleCropBackgroundColor;
    public int previewBackgroundColor = 0xFF000000;
    public int cropViewBackgroundColor;
    public int folderListOpenDirection;
    public int folderListOpenMaxMargin;
    public PickerUiProvider pickerUiProvider = new PickerUiProvider();

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setPickerBackgroundColor(int pickerBackgroundColor) {
        this.pickerBackgroundColor = pickerBackgroundColor;
    }

    public void setSingleCropBackgroundColor(int singleCropBackgroundColor) {
        this.singleCropBackgroundColor = singleCropBackgroundColor;
    }

    public void setPreviewBackgroundColor(int previewBackgroundColor) {
        this.previewBackgroundColor = previewBackgroundColor;
    }

    public void setCropViewBackgroundColor(int cropViewBackgroundColor) {
        this.cropViewBackgroundColor = cropViewBackgroundColor;
    }

    public void setFolderListOpenDirection(int folderListOpenDirection) {
        this.folderListOpenDirection = folderListOpenDirection;
    }

    public void setFolderListOpenMaxMargin(int folderListOpenMaxMargin) {
        this.folderListOpenMaxMargin = folderListOpenMaxMargin;
    }

    public void setPickerUiProvider(PickerUiProvider pickerUiProvider) {
        this.pickerUiProvider = pickerUiProvider;
    }
}
