/* Stand-in for the ad-mediation SDK's InitRetryManger (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.manager;

public class InitRetryManger {
}
