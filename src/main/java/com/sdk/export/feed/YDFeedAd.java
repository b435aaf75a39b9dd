/*
 * Wraps one feed ad for a scene ID. loadAd starts a "feedLoad" request, and then
 * getCacheAndCallback or useCacheAd copies the result into cacheData and adBase and reports
 * success or failure. render then takes one of two paths, chosen by the runtime type of adBase: an
 * f6 goes through renderExpress and an h6 through renderNative. Both paths forward show, click,
 * render and close events to the single listener. Each callback reads mListener at the moment it
 * fires, so setListener may come before or after loading.
 */
package com.sdk.export.feed;

import adsdk.e5;
import adsdk.f6;
import adsdk.h6;
import adsdk.h8;
import adsdk.p5;
import adsdk.t5;
import adsdk.u5;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.sdk.export.ad.YDBaseAd;

public class YDFeedAd extends YDBaseAd {

    /**
     * Stays null until setListener is called; every forwarding path checks it first, so without a
     * listener events are simply not delivered.
     */
    private YDFeedAdListener mListener;

    public YDFeedAd(Activity activity, String sceneId) {
        super(sceneId);
        this.context = e5.a();
    }


    /**
     * The f6.a_2 callback is attached before b(context) runs, so anything reported during that
     * call already has a receiver; the h6.a_2 callback is attached only afterwards.
     */
    private void renderExpress(final Context context) {
        final f6 feedExpressAd = (f6) this.adBase;
        feedExpressAd.a(new f6.a_2() {
            @Override
            public void onRenderSuccess(View view) {
                if (mListener != null) {
                    mListener.onRenderSuccess(view);
                }
            }

            @Override
            public void onRenderFail(int code, String msg) {
                if (mListener != null) {
                    mListener.onRenderFail(null);
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                // The listener is told first, then the base class records the show, passing the
                // ad's a() value.
                onShow(feedExpressAd.a());
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                onClick(feedExpressAd.a());
            }
        });
        feedExpressAd.b(context);
        feedExpressAd.a(new h6.a_2() {
            @Override
            public void onShow() {

            }

            // A selection reported here reaches the app as onAdClose; onShow and onCancel forward
            // nothing.
            @Override
            public void onSelected(int position, String value) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void renderNative(final Context context) {
        final h6 h6Ad = (h6) adBase;
        h6Ad.a(new h6.b_2() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                onShow(h6Ad.a());
            }

            @Override
            public void onAdClick() {
                // On this path the base class hears about the click before the listener does, the
                // reverse of the order used for shows.
                onClick(h6Ad.a());
                if (mListener != null) {
                    mListener.onAdClick();
                }
            }
        });
        h6Ad.a(new h6.a_2() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        h8.a(context, h6Ad.a(), h6Ad, 13);
        // The view is read from d() before the lambda is built, and onRenderSuccess is delivered
        // through p5.a with a 0 argument instead of being called directly.
        final View view = h6Ad.d();
        p5.a(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(view);
            }
        }, 0);
    }

    @Override
    public void loadAd() {
        // Off the main looper the request is handed to p5.c instead of running here; on the main
        // looper startRequest runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            p5.c(new Runnable() {
                @Override
                public void run() {
                    startRequest("feedLoad");
                }
            });
        } else {
            startRequest("feedLoad");
        }
    }

    @Override
    public void getCacheAndCallback() {
        this.cacheData = u5.a().a(mSceneId);
        // Anything other than an f6 or h6 counts as no ad and gives onLoadFail(-1, "no ad"). In
        // that case adBase keeps its old value, but cacheData has already been overwritten.
        if (this.cacheData == null || (!(this.cacheData.b() instanceof f6) && !(this.cacheData.b() instanceof h6))) {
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
        return cacheData != null && (cacheData.b() instanceof f6 || cacheData.b() instanceof h6);
    }

    public void render(Context context) {
        if (this.adBase == null) {
            return;
        }
        if (this.adBase instanceof f6) {
            renderExpress(context);
        } else if (this.adBase instanceof h6) {
            renderNative(context);
        }
    }

    @Override
    public void useCacheAd(t5 cacheData) {
        // There is no type check here, unlike getCacheAndCallback: any non-null t5 is taken and
        // onLoadSuccess fires, while null is ignored with no callback. If adBase then holds
        // neither an f6 nor an h6, render falls through both branches and does nothing.
        if (cacheData == null) {
            return;
        }
        this.cacheData = cacheData;
        this.adBase = this.cacheData.b();
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    public void setListener(YDFeedAdListener listener) {
        this.mListener = listener;
    }
}
