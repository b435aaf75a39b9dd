/* Stand-in for the Pangle (Bytedance) ad SDK's TTRewardVideoAd (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

/** A placeholder reward video ad. */
public class TTRewardVideoAd {
}
