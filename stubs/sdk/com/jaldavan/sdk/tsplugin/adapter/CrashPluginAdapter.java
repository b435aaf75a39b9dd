/* Stand-in for the ad-mediation SDK's CrashPluginAdapter (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.tsplugin.adapter;

public class CrashPluginAdapter {
}
