/* Stand-in for the Kuaishou ad SDK's KsFeedAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

/** A placeholder feed ad. */
public class KsFeedAd {
}
