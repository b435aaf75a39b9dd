/* Stand-in for YImagePicker's MultiPickerBuilder (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.activity.PickerActivity;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Set;

/** Collects the settings of one pick; pick() starts it. */
public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final BaseSelectConfig config = new BaseSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    /**
     * This setter, setSelectMode, showCamera, setPreview and setOriginal only store their values,
     * since nothing in this stub reads them. The library applies them to its grid page.
     */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        config.original = original;
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        config.defaultOriginal = defaultOriginal;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        config.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        config.selectMode = selectMode;
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        config.preview = preview;
        return this;
    }

    /** The items picked before; they stay selected and come back first in the result. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> imageList) {
        config.lastImageList = imageList != null ? new ArrayList<>(imageList) : new ArrayList<>();
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        PickerActivity.start(activity, presenter, config, listener);
    }
}
