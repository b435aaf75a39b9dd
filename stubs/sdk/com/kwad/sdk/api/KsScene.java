/* Stand-in for the Kuaishou ad SDK's KsScene (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;
import java.util.Map;

public class KsScene {
    long posId;
    int adNum = 1;

    public static class Builder {
        private final KsScene s = new KsScene();
        public Builder(long posId) { s.posId = posId; }
        public Builder adNum(int n) { s.adNum = Math.max(1, n); return this; }
        /**
         * The extra data is ignored in this stub, unlike the real builder, which sends it with the
         * splash request.
         */
        public Builder setSplashExtraData(SplashAdExtraData data) { return this; }
        /**
         * The reward callback extras are ignored in this stub and never reach a request.
         */
        public Builder rewardCallbackExtraData(Map<String, String> extra) { return this; }
        public KsScene build() { return s; }
    }
}
