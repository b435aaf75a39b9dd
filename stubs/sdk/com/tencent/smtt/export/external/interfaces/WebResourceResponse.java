/* Stand-in for the X5 web view SDK's WebResourceResponse (not served by any registry here): only the members this app calls.
   It is the platform's response, so the web view can serve it as it is. */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * Unlike the X5 SDK, where this response is its own class, here it extends the platform's
 * response.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
