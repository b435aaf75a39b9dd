/* Stand-in for the GDT ad SDK's ServerSideVerificationOptions (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setUserId(String userId) { return this; }
        public Builder setCustomData(String data) { return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
