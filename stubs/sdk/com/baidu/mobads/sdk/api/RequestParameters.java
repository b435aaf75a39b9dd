/* Stand-in for the Baidu ad SDK's RequestParameters (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters p = new RequestParameters();
        /**
         * The policy is ignored here, unlike the real builder.
         */
        public Builder downloadAppConfirmPolicy(int policy) { return this; }
        public Builder addExtra(String key, String value) { p.extras.put(key, value); return this; }
        public RequestParameters build() { return p; }
    }
}
