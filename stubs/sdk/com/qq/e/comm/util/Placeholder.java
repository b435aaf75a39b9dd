/* Part of the stand-in for the GDT ad SDK (not served by any registry here): a helper the stand-in classes share, not a vendor class. */
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Shared by the stand-in ads: main-looper posts and a plain dialog for full screen placeholders. */
public class Placeholder {
    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void showDialog(Activity activity, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ImageView(activity));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
