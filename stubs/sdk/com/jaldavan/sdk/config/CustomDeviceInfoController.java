/* Stand-in for the ad-mediation SDK's CustomDeviceInfoController (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.config;

public abstract class CustomDeviceInfoController {
}
