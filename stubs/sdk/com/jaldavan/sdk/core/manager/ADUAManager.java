/* Stand-in for the ad-mediation SDK's ADUAManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.manager;

/** The user agent sent with the SDK's requests: the platform's default agent. */
public class ADUAManager {
    private static final ADUAManager INSTANCE = new ADUAManager();

    public static ADUAManager getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua != null ? ua : "";
    }
}
