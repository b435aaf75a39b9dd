/*
 * Adds a Dingdong-sign header holding the MD5 hex digest of the static
 * ServiceGenerator.dingdongSignXY string; an empty field sends the request unsigned. The field is
 * read when the request reaches this interceptor, so it must hold the matching value at that
 * moment.
 */
package com.eltevik.ddfm.nets.interceptor;

import android.text.TextUtils;

import com.eltevik.ddfm.nets.ServiceGenerator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the account requests made through ServiceGenerator: the caller sets the request's
 * parameters as "key=value#key=value" with ServiceGenerator.setDingDongSignXY just before the
 * call, and their MD5 (lower-case hex) goes in the "Dingdong-sign" header.
 */
public class ServiceGeneratorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String signXY = ServiceGenerator.dingdongSignXY;
        if (TextUtils.isEmpty(signXY)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Dingdong-sign", md5(signXY)).build());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a Byte unsigned with two digits, so -1 becomes "ff" and 10 becomes
                // "0a"; the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this catch only satisfies the
            // checked exception.
            throw new IllegalStateException(e);
        }
    }
}
