/* Stand-in for the ad-mediation SDK's ApiAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.api;

public class ApiAdLoader implements IApiAdLoader {
}
