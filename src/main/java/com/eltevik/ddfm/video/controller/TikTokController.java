/*
 * A video controller for the dueeeke player that reports layout id 0 and returns false from
 * showNetWarning.
 */
package com.eltevik.ddfm.video.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {
    public TikTokController(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

}
