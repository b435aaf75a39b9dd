/*
 * Application interceptor that rewrites each outgoing request before proceeding. It adds the
 * stored access token and turns the three timeout pseudo-headers into per-call timeouts on the
 * chain.
 */
package com.eltevik.ddfm.nets.interceptor;

import android.text.TextUtils;

import com.eltevik.ddfm.utils.LoginUserUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the logged-in user's access token in the "token" header, and applies the per-endpoint
 * timeouts that an endpoint declares as CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers
 * (milliseconds); those headers are not sent.
 */
public class AddHeaderTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = LoginUserUtil.getLoginUser() == null ? null : LoginUserUtil.getLoginUser().getAccess_token();
        // A null or empty token leaves the request without a token header; header() replaces any
        // token header already present.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        // The values are read from the original request before removeHeader clears them from the
        // copy that is sent.
        String connect = request.header("CONNECT_TIMEOUT");
        String read = request.header("READ_TIMEOUT");
        String write = request.header("WRITE_TIMEOUT");
        builder.removeHeader("CONNECT_TIMEOUT").removeHeader("READ_TIMEOUT").removeHeader("WRITE_TIMEOUT");
        if (connect != null) {
            // For example READ_TIMEOUT: 60000 gives this call a 60-second read timeout instead of
            // the client's 30 seconds. A value that is not an integer makes parseInt throw
            // NumberFormatException out of intercept. OkHttp accepts these adjustments only in an
            // application interceptor.
            chain = chain.withConnectTimeout(Integer.parseInt(connect.trim()), TimeUnit.MILLISECONDS);
        }
        if (read != null) {
            chain = chain.withReadTimeout(Integer.parseInt(read.trim()), TimeUnit.MILLISECONDS);
        }
        if (write != null) {
            chain = chain.withWriteTimeout(Integer.parseInt(write.trim()), TimeUnit.MILLISECONDS);
        }
        return chain.proceed(builder.build());
    }
}
