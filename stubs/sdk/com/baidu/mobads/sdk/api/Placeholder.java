/* Part of the stand-in for the Baidu ad SDK (not served by any registry here): a helper the stand-in classes share, not a vendor class. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Helper of these stand-ins: main-looper posts and a plain dialog for full screen placeholders. */
class Placeholder {
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void showDialog(Context context, Runnable onShown, Runnable onClosed) {
        if (!(context instanceof Activity)) { onClosed.run(); return; }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ImageView(context));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
