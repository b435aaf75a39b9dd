/* Stand-in for the iFlytek speech SDK's InitListener (not served by any registry here): only the members this app calls. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
