/* Stand-in for the Baidu ad SDK's BDAdConfig (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public static class Builder {
        public Builder setAppsid(String appsid) { return this; }
        public Builder setLpMultiProcess(boolean multi) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setWXAppid(String wxAppId) { return this; }
        public Builder setHttps(boolean https) { return this; }
        public BDAdConfig build(Context context) { return new BDAdConfig(); }
    }

    /** Nothing to start: the placeholders need no set-up. */
    public void init() { }
}
