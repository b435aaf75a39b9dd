/*
 * A lazily created singleton that owns two thread pools built the same way, one for database work
 * and one for HTTP. It also owns an AsyncHttpClient that runs on the HTTP pool with 5-second
 * timeouts. Each http* method wraps the caller's url, params and listener in a runnable, hands it
 * to the HTTP pool and returns at once. Results then arrive on a pool thread through the listener.
 */
package com.jaldavan.sdk.core.http;

import com.jaldavan.sdk.core.http.listener.BaseHttpListener;
import com.jaldavan.sdk.http.client.AsyncHttpClient;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpManager {

    private final ThreadPoolExecutor mDbThreadPoolExecutor;
    private final ThreadPoolExecutor mHttpThreadPoolExecutor;
    private final AsyncHttpClient mHttpClient;

    private static HttpManager mInstance;

    /**
     * Only the first call that finds no instance, checked again inside the class lock, builds the
     * manager; later calls reuse it.
     */
    public static HttpManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    private HttpManager() {
        mDbThreadPoolExecutor = createThreadPoolExecutor();
        mHttpThreadPoolExecutor = createThreadPoolExecutor();
        mHttpClient = new AsyncHttpClient();
        // The client shares the HTTP pool, so its work competes with the http* runnables for the
        // same threads and queue.
        mHttpClient.setExecutorService(getHttpThreadPoolExecutor());
        // 5000 ms matches the 5-second connect and read timeouts that BaseHttpRunnable sets on its
        // own connections.
        mHttpClient.setConnectTimeout(5000L);
        mHttpClient.setReadTimeout(5000L);
    }

    private ThreadPoolExecutor createThreadPoolExecutor() {
        // Two core threads take the first tasks, and the next 16 wait in the queue. Only when the
        // queue is full do extra threads start, up to 10 in total. Worked through, if 27 tasks are
        // pending at once, 10 run and 16 wait, and the 27th makes the oldest queued task be
        // dropped. Threads above two stop after 20 idle seconds.
        return new ThreadPoolExecutor(2, 10, 20, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * 通用HTTP接口
     */
    public void httpCommon(String url, Map<String,Object> commonParams, BaseHttpListener listener) {
        // Returns before the request runs. A task dropped because the pool is full never runs, so
        // its listener gets no callback.
        getHttpThreadPoolExecutor().execute(new HttpCommonRunnable(url, commonParams, listener));
    }

    /**
     * 广告上报类型的HTTP请求接口
     */
    public void httpReport(String url, Map<String,Object> commonParams, BaseHttpListener listener) {
        getHttpThreadPoolExecutor().execute(new HttpAdReportRunnable(url, commonParams, listener));
    }

    /**
     * 初始化广告配置
     */
    public void httpInitConfig(String url, Map<String,Object> commonParams, BaseHttpListener listener) {
        getHttpThreadPoolExecutor().execute(new HttpInitConfigRunnable(url, commonParams, listener));
    }

    public ThreadPoolExecutor getDbThreadPoolExecutor() {
        return mDbThreadPoolExecutor;
    }
    public ThreadPoolExecutor getHttpThreadPoolExecutor() {
        return mHttpThreadPoolExecutor;
    }
    public AsyncHttpClient getHttpClient() {
        return mHttpClient;
    }
}
