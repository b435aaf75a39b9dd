/* Stand-in for the X5 web view SDK's WebResourceRequest (not served by any registry here): only the members this app calls. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
