/* Stand-in for the Baidu ad SDK's ExpressResponse (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A placeholder express ad whose view is a plain ImageView; rendering succeeds and reports the exposure. */
public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdExposed();
        void onAdClick();
        void onAdRenderSuccess(View view, float width, float height);
        void onAdRenderFail(View view, String msg, int code);
        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();
        void onDislikeItemClick(String reason);
        void onDislikeWindowClose();
    }

    private final ImageView view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context) {
        view = new ImageView(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClick(); });
    }

    public void setInteractionListener(ExpressInteractionListener l) { listener = l; }
    /**
     * The listener is dropped, so no dislike callbacks ever come, unlike the real ad, which offers
     * a dislike window.
     */
    public void setAdDislikeListener(ExpressDislikeListener l) { }
    public View getExpressAdView() { return view; }

    public void render() {
        if (listener == null) return;
        listener.onAdRenderSuccess(view, -1, -2);
        Placeholder.post(listener::onAdExposed);
    }
}
