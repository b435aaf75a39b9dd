/* Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

/** A placeholder reward video ad. */
public class KsRewardVideoAd {
}
