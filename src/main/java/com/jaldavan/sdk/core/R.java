package com.jaldavan.sdk.core;

/** SDK内部资源类 */
public final class R {

    private R() {}

    /** 动画资源文件 */
    public static final class anim {

        /** 渐隐渐消动画－进入 */
        public static final int adxilu_alpha_enter = 2130771982;

        /** 渐隐渐消动画－退出 */
        public static final int adxilu_alpha_exit  = 2130771983;

        private anim() {}
    }

    /** 类ID定义文件 */
    public static final class id {

        /** 最外层点击容器 */
        public static final int adxilu_click_container        = 2131361908;

        /** 通知广告容器 */
        public static final int adxilu_notice_ad_container    = 2131361953;

        /** 叉叉按钮 */
        public static final int adxilu_iv_close               = 2131361944;

        /** 标题 */
        public static final int adxilu_tv_title               = 2131361956;
        /** 描述 */
        public static final int adxilu_tv_des                 = 2131361955;
        /** 图片 */
        public static final int adxilu_iv_image               = 2131361945;
        /** 详情跳转按钮 */
        public static final int adxilu_tv_action_button       = 2131361954;

        /** 目标图片 */
        public static final int adxilu_iv_target              = 2131361946;

        /** 曝光垫片TAG */
        public static final int adxilu_id_view_expose_tag     = 2131361942;

        /** 上报response */
        public static final int adxilu_id_view_response       = 2131361943;

        private id() {}
    }

    /** 布局文件 */
    public static final class layout {

        /** 通知弹窗－样式3 */
        public static final int adxilu_dialog_inner_notice_style3 = 2131558544;

        /** 通知弹窗－样式4 */
        public static final int adxilu_dialog_inner_notice_style4 = 2131558545;

        private layout() {}
    }

    /** 字符串资源 */
    public static final class string {

        private string() {}

        public static final int core_app_name = 2131886230;
    }

    /** 样式文件 */
    public static final class style {

        /** 增加渐变动画 */
        public static final int adxilu_alpha_enter_exit = 2131952479;

        /** 通用弹窗样式 */
        public static final int adxilu_common_dialog  = 2131952480;

        /** 通知弹窗样式 */
        public static final int adxilu_notice_dialog  = 2131952487;

        public static final int Theme_Dialog_TTDownload = 2131952165;

        private style() {}
    }

    public static final class drawable {

        /** `关闭`按钮 */
        public static final int adxilu_icon_close = 2131230836;

        public static final int adxilu_icon_rec_round_close = 2131230837;

        public static final int adxilu_shape_fafbfc_radius8 = 2131230844;

        public static final int adxilu_icon_action_btn_right_arrow = 2131230835;

        public static final int adxilu_shape_action_button_border_radius6 = 2131230843;

        /** 背景：半透明黑色；圆角12dp */
        public static final int adxilu_shape_66000000_radius12 = 2131230841;

        /** 背景：深灰色；圆角8dp */
        public static final int adxilu_shape_27292d_radius8 = 2131230840;

        public static final int adxilu_shape_action_button = 2131230842;

        private drawable() {}
    }
}
