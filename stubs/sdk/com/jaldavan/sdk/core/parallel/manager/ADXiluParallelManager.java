/* Stand-in for the ad-mediation SDK's ADXiluParallelManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.parallel.manager;

public class ADXiluParallelManager {
}
