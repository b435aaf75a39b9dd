/* Stand-in for the ad-mediation SDK's ADXiluSplashAd (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.util.ADXiluViewUtil;
import android.app.Activity;
import com.jaldavan.sdk.core.base.BaseXiluAd;
import android.widget.FrameLayout;
import android.view.Gravity;
import android.widget.TextView;
import android.view.ViewGroup;

/** Splash ad: loads a local placeholder, shows it in the given container and closes after its countdown or a skip. */
public class ADXiluSplashAd extends BaseXiluAd<ADXiluSplashAdListener> {
    private ADXiluExtraParams localExtraParams;
    private ADXiluSplashAdContainer container;
    private TextView skipView;
    private long countDownMillis = 5000;
    private boolean autoSkip;
    private boolean allowCustomSkipView;
    private boolean immersive;
    private String onlySupportPlatform;
    private PlaceholderAdInfo adInfo;
    private boolean shown;

    public ADXiluSplashAd(Activity activity) {
        super(activity);
        setTimeout(5000);
    }

    public ADXiluExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    public void setLocalExtraParams(ADXiluExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setSkipView(TextView skipView, int countDownMillis) {
        this.skipView = skipView;
        this.countDownMillis = countDownMillis;
    }

    public int getSkipViewType() {
        return skipView != null ? 1 : 0;
    }

    public void setOnlySupportPlatform(String platform) {
        this.onlySupportPlatform = platform;
    }

    public void setAutoSkip(boolean autoSkip) {
        this.autoSkip = autoSkip;
    }

    public void setAllowCustomSkipView(boolean allow) {
        this.allowCustomSkipView = allow;
    }

    @Override
    public ADXiluSplashAdContainer getContainer() {
        return container;
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    /** Loads without showing: the placeholder is handed to onAdReceive on the main thread. */
    public void loadOnly(String posId) {
        if (getActivity() != null && container == null) {
            container = new ADXiluSplashAdContainer(getActivity());
            container.setPosId(posId);
        }
        mHandler.post(() -> {
            if (isReleased() || getListener() == null) return;
            adInfo = new PlaceholderAdInfo();
            getListener().onAdReceive(adInfo);
        });
    }

    @Override
    public void loadAd(String posId, int count) {
        loadOnly(posId);
    }

    /** Shows the loaded placeholder once; before loading completes it does nothing. */
    public void showSplash(ViewGroup parent) {
        if (isReleased() || adInfo == null || shown || parent == null || container == null) return;
        shown = true;
        TextView text = new TextView(parent.getContext());
        text.setText("AD");
        text.setGravity(Gravity.CENTER);
        container.removeAllViews();
        container.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ADXiluViewUtil.removeSelfFromParent(container);
        parent.removeAllViews();
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getListener() != null) getListener().onAdExpose(adInfo);
        if (skipView != null) {
            skipView.setOnClickListener(v -> {
                if (getListener() != null) getListener().onAdSkip(adInfo);
                close();
            });
        }
        container.setOnClickListener(v -> {
            if (getListener() != null) getListener().onAdClick(adInfo);
        });
        tick(countDownMillis);
    }

    private void tick(long left) {
        if (isReleased() || adInfo == null || adInfo.isReleased()) return;
        if (getListener() != null) getListener().onADTick(left);
        if (skipView != null) skipView.setText(String.valueOf(Math.max(0, left / 1000)));
        if (left <= 0) {
            close();
            return;
        }
        mHandler.postDelayed(() -> tick(left - 1000), Math.min(1000, left));
    }

    private void close() {
        if (adInfo == null || adInfo.isReleased()) return;
        ADXiluAdInfo info = adInfo;
        ADXiluSplashAdListener listener = getListener();
        adInfo.release();
        mHandler.removeCallbacksAndMessages(null);
        if (listener != null) listener.onAdClose(info);
    }

    @Override
    public void release() {
        if (adInfo != null) adInfo.release();
        if (container != null) ADXiluViewUtil.removeSelfFromParent(container);
        super.release();
    }

    /** The local placeholder ad. */
    private static class PlaceholderAdInfo implements ADXiluSplashAdInfo {
        private boolean released;

        @Override
        public boolean isReleased() {
            return released;
        }

        @Override
        public String getPlatform() {
            return "local";
        }

        @Override
        public int getPlatformIcon() {
            return 0;
        }

        @Override
        public String getPlatformPosId() {
            return "";
        }

        @Override
        public double getECPM() {
            return 0;
        }

        @Override
        public String getEcpmPrecision() {
            return "";
        }

        @Override
        public void showSplash(ADXiluSplashAdContainer container) {
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
