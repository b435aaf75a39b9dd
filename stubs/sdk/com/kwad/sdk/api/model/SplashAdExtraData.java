/* Stand-in for the Kuaishou ad SDK's SplashAdExtraData (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    /**
     * Both setters have empty bodies in this stub, so shake and rotate settings have no effect.
     */
    public void setDisableShakeStatus(boolean disable) { }
    public void setDisableRotateStatus(boolean disable) { }
}
