/* Stand-in for the ad-mediation SDK's Logger (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

public class Logger {
}
