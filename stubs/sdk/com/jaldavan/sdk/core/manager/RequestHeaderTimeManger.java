/* Stand-in for the ad-mediation SDK's RequestHeaderTimeManger (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.manager;

/** Request time source and the retry budgets for time-correction failures (-1003); correction is off. */
public class RequestHeaderTimeManger {
    private static final RequestHeaderTimeManger INSTANCE = new RequestHeaderTimeManger();
    private boolean timeCorrectionEnabled;
    private long offset;
    private int initRetryCount = 1;
    private int statisticRetryCount = 1;

    public static RequestHeaderTimeManger getInstance() {
        return INSTANCE;
    }

    public long getTime() {
        return System.currentTimeMillis() + offset;
    }

    public boolean isTimeCorrectionEnabled() {
        return timeCorrectionEnabled;
    }

    public int getInitRetryCount() {
        return initRetryCount;
    }

    public void consumeInitRetry() {
        if (initRetryCount > 0) initRetryCount--;
    }

    public int getStatisticRetryCount() {
        return statisticRetryCount;
    }

    public void consumeStatisticRetry() {
        if (statisticRetryCount > 0) statisticRetryCount--;
    }
}
