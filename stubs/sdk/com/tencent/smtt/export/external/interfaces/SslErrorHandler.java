/* Stand-in for the X5 web view SDK's SslErrorHandler (not served by any registry here): only the members this app calls. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
