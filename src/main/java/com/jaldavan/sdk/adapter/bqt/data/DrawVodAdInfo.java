/*
 * Presents an express ad response from the platform SDK as a draw-style feed item. getMediaView
 * lazily builds one RelativeLayout that holds the SDK's express view plus a close button, and
 * registers this object as the response's interaction and dislike listener; render then asks the
 * SDK to render that view. Exposure, click, render-failure and dislike callbacks are reposted
 * through a main-looper handler to the ad listener. A union click is reported as a click, while a
 * dislike choice, closing the dislike window and the close button are all reported as a close.
 * releaseAdapter detaches the express view and drops the handler, which silences pending and later
 * callbacks.
 */
package com.jaldavan.sdk.adapter.bqt.data;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodVideoListener;
import com.jaldavan.sdk.ad.listener.ADXiluNativeVideoListener;
import com.jaldavan.sdk.ad.listener.ADXiluSingleClickListener;
import com.jaldavan.sdk.adapter.bqt.R;
import com.jaldavan.sdk.util.ADXiluDisplayUtil;
import com.jaldavan.sdk.util.ADXiluViewUtil;

public class DrawVodAdInfo extends BaseAdInfo<ADXiluDrawVodAdListener, ExpressResponse> implements
        ADXiluDrawVodAdInfo, ExpressResponse.ExpressInteractionListener,
        ExpressResponse.ExpressDislikeListener {

    /**
     * The wrapper returned by every getMediaView call. It is created once and is not reset, even
     * by releaseAdapter.
     */
    private RelativeLayout mLayout;
    /**
     * The SDK-provided express view. render() only acts once this is set, so getMediaView has to
     * be called before render.
     */
    private View mAdView;
    /**
     * Main-looper handler that carries every listener callback to the UI thread. It is nulled on
     * release, which turns later callbacks into no-ops.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DrawVodAdInfo(String mUnionAdId) {
        super(mUnionAdId);
    }

    @Override
    public View getMediaView(@NonNull final ViewGroup container) {
        //外层布局只创建一次，之后无论调用多少次getMediaView，返回值都是唯一的
        if (mLayout == null) {
            mLayout = new RelativeLayout(container.getContext());

            // The listeners are attached on the first build, so no SDK interaction or dislike
            // callback reaches this object before getMediaView has run.
            if (mAdView == null && getAdapterAdInfo() != null) {
                getAdapterAdInfo().setInteractionListener(this);
                getAdapterAdInfo().setAdDislikeListener(this);
                mAdView = getAdapterAdInfo().getExpressAdView();
            }

            mLayout.addView(mAdView);

            //右上角关闭按钮
            ImageView mClose = new ImageView(container.getContext());
            // The close button is 20dp square, pinned to the top-right corner with a 10dp inset.
            // It is added after the ad view, so it draws on top of it.
            RelativeLayout.LayoutParams mCloseLayoutParams = new RelativeLayout.LayoutParams(ADXiluDisplayUtil.dp2px(20), ADXiluDisplayUtil.dp2px(20));
            mCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mCloseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mCloseLayoutParams.topMargin = ADXiluDisplayUtil.dp2px(10);
            mCloseLayoutParams.rightMargin = ADXiluDisplayUtil.dp2px(10);
            mClose.setImageResource(R.drawable.adxilu_baidu_round_icon_close);
            mLayout.addView(mClose, mCloseLayoutParams);
            registerCloseView(mClose);

            // The click is posted through the handler like the SDK callbacks, so after release it
            // does nothing.
            mClose.setOnClickListener(new ADXiluSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getAdListener() != null) {
                                    getAdListener().onAdClose(DrawVodAdInfo.this);
                                }
                            }
                        });
                    }
                }
            });
        }

        // Later calls return this same layout and ignore the container passed in, so the result
        // must only be added to one parent.
        return mLayout;
    }

    @Override
    public void render(@NonNull ViewGroup container) {
        // Render is skipped until getMediaView has fetched the express view and while a response
        // is set. Success is not forwarded because onAdRenderSuccess is empty; only failure
        // reaches the listener.
        if (mAdView != null && getAdapterAdInfo() != null) {
            getAdapterAdInfo().render();
        }
    }

    /**
     * These are fixed answers: the ad is treated as express and not video, so both
     * setVideoListener overloads below store nothing.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public boolean isVideo() {
        return false;
    }

    @Override
    public void setVideoListener(ADXiluDrawVodVideoListener listener) {

    }

    public void setVideoListener(ADXiluNativeVideoListener listener) {

    }

    @Override
    public void onAdExposed() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdExpose(DrawVodAdInfo.this);
                    }
                }
            });
        }
    }

    @Override
    public void onAdClick() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClick(DrawVodAdInfo.this);
                    }
                }
            });
        }
    }

    @Override
    public void onAdRenderSuccess(final View view, final float width, final float height) {
    }

    /**
     * The SDK's code and message are wrapped in an ADXiluError for onRenderFailed. Both parameters
     * are final so the posted runnable can capture them.
     */
    @Override
    public void onAdRenderFail(View view, final String msg, final int code) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onRenderFailed(DrawVodAdInfo.this, new ADXiluError(code, msg));
                    }
                }
            });
        }
    }

    /**
     * A union click goes to the same onAdClick as an ordinary click, so the listener cannot tell
     * the two apart.
     */
    @Override
    public void onAdUnionClick() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClick(DrawVodAdInfo.this);
                    }
                }
            });
        }
    }

    /**
     * Unlike the base's empty hook, this routes a close-view click to onAdClose on the UI thread.
     */
    @Override
    public void onCloseClick(View mCloseView) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClose(DrawVodAdInfo.this);
                    }
                }
            });
        }
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();

        // Removing the express view from its parent and nulling it also stops any later render()
        // call from doing anything.
        if (mAdView != null) {
            ADXiluViewUtil.removeSelfFromParent(mAdView);
            mAdView = null;
        }

        if (mHandler != null) {
            // Dropping queued runnables and the handler means no exposure, click or close callback
            // reaches the listener after release.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onDislikeWindowShow() {

    }

    /**
     * The chosen reason string is not used; picking any item is reported as a close.
     */
    @Override
    public void onDislikeItemClick(String s) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClose(DrawVodAdInfo.this);
                    }
                }
            });
        }
    }

    /**
     * Closing the dislike window is also reported as onAdClose, in the same way as picking an
     * item.
     */
    @Override
    public void onDislikeWindowClose() {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getAdListener() != null) {
                        getAdListener().onAdClose(DrawVodAdInfo.this);
                    }
                }
            });
        }
    }
}
