/* Stand-in for the Meishu ad SDK's RecyclerAdEventListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdErrorInfo;
import java.util.List;

public interface RecyclerAdEventListener {
    void onAdError(AdErrorInfo error);
    void onAdReady(List<RecyclerAdData> ads);
}
