/* Stand-in for DKVideoPlayer's RenderViewFactory (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
