/* Stand-in for the Aria download library's AriaManager (the served 3.8 release has another API and needs an annotation processor that is not served): only the members this app calls. */
package com.arialyy.aria.core;

public class AriaManager {
    static final AriaManager INSTANCE = new AriaManager();
    private final DownloadConfig downloadConfig = new DownloadConfig();

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public static class DownloadConfig {
        private volatile int maxSpeed;

        /** Caps each task's speed in KB/s; 0 means no cap. */
        public void setMaxSpeed(int maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public int getMaxSpeed() {
            return maxSpeed;
        }
    }
}
