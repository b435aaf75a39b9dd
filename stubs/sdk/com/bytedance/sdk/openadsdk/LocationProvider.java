/* Stand-in for the Pangle (Bytedance) ad SDK's LocationProvider (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();
    double getLongitude();
}
