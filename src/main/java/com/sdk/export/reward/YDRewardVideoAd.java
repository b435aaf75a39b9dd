/*
 * Wraps one reward video ad for a scene ID. After a "rewardVideoLoad" request, a cached entry is
 * accepted only if its b() is an i6 or a g6. show dispatches on that type: an i6 goes through
 * renderExpress, which also forwards video completion and valid rewards, and a g6 goes through
 * renderFullScreenVideo, which forwards only show, click and close. Both paths report shows and
 * clicks to the base class after notifying the listener.
 */
package com.sdk.export.reward;

import adsdk.g6;
import adsdk.i6;
import adsdk.p5;
import adsdk.t5;
import adsdk.u5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.sdk.export.ad.YDBaseAd;

public class YDRewardVideoAd extends YDBaseAd {

    private YDRewardVideoAdListener mListener;

    public YDRewardVideoAd(Activity context, String sceneId) {
        super(sceneId);
        this.context = context;
    }

    private void renderExpress(final Context context) {
        final i6 rewardVideoAd = (i6) this.adBase;
        // The i6 callback set is wider than the g6 one used below; only the show, click, close,
        // complete and reward events reach the listener.
        rewardVideoAd.a(new i6.a_2() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                onShow(rewardVideoAd.a());
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                onClick(rewardVideoAd.a());
            }

            @Override
            public void onAdClose() {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onVideoComplete() {
                if (mListener != null) {
                    mListener.onVideoComplete();
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extra) {
                // A reward is forwarded only when isRewardValid is true; rewardType and extra are
                // not passed on, so a false flag produces no callback at all.
                if (mListener != null && isRewardValid) {
                    mListener.onReward(null);
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // The callbacks are registered before a(context), so they are in place for anything it
        // reports.
        rewardVideoAd.a(context);
    }

    private void renderFullScreenVideo(final Context context) {
        final g6 interactionAd = (g6) this.adBase;
        interactionAd.a(new g6.a_2() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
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
        // The same g6.a_2 forwarding shape as the interstitial wrapper is used, so a g6 here gives
        // no onVideoComplete or onReward events.
        interactionAd.a(context);
    }

    @Override
    public void loadAd() {
        // Off the main looper the request is handed to p5.c; otherwise startRequest runs in place.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            p5.c(new Runnable() {
                @Override
                public void run() {
                    startRequest("rewardVideoLoad");
                }
            });
        } else {
            startRequest("rewardVideoLoad");
        }
    }

    @Override
    public void getCacheAndCallback() {
        this.cacheData = u5.a().a(mSceneId);
        // Entries whose b() is neither i6 nor g6 give onLoadFail(-1, "no ad"); cacheData is
        // replaced even then, while adBase is not.
        if (this.cacheData == null || (!(this.cacheData.b() instanceof i6) && !(this.cacheData.b() instanceof g6))) {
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
        return cacheData != null && (cacheData.b() instanceof i6 || cacheData.b() instanceof g6);
    }

    public void show(Context context) {
        if (this.adBase == null) {
            return;
        }
        // An adBase of any other type, which useCacheAd can store because it has no type check,
        // matches neither branch and nothing is shown.
        if (this.adBase instanceof i6) {
            renderExpress(context);
        } else if (this.adBase instanceof g6) {
            renderFullScreenVideo(context);
        }
    }

    @Override
    public void useCacheAd(t5 cacheData) {
        // Only null is rejected here, silently and with no callback.
        if (cacheData == null) {
            return;
        }
        this.cacheData = cacheData;
        this.adBase = this.cacheData.b();
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    public void setListener(YDRewardVideoAdListener listener) {
        this.mListener = listener;
    }
}
