/* Stand-in for the Kuaishou ad SDK's SdkConfig (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    KsInitCallback startCallback, initCallback;

    public static class Builder {
        private final SdkConfig c = new SdkConfig();
        public Builder appId(String appId) { c.appId = appId; return this; }
        /**
         * Here the app name, notification, debug and custom controller settings are all ignored,
         * so no KsCustomController answer is ever consulted.
         */
        public Builder appName(String appName) { return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder customController(KsCustomController controller) { return this; }
        public Builder setStartCallback(KsInitCallback cb) { c.startCallback = cb; return this; }
        public Builder setInitCallback(KsInitCallback cb) { c.initCallback = cb; return this; }
        public SdkConfig build() { return c; }
    }
}
