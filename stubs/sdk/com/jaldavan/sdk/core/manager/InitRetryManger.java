/* Stand-in for the ad-mediation SDK's InitRetryManger (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.manager;

import android.os.Handler;
import android.os.Looper;

/** Re-runs a failed init request later, a few times with a growing delay; cancelRetry drops the pending one. */
public class InitRetryManger {
    private static final InitRetryManger INSTANCE = new InitRetryManger();
    private static final int MAX_RETRIES = 3;
    private Handler handler;
    private Runnable pending;
    private int retries;

    public static InitRetryManger getInstance() {
        return INSTANCE;
    }

    public synchronized void scheduleRetry(Runnable retry) {
        if (retry == null || retries >= MAX_RETRIES) return;
        cancelRetry();
        retries++;
        pending = retry;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(retry, 30_000L * retries);
    }

    public synchronized void cancelRetry() {
        if (pending != null && handler != null) handler.removeCallbacks(pending);
        pending = null;
    }
}
