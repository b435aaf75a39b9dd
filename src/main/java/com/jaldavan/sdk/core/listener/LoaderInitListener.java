/*
 * Defers an ad load until a vendor init finishes: initFinished forwards the weakly held looper,
 * the position id and the count to onInitSuccess, unless release has cleared the reference first.
 */
package com.jaldavan.sdk.core.listener;

import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.core.base.IBaseAdLoadLooper;

import java.lang.ref.WeakReference;

/**
 * 广告加载器监听厂商是否初始化的类的父类
 * 用来加载加载器，以及触发广告加载
 *
 * @see LoaderFrequencyListener
 * @see LoaderInitListener
 */
public abstract class LoaderInitListener<T extends IBaseAdLoadLooper> implements InitListener, IBaseRelease {
    /**
     * The looper is weakly held, so onInitSuccess may get null; posId and count stay strongly
     * held.
     */
    private WeakReference<T> loadLooperRef;
    private String posId;
    private int count;

    public LoaderInitListener(T adLoadLooper,String posId,int count) {
        this.loadLooperRef = new WeakReference<>(adLoadLooper);
        this.posId = posId;
        this.count = count;
    }

    @Override
    public void initFinished() {
        if (loadLooperRef != null) {
            onInitSuccess(loadLooperRef.get(), posId, count);
        }
    }

    @Override
    public void release() {
        loadLooperRef = null;
    }
    /**
     * 初始化成功后回调
     */
    public abstract void onInitSuccess(T  adLoadLooper,String posId,int count);
}
