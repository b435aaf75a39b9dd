/* Part of the stand-in for the BeiZi ad SDK (not served by any registry here): a helper the stand-in classes share, not a vendor class. */
package com.beizi.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.util.Map;

/** Base of these stand-in ads: no bidding price (0), notices go nowhere; main-looper posts; a plain dialog for full screen placeholders. */
public abstract class Placeholder {
    public int getECPM() { return 0; }
    public void sendWinNotificationWithInfo(Map<String, Object> info) { }
    public void sendLossNotificationWithInfo(Map<String, Object> info) { }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void showDialog(Activity activity, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ImageView(activity));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
