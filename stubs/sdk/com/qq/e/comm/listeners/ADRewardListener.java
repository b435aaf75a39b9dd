/* Stand-in for the GDT ad SDK's ADRewardListener (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> extra);
}
