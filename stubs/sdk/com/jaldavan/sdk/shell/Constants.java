/* Stand-in for the ad-mediation SDK's Constants (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.shell;

public class Constants {
    /** Versions of the mediation core the adapters are written for. */
    public static final String[] SUPPORTED_SDK_VERSIONS = {"3.5.0"};
}
