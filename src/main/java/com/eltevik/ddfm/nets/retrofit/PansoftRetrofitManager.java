/*
 * Deprecated singleton that holds no state besides its lazily created instance and simply hands
 * out the shared Retrofit from RetrofitManager.getInstance().
 */
package com.eltevik.ddfm.nets.retrofit;

import com.eltevik.ddfm.nets.RetrofitManager;

import retrofit2.Retrofit;

@Deprecated
public class PansoftRetrofitManager {

    public static volatile PansoftRetrofitManager instance;

    public static PansoftRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (PansoftRetrofitManager.class) {
                if (instance == null) {
                    instance = new PansoftRetrofitManager();
                }
            }
        }
        return instance;
    }
    public Retrofit getRetrofit() {
        return RetrofitManager.getInstance();
    }

}
