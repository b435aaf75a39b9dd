/*
 * Shows a KsNativeAd inside an in-app notice dialog. showInnerNoticeAd creates the dialog, renders
 * it with the first valid image URL, app name, description, platform icon and an action label, and
 * registers the dialog's container for click and exposure tracking before showing it. Dismiss
 * callbacks from the dialog and interaction callbacks from the ad object are forwarded to the
 * ADXiluInnerNoticeAdListener. adDialog is shared between showing, the dismiss callbacks and
 * releaseAdapter. The isShown flag allows only one show per instance.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.data.ADXiluInnerNoticeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluNoticeListener2;
import com.jaldavan.sdk.ad.widget.dialog.ADXiluInnerNoticeThirdPartyAdDialog2;
import com.jaldavan.sdk.ad.widget.notice.ADXiluNoticeAdContainer2;
import com.jaldavan.sdk.adapter.ks.R;

import java.util.ArrayList;
import java.util.List;

public class InnerNoticeAdInfo extends BaseAdInfo<ADXiluInnerNoticeAdListener, KsNativeAd> implements
        ADXiluInnerNoticeAdInfo {
    /**
     * Cache of valid image URLs, filled lazily by getImageUrlList and cleared and set to null on
     * release.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private ADXiluInnerNoticeThirdPartyAdDialog2 adDialog;
    private ADXiluNoticeAdContainer2 container;
    private boolean isShown;
    private int state = 1;

    public InnerNoticeAdInfo(String posId) {
        super(posId);
    }

    @Override
    public void showInnerNoticeAd(@NonNull Activity activity) {
        if(activity==null) return;
        if (isReleased()) return;
        if (!isReady()) return;
        if(hasShown()) return;
        if (hasExpired()) return;
        if (getAdapterAdInfo() == null) return;
        // Marked shown before the dialog is built, so even a show that later fails cannot be
        // retried on this instance.
        this.isShown = true;
        adDialog = new ADXiluInnerNoticeThirdPartyAdDialog2(activity);
        container = adDialog.getNoticeAdContainer();
        // An automatic dismiss reports onAdClose only; a manual dismiss reports onAdSkip and then
        // onAdClose. Both then dismiss the dialog and drop its reference.
        adDialog.setNotificationListener(new ADXiluNoticeListener2() {
            @Override
            public void onAutoDismiss() {
                if (getAdListener() != null) {
                    getAdListener().onAdClose(InnerNoticeAdInfo.this);
                }
                dismissDialog();
            }

            @Override
            public void onManuallyDismiss() {
                if (getAdListener() != null) {
                    getAdListener().onAdSkip(InnerNoticeAdInfo.this);
                    getAdListener().onAdClose(InnerNoticeAdInfo.this);
                }
                dismissDialog();
            }
        });

        ADXiluSdk.getInstance().isDarkMode();
        // The label argument follows getActionType: a value of 2 selects the first label, anything
        // else selects the second.
        adDialog.render(getImageUrl(), getAdapterAdInfo().getAppName(),
                getAdapterAdInfo().getAdDescription(),
                R.drawable.adxilu_kuaishou_platform_icon,
                getActionType() == 2 ? "立即下载" : "查看详情");

        // With no container, nothing is registered and the dialog is still shown, but no click or
        // exposure callbacks can arrive.
        if (container != null) {
            List<View> clickList = new ArrayList<>();
            if (!adDialog.getClickViewList().isEmpty()) {
                clickList.addAll(adDialog.getClickViewList());
            }
            // The container is added after the dialog's own click views, so taps anywhere on the
            // notice count as ad clicks.
            clickList.add(container);
            getAdapterAdInfo().registerViewForInteraction(container, clickList, new KsNativeAd.AdInteractionListener() {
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
                        getAdListener().onAdClick(InnerNoticeAdInfo.this);
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    if (getAdListener() != null) {
                        getAdListener().onAdExpose(InnerNoticeAdInfo.this);
                    }
                }
            });
        }
        // Shown only after registration, so the ad object is already tracking the container when
        // it becomes visible.
        adDialog.show();
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    // 2 when the ad is a download ad, otherwise -1
    public int getActionType() {
        return getAdapterAdInfo() != null
                && getAdapterAdInfo().getInteractionType() == 1 ? 2 : -1;
    }

    public String getImageUrl() {
        List<String> imageUrls = getImageUrlList();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            return imageUrls.get(0);
        }
        return null;
    }

    /**
     * The list is rebuilt only while the cache is empty, and null or invalid images are skipped.
     * For example, three images with an invalid second one give two URLs, and getImageUrl returns
     * the first. If every image is invalid, the cache stays empty and each call scans again; after
     * release this returns null, which getImageUrl treats as no image.
     */
    public List<String> getImageUrlList() {
        if (getAdapterAdInfo() != null && getAdapterAdInfo().getImageList() != null && getAdapterAdInfo().getImageList().size() > 0) {
            if (imageUrlList != null && imageUrlList.isEmpty()) {
                List<KsImage> imgList = getAdapterAdInfo().getImageList();
                for (int i = 0; i < imgList.size(); i++) {
                    KsImage image = imgList.get(i);
                    if (image != null && image.isValid()) {
                        imageUrlList.add(image.getImageUrl());
                    }
                }
            }
        }
        return imageUrlList;
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        dismissDialog();
        if (getAdapterAdInfo() != null) {
            getAdapterAdInfo().setDownloadListener(null);
            setAdapterAdInfo(null);
        }
        if (imageUrlList != null) {
            imageUrlList.clear();
            imageUrlList = null;
        }
    }

    /**
     * Safe to call repeatedly: it dismisses the dialog and nulls the reference, so later calls do
     * nothing.
     */
    private void dismissDialog() {
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
