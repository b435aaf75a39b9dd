/* Stand-in for the Meishu ad SDK's MsAdSlot (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    private String pid;
    private int fetchCount = 1;

    public int getFetchCount() { return fetchCount; }

    public static class Builder {
        private final MsAdSlot s = new MsAdSlot();
        public Builder setPid(String pid) { s.pid = pid; return this; }
        public Builder setFetchCount(int n) { s.fetchCount = Math.max(1, n); return this; }
        /**
         * These setters drop their argument here; the vendor slot keeps each setting.
         */
        public Builder setVideoMute(boolean mute) { return this; }
        public Builder setIsClickToClose(boolean close) { return this; }
        public Builder setWidth(int w) { return this; }
        public Builder setHeight(int h) { return this; }
        public Builder setIsHideSkipBtn(boolean hide) { return this; }
        public MsAdSlot build() { return s; }
    }
}
