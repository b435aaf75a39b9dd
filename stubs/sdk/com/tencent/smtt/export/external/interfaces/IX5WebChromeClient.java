/* Stand-in for the X5 web view SDK's IX5WebChromeClient (not served by any registry here): only the members this app calls. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
