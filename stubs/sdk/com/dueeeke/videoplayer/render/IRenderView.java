/* Stand-in for DKVideoPlayer's IRenderView (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.render;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/** The view a VideoView draws the picture on. */
public interface IRenderView {
    void attachToPlayer(@NonNull AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setScaleType(int scaleType);

    View getView();

    Bitmap doScreenShot();

    void release();
}
