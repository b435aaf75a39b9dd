/*
 * Wraps a native ad for one scene that can be either an f6 or an h6. The load and cache steps
 * match the feed wrapper: a "nativeLoad" request is followed by getCacheAndCallback or useCacheAd,
 * which set adBase. render then draws the ad through one of two paths. The h6 case adds the
 * self-render calls: isSelfRender, getNativeAdData, bindAdViewIds, and the video and download
 * listener setters. Each of these returns nothing or does nothing unless adBase is already an h6,
 * so they only take effect after a load step.
 */
package com.sdk.export.selfrender;

import adsdk.e5;
import adsdk.f6;
import adsdk.h6;
import adsdk.k6;
import adsdk.l6;
import adsdk.m6;
import adsdk.n6;
import adsdk.p5;
import adsdk.t5;
import adsdk.u5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.export.ad.YDBaseAd;

import java.util.ArrayList;

public class YDNativeAd extends YDBaseAd {

    /**
     * The style codes are Strings, so they must be compared with equals rather than against ints.
     */
    public static final String AD_STYLE_SMALL_PIC = "0"; //小图模式
    public static final String AD_STYLE_BIG_PIC = "1"; //大图模式
    public static final String AD_STYLE_MULTIPLE_PIC = "2"; //组图模式
    public static final String AD_STYLE_VIDEO = "3"; //视频模式

    private YDNativeAdListener mListener;

    public YDNativeAd(Activity activity, String sceneId) {
        super(sceneId);
        this.context = e5.a();
    }

    /**
     * The f6 path forwards render results, shows and clicks, and reports a selection from the
     * h6.a_2 callback as onAdClose.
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
                // The base class is told of the click before the listener, the opposite of the
                // show order above.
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
        // The view is read before posting, and onRenderSuccess is delivered via p5.a with a 0
        // argument rather than inline.
        final View view = h6Ad.d();
        p5.a(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(view);
            }
        }, 0);
    }

    public boolean isSelfRender() {
        // Returns true only for an h6 adBase; an f6 ad or no loaded ad gives false.
        return adBase != null && adBase instanceof h6;
    }

    public l6 getNativeAdData() {
        // For an f6 or a null adBase this returns null, so callers must check before reading
        // fields.
        if (this.adBase instanceof h6) {
            h6 ad = (h6) this.adBase;
            return ad.c();
        }
        return null;
    }

    @Override
    public void loadAd() {

        // Off the main looper the load is handed to p5.c; on it, startRequest runs immediately.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            p5.c(new Runnable() {
                @Override
                public void run() {
                    startRequest("nativeLoad");
                }
            });
        } else {
            startRequest("nativeLoad");
        }
    }

    @Override
    public void getCacheAndCallback() {
        cacheData = u5.a().a(mSceneId);
        // A missing entry or a wrong type gives onLoadFail(-1, "no ad"), keeping the old adBase
        // but the new cacheData.
        if (cacheData == null || (!(cacheData.b() instanceof f6) && !(cacheData.b() instanceof h6))) {
            if (mListener != null) {
                mListener.onLoadFail(-1, "no ad");
            }
            return;
        }
        adBase = cacheData.b();
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    @Override
    public boolean isCacheDataValid(t5 cacheData) {
        return cacheData != null && (cacheData.b() instanceof f6 || cacheData.b() instanceof h6);
    }

    public void render(Context context) {
        // Before a load step sets adBase this returns silently; an adBase that is neither f6 nor
        // h6 also renders nothing.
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
        // Any non-null t5 is accepted without the type check that getCacheAndCallback applies.
        if (cacheData == null) {
            return;
        }
        this.cacheData = cacheData;
        this.adBase = this.cacheData.b();
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    public void bindAdViewIds(m6 ids) {
        // Does nothing unless adBase is an h6; ids itself is dereferenced without a null check, so
        // it must not be null.
        if (adBase instanceof h6) {
            ViewGroup container = ids.b;
            if (container == null) {
                return;
            }
            h6 h6Ad = (h6) adBase;
            FrameLayout targetView = null;
            // targetView is set only when the view found under id ids.h is a FrameLayout. For
            // example, if that id resolves to a LinearLayout, or to nothing at all, null is passed
            // on as targetView.
            View adLayout = container.findViewById(ids.h);
            if (adLayout instanceof FrameLayout)
                targetView = (FrameLayout) adLayout;
            // The lookup can return null, and dislikeView is then passed along as null.
            View dislikeView = container.findViewById(ids.n);
            // 可点击区域的集合
            final ArrayList<View> interactionViewList = new ArrayList<View>();
            // The container always goes first in the list, so the list holds one or two views: the
            // container, plus the ids.e view when it is found.
            interactionViewList.add(ids.b);
            View clickView = container.findViewById(ids.e);
            if (clickView != null) {
                interactionViewList.add(clickView);
            }

            // Both a() overloads receive the same container, targetView, list and dislikeView;
            // only the first also gets ids itself.
            h6Ad.a(ids, ids.b, targetView, interactionViewList, dislikeView);
            h6Ad.a(ids.b, targetView, interactionViewList, dislikeView);

        }
    }

    public void setListener(YDNativeAdListener listener) {
        this.mListener = listener;
    }

    public void setVideoListener(final n6 videoListener) {
        // Ignored when the listener is null or adBase is not yet an h6, so call it after loading.
        if (adBase instanceof h6 && videoListener != null) {
            h6 h6ad = (h6) adBase;
            h6ad.a(videoListener);
        }
    }

    /**
     * Only start, finished, failed and canceled reach downloadListener. The progress, paused,
     * continued and installed events from k6 are not passed on.
     */
    public void setAdDownloadListener(final YDAdDownloadListener downloadListener) {
        if (adBase instanceof h6 && downloadListener != null) {
            h6 h6Ad = (h6) adBase;
            k6 listener = new k6() {
                @Override
                public void onDownloadProgress(int progress) {

                }

                @Override
                public void onDownloadPaused() {

                }

                public void onDownloadContinued() {

                }

                @Override
                public void onDownloadCanceled() {
                    downloadListener.onDownloadCanceled();
                }

                @Override
                public void onDownloadFailed(Bundle extras) {
                    downloadListener.onDownloadFailed(extras);
                }

                @Override
                public void onApkInstalled(String pkgName, Bundle extras) {

                }

                @Override
                public void onDownloadFinished() {
                    downloadListener.onDownloadFinished();
                }

                @Override
                public void onDownloadStart() {
                    downloadListener.onDownloadStart();
                }
            };
            // The adapter is attached only when adBase is an h6 and downloadListener is non-null;
            // otherwise the call does nothing.
            h6Ad.a(listener);
        }
    }
}
