/* Stand-in for the ad-mediation SDK's DrawVodAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodVideoListener;
import com.jaldavan.sdk.adapter.gdt.data.BaseAdInfo;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Draw video callbacks: each loaded native ad becomes a draw ad of the expected size; rendering binds it into its own container. */
public class DrawVodAdListener extends BaseAdListener<ADXiluDrawVodAdListener> implements NativeADUnifiedListener {
    private final int mWidth;
    private final int mHeight;
    private final List<DrawVodInfo> mAdInfos = new ArrayList<>();

    public DrawVodAdListener(int width, int height, String platformPosId, ADXiluDrawVodAdListener listener) {
        super(platformPosId, listener);
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads == null || ads.isEmpty()) {
            onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            return;
        }
        List<ADXiluDrawVodAdInfo> infos = new ArrayList<>();
        for (NativeUnifiedADData data : ads) {
            if (data == null) continue;
            DrawVodInfo info = new DrawVodInfo(this, data);
            mAdInfos.add(info);
            infos.add(info);
        }
        if (getAdListener() != null) getAdListener().onAdReceive(infos);
    }

    @Override
    public void onNoAD(AdError error) {
        if (error != null) onAdFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /** The placeholder ads play nothing, so there is nothing to resume. */
    public void resume() {
    }

    @Override
    public void release() {
        super.release();
        for (DrawVodInfo info : mAdInfos) info.release();
        mAdInfos.clear();
    }

    static class DrawVodInfo extends BaseAdInfo<ADXiluDrawVodAdListener, NativeUnifiedADData> implements ADXiluDrawVodAdInfo {
        private final DrawVodAdListener owner;
        private NativeAdContainer container;
        private ADXiluDrawVodVideoListener videoListener;

        DrawVodInfo(DrawVodAdListener owner, NativeUnifiedADData data) {
            super(owner.getPlatformPosId());
            this.owner = owner;
            setAdapterAdInfo(data);
        }

        @Override
        public View getMediaView(ViewGroup rootView) {
            if (container == null && rootView != null) {
                container = new NativeAdContainer(rootView.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(owner.mWidth, owner.mHeight));
            }
            return container;
        }

        @Override
        public void render(ViewGroup parentView) {
            if (parentView == null || !isReady()) return;
            View view = getMediaView(parentView);
            if (view.getParent() != parentView) {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                parentView.addView(view);
            }
            getAdapterAdInfo().bindAdToView(parentView.getContext(), container, new FrameLayout.LayoutParams(0, 0), Collections.singletonList(view));
            if (!hasShown() && owner.getAdListener() != null) {
                isShown = true;
                owner.getAdListener().onAdExpose(this);
            }
        }

        @Override
        public void setVideoListener(ADXiluDrawVodVideoListener listener) {
            videoListener = listener;
        }
    }
}
