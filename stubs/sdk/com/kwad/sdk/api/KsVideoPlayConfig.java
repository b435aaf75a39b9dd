/* Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * The sound setting is ignored in this stub; the built config carries nothing.
         */
        public Builder videoSoundEnable(boolean enable) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
