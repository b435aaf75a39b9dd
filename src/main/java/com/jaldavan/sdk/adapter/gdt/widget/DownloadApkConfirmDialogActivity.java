/*
 * Hosts the download confirmation dialog in its own activity. launch stores the callback in a
 * static field and starts the activity with the URL. onCreate builds the dialog from both, and
 * dismissing the dialog finishes the activity.
 */
package com.jaldavan.sdk.adapter.gdt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.jaldavan.sdk.adapter.gdt.R;

/**
 * 下载应用二次确认弹窗Activity
 */
public class DownloadApkConfirmDialogActivity extends Activity {
    /**
     * Static so it reaches the new activity; each launch overwrites it, so onCreate uses the
     * callback from the latest launch.
     */
    private static DownloadConfirmCallBack confirmCallback;

    private String url;
    private DownloadApkConfirmDialogWebView webDialog;

    public static void launch(Context context, String url, DownloadConfirmCallBack callBack) {
        if (context != null) {
            try {
                confirmCallback = callBack;
                Intent intent = new Intent(context, DownloadApkConfirmDialogActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } catch (Exception e) {
                // Start failures are printed and nothing else happens; a null context is ignored
                // before this point.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getIntent().getStringExtra("url");
        setContentView(R.layout.adxilu_gdt_download_apk_layout);
        webDialog = new DownloadApkConfirmDialogWebView(this, url, confirmCallback);
        // Closing the dialog ends the activity.
        webDialog.setOnDismissListener(dialog -> finish());
        webDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed while the dialog is still showing, the dialog is dismissed
        // so it does not outlive its window.
        if (webDialog != null && webDialog.isShowing()) {
            webDialog.dismiss();
        }
    }
}
