/*
 * Text action labelled 复制 that copies its stored text to the system clipboard when clicked.
 */
package com.eltevik.ddfm.bean;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.eltevik.ddfm.utils.Utils;

public class CopyTextHolder extends AbstractTextHolder {
    public CharSequence text;

    public CopyTextHolder(CharSequence text) {
        super("复制");
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Takes the clipboard service from the application context in Utils.getApp() rather than
        // from the clicked view; the new clip replaces whatever the clipboard held.
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
