/* Stand-in for the X5 web view SDK's ValueCallback (not served by any registry here): only the members this app calls. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
