/*
 * Copies the request's Cache-Control value onto the network response, so the cache decides whether
 * to store it from the client's directive.
 */
package com.eltevik.ddfm.nets.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor: a request that declares a Cache-Control header (an endpoint's @Headers)
 * gets its response stored for that long, whatever the server's own cache headers say.
 */
public class InternetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.header("Cache-Control");
        // A request with no Cache-Control gets the server's response untouched.
        if (TextUtils.isEmpty(cacheControl)) {
            return response;
        }
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build();
    }
}
