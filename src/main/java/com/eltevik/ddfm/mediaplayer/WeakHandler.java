/*
 * Handler base that holds its owner weakly; getOwner returns null once the owner is collected.
 */
package com.eltevik.ddfm.mediaplayer;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有所有者，避免内存泄漏
 */

public abstract class WeakHandler<T> extends Handler {
    public WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        this.mOwner = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return mOwner.get();
    }
}
