/* Stand-in for the Qiniu upload SDK's Configuration (not served by any registry here): only the members this app calls. */
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {
    /**
     * UploadManager never reads these settings here, whereas the Qiniu SDK uses them to pick the
     * hosts, the scheme and chunked upload.
     */
    final boolean useHttps;
    final boolean useConcurrentResumeUpload;
    final int concurrentTaskCount;
    final FixedZone zone;

    private Configuration(Builder b) {
        useHttps = b.useHttps;
        useConcurrentResumeUpload = b.useConcurrentResumeUpload;
        concurrentTaskCount = b.concurrentTaskCount;
        zone = b.zone;
    }

    public static class Builder {
        private boolean useHttps;
        private boolean useConcurrentResumeUpload;
        private int concurrentTaskCount = 1;
        private FixedZone zone;

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean use) {
            this.useConcurrentResumeUpload = use;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            this.concurrentTaskCount = count;
            return this;
        }

        public Builder zone(FixedZone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
