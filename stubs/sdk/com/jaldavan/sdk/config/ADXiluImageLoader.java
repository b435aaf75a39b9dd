/* Stand-in for the ad-mediation SDK's ADXiluImageLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.config;

import android.content.Context;
import android.widget.ImageView;

import com.jaldavan.sdk.listener.ADImageLoaderCallback;

public interface ADXiluImageLoader {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, ADImageLoaderCallback callback);
}
