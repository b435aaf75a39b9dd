/* Stand-in for the ad-mediation SDK's IBaseRelease (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

public interface IBaseRelease {
    void release();
}
