/*
 * Single-method callback interface that receives a String tag when invoked.
 */
package com.eltevik.ddfm.web;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
