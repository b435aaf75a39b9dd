/* Stand-in for the ad-mediation SDK's ADXiluBaseAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import android.view.View;
import android.view.ViewGroup;

/** Common state of an adapter's ad: platform, listener, the network's own ad object, price, shown flag. */
public abstract class ADXiluBaseAdInfo<T extends ADXiluAdListener, E> implements ADXiluAdInfo {
    private final String platform;
    private final String platformPosId;
    private final int platformIcon;
    private T adListener;
    private E adapterAdInfo;
    private double ecpm;
    private boolean released;
    protected boolean isShown;

    public ADXiluBaseAdInfo(String platform, String platformPosId, int platformIcon) {
        this.platform = platform;
        this.platformPosId = platformPosId;
        this.platformIcon = platformIcon;
    }

    public T getAdListener() {
        return adListener;
    }

    public void setAdListener(T adListener) {
        this.adListener = adListener;
    }

    public E getAdapterAdInfo() {
        return adapterAdInfo;
    }

    public void setAdapterAdInfo(E adapterAdInfo) {
        this.adapterAdInfo = adapterAdInfo;
    }

    public void setBidECPMCent(int cent) {
        ecpm = cent;
    }

    public void setBidECPMYuan(double yuan) {
        ecpm = yuan * 100;
    }

    public boolean hasShown() {
        return isShown;
    }

    public boolean hasExpired() {
        return false;
    }

    public boolean isReady() {
        return adapterAdInfo != null && !released;
    }

    public void registerCloseView(View closeView) {
        if (closeView != null) closeView.setOnClickListener(this::onCloseClick);
    }

    /** The network ad's own release, and the view callbacks: nothing unless the adapter's ad overrides them. */
    public void releaseAdapter() {
    }

    public void onAdContainerClick(View view) {
    }

    public void onActionClick(ViewGroup adContainer, View actionView) {
    }

    public void onCloseClick(View view) {
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public int getPlatformIcon() {
        return platformIcon;
    }

    @Override
    public String getPlatformPosId() {
        return platformPosId;
    }

    @Override
    public double getECPM() {
        return ecpm;
    }

    @Override
    public String getEcpmPrecision() {
        return "cent";
    }

    @Override
    public void release() {
        if (released) return;
        released = true;
        releaseAdapter();
        adListener = null;
        adapterAdInfo = null;
    }
}
