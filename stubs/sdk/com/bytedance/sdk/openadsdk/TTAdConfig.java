/* Stand-in for the Pangle (Bytedance) ad SDK's TTAdConfig (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    /**
     * These setters ignore their arguments, unlike Pangle's builder, which keeps them in the built
     * config.
     */
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean multi) { return this; }
        public Builder customController(TTCustomController controller) { return this; }
        public Builder useMediation(boolean use) { return this; }
        public Builder data(String data) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
