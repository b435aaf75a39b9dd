/* Stand-in for the Kuaishou ad SDK's KsImage (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

public class KsImage {
    public boolean isValid() { return false; }
    public String getImageUrl() { return null; }
}
