/* Stand-in for the Kuaishou ad SDK's AdExposureFailedReason (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
