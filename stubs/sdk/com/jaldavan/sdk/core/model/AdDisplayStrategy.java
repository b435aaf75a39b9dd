/* Stand-in for the ad-mediation SDK's AdDisplayStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.model;

/** One display strategy entry of the init data. */
public class AdDisplayStrategy {
}
