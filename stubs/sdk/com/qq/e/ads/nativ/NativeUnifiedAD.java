/* Stand-in for the GDT ad SDK's NativeUnifiedAD (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.util.Placeholder;
import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) { this.listener = listener; }

    /** Hands the listener count placeholder ads on the main looper. */
    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        // Gives at least one ad even for a count of zero or less, and onNoAD never comes, while
        // the SDK can report none.
        for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeUnifiedADData());
        Placeholder.post(() -> listener.onADLoaded(ads));
    }
}
