package com.jaldavan.sdk.adapter.csj;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int adxilu_toutiao_platform_icon = 2131230845;
        public static final int adxilu_toutiao_platform_icon2 = 2131230846;

        private drawable() {
        }
    }

    public static final class id {
        public static final int splash_container = 2131364718;
        public static final int splash_container_half_size = 2131364719;
        public static final int splash_half_size_image = 2131364722;
        public static final int splash_half_size_layout = 2131364723;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 2131558512;

        private layout() {
        }
    }

    public static final class xml {
        public static final int xilusdk_csj_file_paths = 2132082705;

        private xml() {
        }
    }
}
