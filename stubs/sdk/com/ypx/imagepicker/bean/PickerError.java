/* Stand-in for YImagePicker's PickerError (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.bean;

/** Why a pick ended without a result. */
public enum PickerError {
    CANCEL(-26883, "取消选择"),
    MEDIA_NOT_FOUND(-26884, "未找到所选文件");

    private final int code;
    private final String message;

    PickerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
