/*
 * Holds one shared Retrofit instance for the app's main API, built on the first getInstance call
 * on top of the OkHttp client that initOkhttp creates. The client adds a token authenticator,
 * network and offline interceptors, a header token interceptor and a disk cache, and responses are
 * parsed by a Gson with custom type adapters. RequestDataManager creates most of its service
 * interfaces from this instance.
 */
package com.eltevik.ddfm.nets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.PraiseBean;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.gsonadapter.EventEntityGsonAdapter;
import com.eltevik.ddfm.gsonadapter.PraiseBeanGsonAdapter;
import com.eltevik.ddfm.gsonadapter.RecommendEntityGsonAdapter;
import com.eltevik.ddfm.nets.interceptor.AddHeaderTokenInterceptor;
import com.eltevik.ddfm.nets.interceptor.InternetInterceptor;
import com.eltevik.ddfm.nets.interceptor.OffLineNetInterceptor;
import com.eltevik.ddfm.nets.interceptor.TokenAuthenticator;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.Utils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitManager {

    /**
     * Same base URL as ServiceGenerator, so both Retrofit instances address one server.
     */
    public static final String serverAddress = ServiceGenerator.BASE_URL;

    public static Retrofit retrofit;

    /**
     * Custom adapters control how EventEntity, RecommendEntity and PraiseBean are read from JSON;
     * every other type uses Gson's defaults.
     */
    public static final Gson gson = new GsonBuilder().registerTypeAdapter(EventEntity.class, new EventEntityGsonAdapter()).registerTypeAdapter(RecommendEntity.class,new RecommendEntityGsonAdapter()).registerTypeAdapter(PraiseBean.class,new PraiseBeanGsonAdapter()).create();
    public static final Converter.Factory gsonConverterFactory = GsonConverterFactory.create(gson);

    public static OkHttpClient initOkhttp() {
        File httpCacheDirectory = FileUtil.getDiskCacheDir(Utils.getApp(),"responses");
        // 20 * 1024 * 1024 gives a 20971520-byte response cache.
        int cacheSize = 20 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // Application interceptors run in the order added, OffLineNetInterceptor and then
        // AddHeaderTokenInterceptor. InternetInterceptor is a network interceptor, so it runs only
        // for requests that reach the network and not for cache hits, and OkHttp consults the
        // authenticator on 401 responses.
        OkHttpClient httpClient = new OkHttpClient().newBuilder().authenticator(new TokenAuthenticator())
                .addNetworkInterceptor(new InternetInterceptor())
                .addInterceptor(new OffLineNetInterceptor())
                .addInterceptor(new AddHeaderTokenInterceptor())
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), HttpClientUtils.getX509TrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        return httpClient;
    }

    /**
     * The method is synchronized, so every call takes the class lock. The instance is built once
     * and then reused.
     */
    public synchronized static Retrofit getInstance() {
        if (retrofit == null) {
            synchronized (RetrofitManager.class) {
                if (retrofit == null) {
                    // callbackExecutor posts enqueue callbacks onto the main looper.
                    Retrofit build = new Retrofit.Builder().client(initOkhttp()).baseUrl(serverAddress).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                            .addConverterFactory(gsonConverterFactory)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    retrofit = build;
                }
            }
        }
        return retrofit;
    }
}
