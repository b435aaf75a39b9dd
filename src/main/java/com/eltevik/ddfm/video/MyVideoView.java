/*
 * A VideoView subclass that only adds setPlayUrl on top of the player library's view.
 */
package com.eltevik.ddfm.video;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * The short-video player view, moved from page to page; setPlayUrl sets what the next start plays.
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the address; playback uses it on the next start, for example a cache path from
     * PreloadManager.getPlayUrl.
     */
    public void setPlayUrl(String url) {
        setUrl(url);
    }
}
