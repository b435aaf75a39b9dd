/* Stand-in for the X5 web view SDK's IX5WebViewExtension (not served by any registry here): only the members this app calls. */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
