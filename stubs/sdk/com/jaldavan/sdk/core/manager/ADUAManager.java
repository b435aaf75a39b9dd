/* Stand-in for the ad-mediation SDK's ADUAManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.manager;

public class ADUAManager {
}
