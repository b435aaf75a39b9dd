/* Stand-in for the ad-mediation SDK's StatisticHttpListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.runnable.listener;

import android.os.Handler;

import com.jaldavan.sdk.core.http.listener.BaseHttpListener;

/** Hands a statistic request's outcome to onSuccess or notifyFailure through the given handler. */
public abstract class StatisticHttpListener extends BaseHttpListener {
    private final Handler handler;

    public StatisticHttpListener(Handler handler) {
        this.handler = handler;
    }

    public abstract void onSuccess();

    public abstract void notifyFailure(int errorCode, String error);

    @Override
    public void onResponseResult(String result) {
        if (handler != null) handler.post(this::onSuccess);
    }

    @Override
    public void onFailure(int code, String msg) {
        if (handler != null) handler.post(() -> notifyFailure(code, msg));
    }
}
