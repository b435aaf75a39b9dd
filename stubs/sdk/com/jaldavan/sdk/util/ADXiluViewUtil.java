/* Stand-in for the ad-mediation SDK's ADXiluViewUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ADXiluViewUtil {
    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        addAdViewToAdContainer(container, adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void addAdViewToAdContainer(ViewGroup container, View adView, ViewGroup.LayoutParams params) {
        if (container == null || adView == null) return;
        removeSelfFromParent(adView);
        container.removeAllViews();
        container.addView(adView, params);
    }

    public static void releaseClickTouchListener(ViewGroup container, View... views) {
        if (container != null) {
            container.setOnClickListener(null);
            container.setOnTouchListener(null);
        }
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setOnClickListener(null);
                    v.setOnTouchListener(null);
                }
            }
        }
    }

    /** Puts the platform logo in a bottom corner of a FrameLayout container: position 0 left, 1 right. */
    public static void addLogoToAdView(FrameLayout container, int position, int iconRes, int margin, int width, int height, float alpha) {
        if (container == null || iconRes == 0) return;
        ImageView logo = new ImageView(container.getContext());
        logo.setImageResource(iconRes);
        logo.setAlpha(alpha);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | (position == 1 ? Gravity.END : Gravity.START));
        lp.setMargins(margin, margin, margin, margin);
        container.addView(logo, lp);
    }
}
