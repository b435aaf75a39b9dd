/* Stand-in for the Aria download library's Aria (the served 3.8 release has another API and needs an annotation processor that is not served): only the members this app calls. */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver();
    }

    public static AriaManager get(Object obj) {
        return AriaManager.INSTANCE;
    }
}
