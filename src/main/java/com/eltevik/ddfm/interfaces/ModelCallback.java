/*
 * Receives either a successful result object or a failure message.
 */
package com.eltevik.ddfm.interfaces;

public interface ModelCallback {
    void onGetCorrectResult(Object obj);

    void onFail(String message);
}
