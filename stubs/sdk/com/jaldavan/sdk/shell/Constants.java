/* Stand-in for the ad-mediation SDK's Constants (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.shell;

public class Constants {
}
