/*
 * Wraps a native ad response from the platform SDK as a one-shot banner. showBanner builds a
 * BannerLeftPicView from the response's image, title and description, sizes it to the width and
 * height given to the constructor, adds it to the caller's container, and registers it with the
 * SDK for click and exposure tracking. The SDK then calls this object back as its interaction
 * listener, and those calls are reposted to the main thread before they reach the ad listener.
 * releaseAdapter drops the response and the handler, after which late SDK callbacks are ignored.
 */
package com.jaldavan.sdk.adapter.bqt.data;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluSingleClickListener;
import com.jaldavan.sdk.adapter.bqt.widget.BannerLeftPicView;
import com.jaldavan.sdk.util.ADXiluViewUtil;

public class BannerAdInfo2 extends BaseAdInfo<ADXiluBannerAdListener, XAdNativeResponse> implements
        ADXiluBannerAdInfo, NativeResponse.AdInteractionListener {

    // 展示尺寸
    private int mWidth, mHeight;
    // 展示标志
    private boolean isShown;

    /**
     * Main-looper handler that moves SDK callbacks onto the UI thread. releaseAdapter sets it to
     * null, and every callback checks for that before posting.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BannerAdInfo2(String mUnionAdId, int width, int height) {
        super(mUnionAdId);
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void showBanner(ViewGroup mAdContainer) {
        // If any check fails, showBanner does nothing, so a second call after a successful show is
        // ignored.
        if (mAdContainer == null || isReleased() || !isReady() || getAdapterAdInfo() == null || hasShown() || hasExpired()) {
            //如果container为NULL，已经释放，或者还没有准备好广告，或者广告没设置，或者已经展示过，或者已经过期，那么不执行展示广告逻辑
            return;
        }
        // The flag is set before the view is built, so even if a later step throws, this banner is
        // never shown twice.
        isShown = true;

        //先将container中现有的View清空
        mAdContainer.removeAllViews();

        //新创建一个View用来展示图片、标题和描述信息
        final BannerLeftPicView view = new BannerLeftPicView(mAdContainer.getContext(), mWidth, mHeight);
        view.setData(getAdapterAdInfo().getImageUrl(), getAdapterAdInfo().getTitle(), getAdapterAdInfo().getDesc());
        // A view click already arrives on the UI thread, so the close is reported directly instead
        // of being posted through the handler.
        view.setCloseListener(new ADXiluSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getAdListener() != null) {
                    getAdListener().onAdClose(BannerAdInfo2.this);
                }
            }
        });

        //将View添加到广告容器mAdContainer中
        ADXiluViewUtil.addAdViewToAdContainer(mAdContainer, view, new ViewGroup.LayoutParams(mWidth, mHeight));

        //注册广告接口
        getAdapterAdInfo().registerViewForInteraction(mAdContainer, view.getClickViewList(), null, this);
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        // Once the response is cleared, getAdapterAdInfo() returns null, so any later showBanner
        // call returns at the guard.
        setAdapterAdInfo(null);

        if(mHandler != null) {
            // Pending posts are dropped, so no click or expose callback fires after release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    /**
     * These are fixed values: the ad never expires and is always ready. Only the container, the
     * release state, the response and the shown flag can stop a show.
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
    public void onAdClick() {
        //UI线程回调
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClick(BannerAdInfo2.this);
                    }
                }
            });
        }
    }

    @Override
    public void onADExposed() {
        //UI线程回调
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdExpose(BannerAdInfo2.this);
                    }
                }
            });
        }
    }

    @Override
    public void onADExposureFailed(int code) {
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onAdUnionClick() {

    }
}
