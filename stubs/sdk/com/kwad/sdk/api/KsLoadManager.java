/* Stand-in for the Kuaishou ad SDK's KsLoadManager (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/** Every load answers on the main looper with plain placeholder ads; nothing goes to a network. */
public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoResult(List<KsRewardVideoAd> ads);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    /**
     * No load here reads anything of the scene but adNum or ever calls onError, unlike the real
     * SDK, which requests ads for the scene's placement and reports failed loads through onError.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        KsAdSDK.post(() -> { l.onRequestResult(1); l.onSplashScreenAdLoad(new KsSplashScreenAd()); });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener l) {
        List<KsNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) ads.add(new KsNativeAd());
        KsAdSDK.post(() -> l.onNativeAdLoad(ads));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) ads.add(new KsFeedAd());
        KsAdSDK.post(() -> l.onFeedAdLoad(ads));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        List<KsDrawAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) ads.add(new KsDrawAd());
        KsAdSDK.post(() -> l.onDrawAdLoad(ads));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        List<KsInterstitialAd> ads = new ArrayList<>();
        ads.add(new KsInterstitialAd());
        KsAdSDK.post(() -> { l.onRequestResult(1); l.onInterstitialAdLoad(ads); });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        List<KsRewardVideoAd> ads = new ArrayList<>();
        ads.add(new KsRewardVideoAd());
        KsAdSDK.post(() -> { l.onRewardVideoResult(ads); l.onRewardVideoAdLoad(ads); });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        List<KsFullScreenVideoAd> ads = new ArrayList<>();
        ads.add(new KsFullScreenVideoAd());
        KsAdSDK.post(() -> { l.onFullScreenVideoResult(ads); l.onFullScreenVideoAdLoad(ads); });
    }
}
