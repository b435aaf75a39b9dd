/*
 * Wraps one interstitial ad for a scene ID, keeping the Activity passed in as its context. loadAd
 * starts an "interactionLoad" request. getCacheAndCallback accepts a cached entry only when its
 * b() is a g6, while useCacheAd takes any non-null entry. show then registers callbacks that
 * forward show, click and close events and passes the context to the ad's a(context).
 */
package com.sdk.export.interstitial;

import adsdk.g6;
import adsdk.p5;
import adsdk.t5;
import adsdk.u5;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.sdk.export.ad.YDBaseAd;

public class YDInterstitialAd extends YDBaseAd {

    private YDInterstitialAdListener mListener;

    public YDInterstitialAd(Activity context, String sceneId) {
        super(sceneId);
        this.context = context;
    }

    private void renderExpress(final Context context) {
        final g6 interactionAd = (g6) this.adBase;
        interactionAd.a(new g6.a_2() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                // After the listener is told, the base class records the show using the ad's a()
                // value; clicks follow the same order.
                onShow(interactionAd.a());
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                onClick(interactionAd.a());
            }

            @Override
            public void onAdClose() {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        // The callback is attached before a(context) is invoked, so events raised from that call
        // already reach the listener.
        interactionAd.a(context);
    }

    @Override
    public void loadAd() {
        // Off the main looper the request goes through p5.c; on the main looper it runs
        // immediately.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            p5.c(new Runnable() {
                @Override
                public void run() {
                    startRequest("interactionLoad");
                }
            });
        } else {
            startRequest("interactionLoad");
        }
    }

    @Override
    public void getCacheAndCallback() {
        this.cacheData = u5.a().a(mSceneId);
        // A missing entry, or one whose b() is not a g6, yields onLoadFail(-1, "no ad") and leaves
        // adBase unchanged.
        if (this.cacheData == null || (!(this.cacheData.b() instanceof g6))) {
            if (mListener != null) {
                mListener.onLoadFail(-1, "no ad");
            }
            return;
        }
        this.adBase = this.cacheData.b();
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    @Override
    public boolean isCacheDataValid(t5 cacheData) {
        return cacheData != null && cacheData.b() instanceof g6;
    }

    public void show(Context context) {
        // Calling this before a load step has set adBase returns silently.
        if (this.adBase == null) {
            return;
        }
        renderExpress(context);
    }

    @Override
    public void useCacheAd(t5 cacheData) {
        if (cacheData == null) {
            return;
        }
        this.cacheData = cacheData;
        this.adBase = this.cacheData.b();
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    public void setListener(YDInterstitialAdListener listener) {
        this.mListener = listener;
    }
}
