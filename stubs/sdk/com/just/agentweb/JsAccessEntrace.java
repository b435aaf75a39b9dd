/* Stand-in for AgentWeb's JsAccessEntrace (not served by a registry here): only the members this app calls. */
package com.just.agentweb;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Calls a JavaScript function of the page. */
public class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /** Calls method(params...): JSON objects and arrays go in as they are, other text as a string. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) js.append(',');
            js.append(isJson(params[i]) ? params[i] : JSONObject.quote(params[i]));
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }

    private static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            if (text.startsWith("[")) new JSONArray(text); else new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
