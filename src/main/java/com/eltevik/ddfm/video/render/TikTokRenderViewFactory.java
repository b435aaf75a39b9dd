/*
 * Supplies the player with render views that choose their own scale from the video's shape. Each
 * view wraps a TextureRenderView and forwards everything to it, except scaling. The scale is set
 * when the video size arrives, and outside requests to change it are ignored.
 */
package com.eltevik.ddfm.video.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * Render views for short videos: portrait videos fill the screen (center crop), landscape ones
 * are shown whole.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // Every render view wraps a fresh TextureRenderView.
        return new TikTokRenderView(new TextureRenderView(context));
    }

    public static class TikTokRenderView implements IRenderView {
        /**
         * Does the actual drawing; every call except setScaleType is passed straight to it.
         */
        public final IRenderView proxy;

        public TikTokRenderView(IRenderView proxy) {
            this.proxy = proxy;
        }

        @Override
        public void attachToPlayer(@NonNull AbstractPlayer player) {
            proxy.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // Zero sizes, reported before the decoder knows the dimensions, are skipped.
            if (videoWidth > 0 && videoHeight > 0) {
                proxy.setVideoSize(videoWidth, videoHeight);
                // Example: 720x1280 is taller than wide and is cropped to fill; 1920x1080 and
                // square videos keep the default fit.
                proxy.setScaleType(videoHeight > videoWidth ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            }
        }

        @Override
        public void setVideoRotation(int degree) {
            proxy.setVideoRotation(degree);
        }

        @Override
        public void setScaleType(int scaleType) {
            // The scale follows the video's shape, see setVideoSize.
        }

        @Override
        public View getView() {
            return proxy.getView();
        }

        @Override
        public Bitmap doScreenShot() {
            return proxy.doScreenShot();
        }

        @Override
        public void release() {
            proxy.release();
        }
    }
}
