/* Stand-in for the Baidu ad SDK's BaiduNativeManager (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Loads answer on the main looper with one plain placeholder ad. */
public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);
        void onNativeFail(int code, String msg, NativeResponse ad);
        void onNoAd(int code, String msg, NativeResponse ad);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);
        void onNativeFail(int code, String msg, ExpressResponse ad);
        void onNoAd(int code, String msg, ExpressResponse ad);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    private final Context context;

    public BaiduNativeManager(Context context, String posId) { this.context = context; }

    /**
     * Always succeeds with one placeholder ad and ignores params, unlike the real SDK, which can
     * report onNativeFail or onNoAd.
     */
    public void loadFeedAd(RequestParameters params, FeedAdListener l) {
        List<NativeResponse> ads = new ArrayList<>();
        ads.add(new XAdNativeResponse());
        Placeholder.post(() -> l.onNativeLoad(ads));
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener l) {
        List<ExpressResponse> ads = new ArrayList<>();
        ads.add(new ExpressResponse(context));
        Placeholder.post(() -> l.onNativeLoad(ads));
    }
}
