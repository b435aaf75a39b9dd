/*
 * Wraps a loaded KsNativeAd as a banner. showBanner builds a BannerLeftPicView at the
 * constructor's width and height and fills it with an image URL, a title and the ad description
 * taken from the native ad. It then registers that view with the ad object, passing this class as
 * the interaction listener. Clicks and exposures from the ad object reach the
 * ADXiluBannerAdListener as onAdClick and onAdExpose, and the view's close button reports
 * onAdClose. The shown flag makes showBanner work at most once per instance.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsNativeAd;
import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluSingleClickListener;
import com.jaldavan.sdk.adapter.ks.widget.BannerLeftPicView;
import com.jaldavan.sdk.util.ADXiluViewUtil;

public class BannerAdInfo extends BaseAdInfo<ADXiluBannerAdListener, KsNativeAd> implements
        ADXiluBannerAdInfo, KsNativeAd.AdInteractionListener {
    /**
     * Used both to construct the BannerLeftPicView and for the LayoutParams it is added with, so
     * the banner's size comes only from the constructor and not from the host container.
     */
    private int width;
    private int height;
    /**
     * Set once showBanner passes its guards and never reset, so a later showBanner call does
     * nothing.
     */
    private boolean shown;

    public BannerAdInfo(String posId, int width, int height) {
        super(posId);
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // Each guard returns silently with no listener callback, so a caller is not told when the
        // banner is not displayed.
        if (viewGroup == null) return;
        if (isReleased()) return;
        if (!isReady()) return;
        if (getAdapterAdInfo() ==null) return;
        if(hasShown()) return;
        if (hasExpired()) return;
        shown = true;
        // Clears whatever the host container held, so the banner replaces earlier content rather
        // than stacking on it.
        viewGroup.removeAllViews();
        BannerLeftPicView container = new BannerLeftPicView(viewGroup.getContext(), width, height);
        container.setData(getImageUrl(), getTitle(), getAdapterAdInfo().getAdDescription());
        container.setCloseListener(new ADXiluSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getAdListener() != null) {
                    getAdListener().onAdClose(BannerAdInfo.this);
                }
            }
        });
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(width, height);
        ADXiluViewUtil.addAdViewToAdContainer(viewGroup, container, containerParams);

        // Registration comes last, once the container is in the host; the ad object then reports
        // clicks on the click views and exposure through onAdClicked and onAdShow below.
        getAdapterAdInfo().registerViewForInteraction(
                container.getViewGroup(), container.getClickViewList(), this);
    }

    /**
     * Falls back in order: product name, then app name, then the description, which may itself be
     * empty. For example, an empty product name and an app name of "Foo" give "Foo".
     */
    private String getTitle() {
        if (getAdapterAdInfo() == null) return "";
        if (!TextUtils.isEmpty(getAdapterAdInfo().getProductName()))
            return getAdapterAdInfo().getProductName();
        if (!TextUtils.isEmpty(getAdapterAdInfo().getAppName()))
            return getAdapterAdInfo().getAppName();
        return getAdapterAdInfo().getAdDescription();
    }

    /**
     * Picks the first image of the image list, else the app icon URL, else the video cover URL,
     * else null. For example, with an empty image list and an icon URL present, the icon URL is
     * returned.
     */
    private String getImageUrl() {
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getImageList() != null && getAdapterAdInfo().getImageList().size() > 0) {
            return getAdapterAdInfo().getImageList().get(0).getImageUrl();
        } else if (getAdapterAdInfo() != null && !TextUtils.isEmpty(getAdapterAdInfo().getAppIconUrl())) {
            return getAdapterAdInfo().getAppIconUrl();
        } else if (getAdapterAdInfo() != null && getAdapterAdInfo().getVideoCoverImage() != null
                && !TextUtils.isEmpty(getAdapterAdInfo().getVideoCoverImage().getImageUrl())) {
            return getAdapterAdInfo().getVideoCoverImage().getImageUrl();
        }
        return null;
    }

    /**
     * Constant, so the expiry guard in showBanner never blocks; isReady below does the same for
     * the readiness guard.
     */
    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        if (getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    /**
     * Runs the base release, then hands null to setAdapterAdInfo so this wrapper stops using the
     * native ad object.
     */
    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        setAdapterAdInfo(null);
    }
}
