/* Stand-in for the Meishu ad SDK's RecyclerMixAdLoader (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.ad.MsAdSlot;
import java.util.ArrayList;
import java.util.List;

public class RecyclerMixAdLoader {
    private final Context context;
    private final MsAdSlot slot;
    private final RecyclerAdEventListener listener;

    public RecyclerMixAdLoader(Context context, MsAdSlot slot, RecyclerAdEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    /**
     * Builds fetchCount blank ads and posts them, never an error, unlike the networked vendor
     * loader.
     */
    public void loadAd() {
        List<RecyclerAdData> ads = new ArrayList<>();
        for (int i = 0; i < slot.getFetchCount(); i++) ads.add(new RecyclerAdData(context));
        Placeholder.post(() -> listener.onAdReady(ads));
    }
}
