/* Stand-in for the Kuaishou ad SDK's KsNativeAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

/** A placeholder native image ad with empty texts; registering its views reports the show. */
public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }

    public String getAdDescription() { return ""; }
    public String getAppName() { return ""; }
    public String getProductName() { return ""; }
    public String getActionDescription() { return ""; }
    public String getAppIconUrl() { return null; }
    public String getCorporationName() { return ""; }
    public String getAppVersion() { return ""; }
    public String getPermissionInfoUrl() { return null; }
    public String getAppPrivacyUrl() { return null; }
    public String getIntroductionInfoUrl() { return null; }
    public long getAppPackageSize() { return 0; }
    /** 0: no download action. */
    public int getInteractionType() { return 0; }
    /** 0: an image ad, not a video. */
    public int getMaterialType() { return 0; }
    public List<KsImage> getImageList() { return new ArrayList<>(); }
    public KsImage getVideoCoverImage() { return null; }
    public View getVideoView(Context context, boolean autoPlay) { return new ImageView(context); }
    /**
     * The listener is dropped in this stub, so no download progress or install callback ever
     * arrives, unlike the real SDK.
     */
    public void setDownloadListener(KsAppDownloadListener l) { }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener l) {
        if (l == null) return;
        for (View v : clickViews) v.setOnClickListener(c -> l.onAdClicked(c, this));
        KsAdSDK.post(() -> l.onAdShow(this));
    }
}
