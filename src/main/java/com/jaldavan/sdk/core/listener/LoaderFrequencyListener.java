/*
 * Turns a frequency-control finish signal into an ad load: the constructor captures a looper,
 * position info and count, onFinish passes them to the subclass's loadWithFrequency, and release
 * detaches them.
 */
package com.jaldavan.sdk.core.listener;

import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.core.base.IBaseAdLoadLooper;
import com.jaldavan.sdk.core.frequency.FrequencyManager;

import java.lang.ref.WeakReference;

/**
 * 广告加载器监听频控结束的类的父类
 * 用来加载频控执行完毕后回调触发广告加载
 *
 * @see LoaderFrequencyListener
 * @see LoaderInitListener
 */
public abstract class LoaderFrequencyListener<T extends IBaseAdLoadLooper> implements FrequencyManager.FinishListener, IBaseRelease {
    /**
     * Weak references, so get() may yield null once the looper or position info has been
     * collected, and loadWithFrequency must accept null arguments.
     */
    private WeakReference<T> mLoadLooperRef;
    private WeakReference<IBasePosInfo> mPosInfoRef;
    private int mCount;

    public LoaderFrequencyListener(T adLoadLooper,IBasePosInfo posInfo,int count) {
        this.mLoadLooperRef = new WeakReference<>(adLoadLooper);
        this.mPosInfoRef = new WeakReference<>(posInfo);
        this.mCount = count;
    }

    @Override
    public void onFinish() {
        // These are null only after release, which makes onFinish a no-op.
        if (mLoadLooperRef != null && mPosInfoRef != null){
            loadWithFrequency(mLoadLooperRef.get(), mPosInfoRef.get(), mCount);
        }
    }

    @Override
    public void release() {
        mLoadLooperRef = null;
        mPosInfoRef = null;
    }

    public abstract void loadWithFrequency(T  adLoadLooper, IBasePosInfo posInfo,int count);
}
