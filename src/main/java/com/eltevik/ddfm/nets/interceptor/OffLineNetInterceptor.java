/*
 * When the device reports no connection, the request is rewritten to FORCE_CACHE; otherwise it
 * passes through unchanged.
 */
package com.eltevik.ddfm.nets.interceptor;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, requests are answered from the HTTP cache, however old the cached response.
 */
public class OffLineNetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isConnected()) {
            // FORCE_CACHE answers only from the cache; with nothing cached, OkHttp returns a 504
            // response instead of using the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
