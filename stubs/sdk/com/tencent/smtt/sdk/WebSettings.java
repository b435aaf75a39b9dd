/* Stand-in for the X5 web view SDK's WebSettings (not served by any registry here): only the members this app calls.
   The X5 WebView here is the platform's, so its settings are the platform's WebSettings; this type only
   carries the constants and nested types (LOAD_*, LayoutAlgorithm) the app names through it. */
package com.tencent.smtt.sdk;

/**
 * Unlike the X5 SDK, where WebSettings is its own class, this extends the platform's WebSettings.
 */
public abstract class WebSettings extends android.webkit.WebSettings {
    private WebSettings() {
    }
}
