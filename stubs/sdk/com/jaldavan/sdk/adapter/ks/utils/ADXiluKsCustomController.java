/* Stand-in for the ad-mediation SDK's ADXiluKsCustomController (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.utils;

import com.kwad.sdk.api.KsCustomController;

/** Privacy settings handed to the network: the defaults (no location, phone state or installed-app reads). */
public class ADXiluKsCustomController extends KsCustomController {
}
