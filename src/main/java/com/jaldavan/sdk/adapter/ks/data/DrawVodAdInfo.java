/*
 * Adapts a KsDrawAd to ADXiluDrawVodAdInfo. Assigning an ad object makes this class its
 * interaction listener. Ad clicks and exposures then go to the ADXiluDrawVodAdListener, while
 * video playback events go to a separate ADXiluDrawVodVideoListener. getMediaView returns the
 * SDK's draw view, sized from ADXiluAdSize when that view has no layout params yet. render only
 * releases the container's click and touch listeners.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodVideoListener;
import com.jaldavan.sdk.util.ADXiluViewUtil;

public class DrawVodAdInfo extends BaseAdInfo<ADXiluDrawVodAdListener, KsDrawAd> implements
        ADXiluDrawVodAdInfo, KsDrawAd.AdInteractionListener {
    private ADXiluAdSize adSize;
    private ADXiluDrawVodVideoListener listener;

    public DrawVodAdInfo(String posId, ADXiluAdSize adSize) {
        super(posId);
        this.adSize = adSize;
    }

    /**
     * Attaching the listener here means it is set as soon as an ad object is assigned; passing
     * null skips the attachment.
     */
    @Override
    public void setAdapterAdInfo(KsDrawAd ksDrawAd) {
        super.setAdapterAdInfo(ksDrawAd);
        if (getAdapterAdInfo() != null) {
            getAdapterAdInfo().setAdInteractionListener(this);
        }
    }

    @Override
    public View getMediaView(ViewGroup adContainer) {
        ADXiluViewUtil.releaseClickTouchListener(adContainer);
        if (getAdapterAdInfo() == null) return null;
        View drawView = getAdapterAdInfo().getDrawView(adContainer.getContext());
        // Layout params are applied only when the draw view has none, so sizes already set on the
        // view are kept. For example, an adSize of 1080x1920 on a view without params gives it
        // LayoutParams(1080, 1920).
        if (drawView != null && adSize != null && drawView.getLayoutParams() == null) {
            drawView.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
        }
        return drawView;
    }

    @Override
    public void setVideoListener(ADXiluDrawVodVideoListener listener) {
        // The video listener is stored only while an ad object is present; a call made before
        // setAdapterAdInfo is dropped and no video events are forwarded.
        if (getAdapterAdInfo() != null) {
            this.listener = listener;
        }
    }

    @Override
    public void render(ViewGroup adContainer) {
        ADXiluViewUtil.releaseClickTouchListener(adContainer);
    }

    @Override
    public void onAdClicked() {
        if (getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    @Override
    public void onAdShow() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onVideoStart(this);
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (listener != null) {
            listener.onVideoPause(this);
        }
    }

    /**
     * Resume is not forwarded, so the video listener sees start, pause, complete and error only.
     */
    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) {
            listener.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoPlayError() {
        if (listener != null) {
            // The SDK callback carries no error detail, so every playback error is reported with
            // code -1 and the same fixed message.
            listener.onVideoError(this, new ADXiluError(-1, "未知异常"));
        }
    }

    /**
     * Drops the video listener, the ad object and the size, so later getMediaView calls return
     * null.
     */
    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        listener = null;
        setAdapterAdInfo(null);
        adSize = null;
    }
}
