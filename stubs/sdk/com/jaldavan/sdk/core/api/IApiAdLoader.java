/* Stand-in for the ad-mediation SDK's IApiAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.api;

public interface IApiAdLoader {
}
