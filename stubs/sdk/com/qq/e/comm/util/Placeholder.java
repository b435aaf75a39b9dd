/* Stand-in for the GDT ad SDK's Placeholder (not served by any registry here): only the members this app calls. */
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
