/* Stand-in for DKVideoPlayer's TextureRenderView (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.VideoView;

/** A TextureView that hands its surface to the player and sizes itself to the video and the scale type. */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private AbstractPlayer mPlayer;
    private Surface mSurface;
    private int mVideoWidth, mVideoHeight, mScaleType;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        mPlayer = player;
        if (mSurface != null) player.setSurface(mSurface);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // Only the view is turned here; the library's measuring also swaps the video's width and
        // height for 90 and 270 degrees, which onMeasure below does not.
        if (degree != getRotation()) {
            setRotation(degree);
            requestLayout();
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap doScreenShot() {
        return getBitmap();
    }

    @Override
    public void release() {
        if (mSurface != null) mSurface.release();
        mSurface = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width == 0 || height == 0
                || mScaleType == VideoView.SCREEN_SCALE_MATCH_PARENT) {
            setMeasuredDimension(width, height);
            return;
        }
        float video;
        switch (mScaleType) {
            case VideoView.SCREEN_SCALE_16_9: video = 16f / 9; break;
            case VideoView.SCREEN_SCALE_4_3: video = 4f / 3; break;
            case VideoView.SCREEN_SCALE_ORIGINAL:
                setMeasuredDimension(mVideoWidth, mVideoHeight);
                return;
            default: video = (float) mVideoWidth / mVideoHeight;
        }
        float box = (float) width / height;
        // Center crop fills the box and overflows one side; the others fit inside it.
        boolean widthLimited = mScaleType == VideoView.SCREEN_SCALE_CENTER_CROP ? video < box : video > box;
        if (widthLimited) {
            setMeasuredDimension(width, (int) (width / video));
        } else {
            setMeasuredDimension((int) (height * video), height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the platform free the texture when the view is detached, while the
        // library returns false and keeps the texture so the picture can be reattached.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
