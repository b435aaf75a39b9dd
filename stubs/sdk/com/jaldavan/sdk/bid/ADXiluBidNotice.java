/* Stand-in for the ad-mediation SDK's ADXiluBidNotice (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid;

import java.util.ArrayList;

public interface ADXiluBidNotice {
    void sendWinNotice(ArrayList<Double> eCPMLevels);

    void sendLossNotice(int status, ArrayList<Double> eCPMLevels);
}
