/* Stand-in for the ad-mediation SDK's FrequencyManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.frequency;

public class FrequencyManager {
    public interface FinishListener {
        void onFinish();
    }
}
