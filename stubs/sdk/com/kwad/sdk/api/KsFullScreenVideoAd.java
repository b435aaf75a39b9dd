/* Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

/** A placeholder full screen video ad. */
public class KsFullScreenVideoAd {
}
