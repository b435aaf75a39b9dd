package com.jaldavan.sdk.adapter.gdt;

public final class R {
    private R() { }
    
    public static final class anim {
        public static final int adxilu_gdt_alpha_enter = 0x7f010010;
        public static final int adxilu_gdt_alpha_exit = 0x7f010011;
        public static final int adxilu_gdt_download_confirm_dialog_slide_right_in = 0x7f010012;
        public static final int adxilu_gdt_download_confirm_dialog_slide_up = 0x7f010013;

        private anim() { }
    }

    public static final class color {
        public static final int adxilu_gdt_transparent = 0x7f06001e;

        private color() { }
    }

    public static final class drawable {
        public static final int adxilu_gdt_background_bottom_immersive_content = 0x7f070065;
        public static final int adxilu_gdt_background_circle_blue = 0x7f070066;
        public static final int adxilu_gdt_download_confirm_background_confirm = 0x7f070067;
        public static final int adxilu_gdt_download_confirm_background_landscape = 0x7f070068;
        public static final int adxilu_gdt_download_confirm_background_portrait = 0x7f070069;
        public static final int adxilu_gdt_ic_download_confirm_close = 0x7f07006a;
        public static final int adxilu_gdt_icon_download_gray = 0x7f07006b;
        public static final int adxilu_gdt_icon_link = 0x7f07006c;
        public static final int adxilu_gdt_icon_rec_round_close = 0x7f07006d;
        public static final int adxilu_gdt_icon_to_link = 0x7f07006e;
        public static final int adxilu_gdt_platform_icon = 0x7f07006f;
        public static final int adxilu_gdt_platform_icon2 = 0x7f070070;
        public static final int adxilu_gdt_shape_27292d_radius8 = 0x7f070071;
        public static final int adxilu_gdt_shape_fafbfc_radius8 = 0x7f070072;

        private drawable() { }
    }

    public static final class id {
        public static final int adxilu_gdt_ad_info_background = 0x7f090075;
        public static final int adxilu_gdt_ad_info_container = 0x7f090076;
        public static final int adxilu_gdt_ad_info_view = 0x7f090077;
        public static final int adxilu_gdt_btn_download = 0x7f090078;
        public static final int adxilu_gdt_btn_download_text = 0x7f090079;
        public static final int adxilu_gdt_click_container = 0x7f09007a;
        public static final int adxilu_gdt_custom_container = 0x7f09007b;
        public static final int adxilu_gdt_download_confirm_close = 0x7f09007c;
        public static final int adxilu_gdt_download_confirm_confirm = 0x7f09007d;
        public static final int adxilu_gdt_download_confirm_content = 0x7f09007e;
        public static final int adxilu_gdt_download_confirm_holder = 0x7f09007f;
        public static final int adxilu_gdt_download_confirm_progress_bar = 0x7f090080;
        public static final int adxilu_gdt_download_confirm_reload_button = 0x7f090081;
        public static final int adxilu_gdt_gdt_media_view = 0x7f090082;
        public static final int adxilu_gdt_img_1 = 0x7f090083;
        public static final int adxilu_gdt_img_2 = 0x7f090084;
        public static final int adxilu_gdt_img_3 = 0x7f090085;
        public static final int adxilu_gdt_img_logo = 0x7f090086;
        public static final int adxilu_gdt_img_logo_download = 0x7f090087;
        public static final int adxilu_gdt_img_poster = 0x7f090088;
        public static final int adxilu_gdt_iv_close = 0x7f090089;
        public static final int adxilu_gdt_iv_image = 0x7f09008a;
        public static final int adxilu_gdt_native_3img = 0x7f09008b;
        public static final int adxilu_gdt_native_3img_ad_container = 0x7f09008c;
        public static final int adxilu_gdt_native_3img_desc = 0x7f09008d;
        public static final int adxilu_gdt_native_3img_title = 0x7f09008e;
        public static final int adxilu_gdt_native_ad_container = 0x7f09008f;
        public static final int adxilu_gdt_native_container = 0x7f090090;
        public static final int adxilu_gdt_notice_ad_container = 0x7f090091;
        public static final int adxilu_gdt_text_desc = 0x7f090092;
        public static final int adxilu_gdt_text_title = 0x7f090093;
        public static final int adxilu_gdt_tv_des = 0x7f090094;
        public static final int adxilu_gdt_tv_title = 0x7f090095;
        public static final int download_confirm_root = 0x7f0902c2;

        private id() { }
    }

    public static final class layout {
        public static final int adxilu_gdt_dialog_inner_notice_style = 0x7f0c0092;
        public static final int adxilu_gdt_download_apk_layout = 0x7f0c0093;
        public static final int adxilu_gdt_download_confirm_dialog = 0x7f0c0094;
        public static final int adxilu_gdt_native_draw_ad = 0x7f0c0095;
        public static final int adxilu_gdt_native_draw_ad_info = 0x7f0c0096;

        private layout() { }
    }

    public static final class string {
        public static final int gdt_app_name = 0x7f1100f9;

        private string() { }
    }

    public static final class style {
        public static final int adxilu_gdt_DownloadConfirmDialogAnimationRight = 0x7f120361;
        public static final int adxilu_gdt_DownloadConfirmDialogAnimationUp = 0x7f120362;
        public static final int adxilu_gdt_DownloadConfirmDialogFullScreen = 0x7f120363;
        public static final int adxilu_gdt_alpha_enter_exit = 0x7f120364;
        public static final int adxilu_gdt_common_dialog = 0x7f120365;
        public static final int adxilu_gdt_notice_dialog = 0x7f120366;

        private style() { }
    }
}
