/*
 * Builds a second Retrofit instance for signed requests, with the signature held in the static
 * dingdongSignXY that setDingDongSignXY sets before a service is created. The Retrofit is made
 * once from a shared OkHttp builder with ServiceGeneratorInterceptor added, and every later
 * createService call reuses it. The two-argument createService returns a service from
 * RetrofitManager instead.
 */
package com.eltevik.ddfm.nets;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.interceptor.ServiceGeneratorInterceptor;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ServiceGenerator {

    public static final String BASE_URL = JNTV.SERVICE_BASE_IP;

    /**
     * One value shared by all callers; each signed request overwrites it just before it is sent.
     */
    public static String dingdongSignXY;

    public static Retrofit retrofit;

    public static final OkHttpClient.Builder httpClient = HttpClientUtils.getHttpClient();

    public static final Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BASE_URL).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create());

    /**
     * 创建retrofit实例
     *
     * @param  serviceClass
     * @return
     */
    public static <S> S createService(Class<S> serviceClass) {
        // Passes null credentials, which the three-argument overload does not read.
        return createService(serviceClass, null, null);
    }

    /**
     * 设置签名  在执行createService实例时使用
     *
     * @param  dingdongSignXY
     */
    public static void setDingDongSignXY(String dingdongSignXY) {
        ServiceGenerator.dingdongSignXY = dingdongSignXY;
    }

    /**
     * 创建retrofit实例
     *
     * @param  serviceClass
     * @param  username
     * @param  password
     * @return
     */
    @Deprecated
    public static <S> S createService(Class<S> serviceClass, String username, String password) {

        // Only the first call builds the client and adds the interceptor. Later calls go straight
        // to create, whatever credentials they pass.
        if (retrofit == null) {
            ServiceGeneratorInterceptor interceptor = new ServiceGeneratorInterceptor();

            httpClient.addInterceptor(interceptor);

            // 拦截器集合万一出现空 删除处理
            List<Interceptor> interceptors = httpClient.interceptors();
            // Null entries are removed before build because OkHttp's client constructor throws
            // IllegalStateException on a null interceptor.
            if (interceptors.contains(null)) {
                for (int i = 0; i < interceptors.size(); i++) {
                    if (interceptors.get(i) == null) {
                        interceptors.remove(i);
                    }
                }
            }

            retrofit = builder.client(httpClient.build()).build();
        }

        return retrofit.create(serviceClass);
    }

    /**
     * The id argument is not read. The service comes from RetrofitManager's instance, not from
     * this class's Retrofit.
     */
    public static <S> S createService(Class<S> serviceClass, String id) {
        return RetrofitManager.getInstance().create(serviceClass);
    }
}
