/* Stand-in for the Tencent live SDK's ITXLivePlayListener (not served by any registry here): only the members this app calls. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
