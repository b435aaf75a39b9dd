/* Stand-in for the GDT ad SDK's NativeExpressADView (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.qq.e.comm.pi.LADI;

/** A placeholder express ad view holding a plain ImageView; rendering succeeds, showing reports the exposure. */
public class NativeExpressADView extends FrameLayout implements LADI {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        ImageView image = new ImageView(context);
        image.setOnClickListener(v -> listener.onADClicked(this));
        addView(image);
    }

    /**
     * Always succeeds in this stub, while the SDK can report a render failure.
     */
    public void render() { listener.onRenderSuccess(this); }

    public void destroy() { removeAllViews(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
