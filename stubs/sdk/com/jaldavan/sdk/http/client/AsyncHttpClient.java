/* Stand-in for the ad-mediation SDK's AsyncHttpClient (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.http.client;

import java.util.concurrent.ExecutorService;

/** Holds the executor and timeouts the SDK configures; it makes no requests itself. */
public class AsyncHttpClient {
    private ExecutorService executorService;
    private long connectTimeout;
    private long readTimeout;

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }
}
