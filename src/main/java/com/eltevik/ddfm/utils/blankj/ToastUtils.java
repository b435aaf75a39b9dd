/*
 * Both methods show short toasts through blankj's ToastUtils.
 */
package com.eltevik.ddfm.utils.blankj;

/**
 * The app's ToastUtils beside the blankj library one: its short toast, plus a toast for the error
 * codes the short-video recorder, trimmer and editor report.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void toastErrorCode(int errorCode) {
        // The code is appended in decimal, e.g. -1 gives "视频处理出错，错误码：-1".
        showShort("视频处理出错，错误码：" + errorCode);
    }
}
