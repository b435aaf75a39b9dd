/*
 * Shows a native ad response from the platform SDK as an in-app notice dialog. showInnerNoticeAd
 * builds the dialog on the given activity, fills it with the response's image, title and
 * description, shows it, and then registers the dialog's container and click views with the SDK.
 * Unlike the other wrappers here, SDK callbacks are forwarded to the listener directly, without a
 * handler post. Any dismissal is reported as a close, with a manual one reported first as a skip.
 * releaseAdapter dismisses and drops the dialog.
 */
package com.jaldavan.sdk.adapter.bqt.data;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.jaldavan.sdk.ad.data.ADXiluInnerNoticeAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluNoticeListener2;
import com.jaldavan.sdk.ad.widget.dialog.ADXiluInnerNoticeThirdPartyAdDialog2;
import com.jaldavan.sdk.adapter.bqt.R;

public class InnerNoticeAdInfo extends BaseAdInfo<ADXiluInnerNoticeAdListener, NativeResponse> implements
        ADXiluInnerNoticeAdInfo, NativeResponse.AdInteractionListener {

    /**
     * The dialog is kept so that a click can release it and releaseAdapter can dismiss it. It is
     * null before the first show and after release.
     */
    private ADXiluInnerNoticeThirdPartyAdDialog2 mAdDialog;

    private boolean isShown;

    public InnerNoticeAdInfo(String mUnionAdId) {
        super(mUnionAdId);
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public void showInnerNoticeAd(@NonNull Activity mActivity) {
        if (mActivity == null || isReleased() || !isReady() || hasShown() || hasExpired() || getAdapterAdInfo() == null) {
            //如果mActivity为NULL，已经释放，或者已经过期，还没有准备好广告，或者已经展示过，或者广告没设置，不执行展示广告逻辑
            return;
        }
        isShown = true;

        //使用弹窗类展示Dialog
        mAdDialog = new ADXiluInnerNoticeThirdPartyAdDialog2(mActivity);
        // The two dismissal paths differ only in the extra onAdSkip, which a manual dismissal
        // reports before onAdClose.
        mAdDialog.setNotificationListener(new ADXiluNoticeListener2() {
            @Override
            public void onAutoDismiss() {
                //回调给媒体层，让媒体层选择关闭时所作的处理
                if (getAdListener() != null) {
                    getAdListener().onAdClose(InnerNoticeAdInfo.this);
                }
            }

            @Override
            public void onManuallyDismiss() {
                //手动关闭时先回调跳过，再回调关闭
                if (getAdListener() != null) {
                    getAdListener().onAdSkip(InnerNoticeAdInfo.this);
                    getAdListener().onAdClose(InnerNoticeAdInfo.this);
                }
            }
        });

        //用平台提供广告素材渲染Dialog
        mAdDialog.render(getAdapterAdInfo().getImageUrl(), getAdapterAdInfo().getTitle(), getAdapterAdInfo().getDesc(), R.drawable.adxilu_baidu_platform_icon);

        //展示Dialog
        mAdDialog.show();

        //注册广告接口
        if (getAdapterAdInfo() != null && mAdDialog != null) {
            // The dialog's container and every click view are registered with this object as the
            // listener. That is what routes SDK clicks and exposures to the methods below.
            getAdapterAdInfo().registerViewForInteraction(mAdDialog.getNoticeAdContainer(), mAdDialog.getClickViewListAll(), null, this);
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

    @Override
    public void onAdClick() {
        // The listener hears about the click before the dialog is released. The mAdDialog field
        // stays set, so releaseAdapter can still dismiss it.
        if (getAdListener() != null) {
            getAdListener().onAdClick(InnerNoticeAdInfo.this);
        }

        //释放弹窗类，防止内存泄露
        if (mAdDialog != null) {
            mAdDialog.release();
        }
    }

    @Override
    public void onADExposed() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(InnerNoticeAdInfo.this);
        }
    }

    @Override
    public void onADExposureFailed(int code) {
        // An exposure failure is reported through onAdFailed as an error carrying the SDK code and
        // a fixed message; this instance is not passed along.
        if (getAdListener() != null) {
            getAdListener().onAdFailed(new ADXiluError(code, "浮窗广告渲染失败"));
        }
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onAdUnionClick() {
        // A union click is reported as an ordinary click but, unlike onAdClick, it leaves the
        // dialog unreleased.
        if (getAdListener() != null) {
            getAdListener().onAdClick(InnerNoticeAdInfo.this);
        }
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();

        //关闭并释放弹窗类，防止内存泄露
        Dialog mAdDialog = this.mAdDialog;
        // The field is read into a local Dialog, dismissed and then cleared, so a second release
        // finds null and skips this step.
        if (mAdDialog != null) {
            mAdDialog.dismiss();
            this.mAdDialog = null;
        }
    }
}
