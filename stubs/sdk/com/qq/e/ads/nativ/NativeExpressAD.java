/* Stand-in for the GDT ad SDK's NativeExpressAD (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;
import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);
        void onNoAD(AdError error);
        void onRenderSuccess(NativeExpressADView view);
        void onADExposure(NativeExpressADView view);
        void onADClicked(NativeExpressADView view);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) { }

    /** Hands the listener count placeholder views on the main looper. */
    public void loadAD(int count) {
        List<NativeExpressADView> views = new ArrayList<>();
        // Gives at least one view even for a count of zero or less, and onNoAD never comes, while
        // the SDK can deliver fewer ads or none.
        for (int i = 0; i < Math.max(1, count); i++) views.add(new NativeExpressADView(context, listener));
        Placeholder.post(() -> listener.onADLoaded(views));
    }
}
