/* Stand-in for the ad-mediation SDK's RoundedImageView (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.widget.roundimage;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }
}
