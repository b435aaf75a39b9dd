/* Stand-in for the ad-mediation SDK's PosInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.model;

public class PosInfo {
    private int reward;

    public int getReward() {
        return reward;
    }
}
