/* Stand-in for the GDT ad SDK's SplashADListener (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);
    void onNoAD(AdError error);
    void onADPresent();
    void onADExposure();
    void onADClicked();
    void onADTick(long millisLeft);
    void onADDismissed();
}
