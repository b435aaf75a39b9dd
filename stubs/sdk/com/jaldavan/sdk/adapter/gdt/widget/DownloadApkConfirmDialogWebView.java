/* Stand-in for the ad-mediation SDK's DownloadApkConfirmDialogWebView (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/** The download confirmation dialog: shows the app's info address as text; a tap closes it. */
public class DownloadApkConfirmDialogWebView extends Dialog {
    private final DownloadConfirmCallBack callBack;

    public DownloadApkConfirmDialogWebView(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context);
        this.callBack = callBack;
        TextView text = new TextView(context);
        text.setText(url != null ? url : "");
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }
}
