/* Stand-in for the X5 web view SDK's SslError (not served by any registry here): only the members this app calls. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    String getUrl();
}
