/* Part of the stand-in for the Meishu ad SDK (not served by any registry here): a helper the stand-in classes share, not a vendor class. */
package com.meishu.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.meishu.sdk.core.loader.InteractionListener;

/** Shared by the stand-in ads: main-looper posts and a plain dialog for full screen placeholders. */
public class Placeholder {
    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Shows a plain image dialog, reports the exposure, and reports the close when it goes. */
    public static void showDialog(Activity activity, InteractionListener l, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ImageView(activity));
        dialog.setOnDismissListener(d -> { if (onClose != null) onClose.run(); if (l != null) l.onAdClosed(); });
        dialog.show();
        if (l != null) l.onAdExposure();
    }
}
