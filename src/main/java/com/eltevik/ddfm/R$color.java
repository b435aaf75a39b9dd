/*
 * Holds one named int constant per color resource name, for other code to read when it needs a
 * color by its identifier. The values form a single unbroken run. The first field is 0x7f060000
 * (2131099648 in decimal), and each later field is exactly one greater than the field before it,
 * so the low 16 bits of a value give that field's position in the list. The names are ordered by
 * raw character code, which puts digits first, then upper case letters, then the underscore, then
 * lower case letters. Apart from these compile-time constants there is no state, no shared mutable
 * data and no call order to respect.
 */
package com.eltevik.ddfm;

/**
 * Final with only static members, so the class works purely as a namespace. Each field is a static
 * final int set from a literal, which makes it a Java constant variable. The compiler copies its
 * number straight into every class that reads it, so a value changed here reaches only code
 * compiled again against this class.
 */
public final class R$color {

    /**
     * The only field written in hex, though it is an ordinary int like the decimal ones.
     * 0x7f060000 is 127 × 16777216 + 6 × 65536 = 2131099648, exactly one below the next field, so
     * it holds position 0. Its name sorts first because upper case F (0x46) comes before every
     * lower case letter that starts the other names.
     */
    public static final int FFFFFF = 0x7f060000;
    /**
     * Position 1: 2131099648 + 1 = 2131099649, or 0x7f060001. Inside the abc_ group the names sort
     * on the first character that differs, so abc_background_ comes before abc_btn_ because a
     * (0x61) is below t (0x74).
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    /**
     * abc_search_url_text comes before its _normal, _pressed and _selected variants because, in
     * this ordering, a name that is a prefix of another always sorts ahead of it. The four take
     * the consecutive values 2131099662 to 2131099665.
     */
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    /**
     * The accent_ names come only after all the abc_ names: the comparison stops at the second
     * character, where b (0x62) is below c (0x63). This one is 2131099648 + 26 = 2131099674, id
     * 0x7f06001a.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int actionsheet_blue = 2131099676;
    public static final int actionsheet_gray = 2131099677;
    public static final int adxilu_gdt_transparent = 2131099678;
    public static final int androidx_core_ripple_material_light = 2131099679;
    public static final int androidx_core_secondary_text_default_material_light = 2131099680;
    public static final int anim_green = 2131099681;
    public static final int app_update_bg = 2131099682;
    public static final int app_update_text_color = 2131099683;
    public static final int appinfo_tab_selected_color = 2131099684;
    public static final int appinfo_tab_unselected_color = 2131099685;
    /**
     * backColor (2131099686, which is base + 38, id 0x7f060026) sorts ahead of
     * background_floating_material_dark. The two first differ at C versus g, and upper case C
     * (0x43) is far below lower case g (0x67). The ordering is by raw code, not case-blind
     * alphabetical order.
     */
    public static final int backColor = 2131099686;
    public static final int background_floating_material_dark = 2131099687;
    public static final int background_floating_material_light = 2131099688;
    public static final int background_material_dark = 2131099689;
    public static final int background_material_light = 2131099690;
    public static final int background_tab_focused = 2131099691;
    public static final int background_tab_pressed = 2131099692;
    public static final int bc_main_color = 2131099693;
    public static final int bg_blue = 2131099694;
    public static final int bg_blue_light = 2131099695;
    public static final int bg_btn = 2131099696;
    public static final int bg_channel_grey = 2131099697;
    public static final int bg_chat_self = 2131099698;
    public static final int bg_gray = 2131099699;
    public static final int bg_grey = 2131099700;
    public static final int bg_live_offline = 2131099701;
    public static final int bg_main_color = 2131099702;
    public static final int bg_pressed = 2131099703;
    public static final int bg_red = 2131099704;
    public static final int bg_sound = 2131099705;
    public static final int bg_yellow_dark = 2131099706;
    public static final int bg_yellow_light = 2131099707;
    /**
     * billTextColor lands before black, black_overlay and black_text because the comparison is
     * settled at the second character, i (0x69) against l (0x6c). The upper case T later in the
     * name plays no part.
     */
    public static final int billTextColor = 2131099708;
    /**
     * black is 2131099709, which is base + 61, id 0x7f06003d. black_overlay and black_text take 62
     * and 63 right after it because black is their common prefix. Adding a name that sorts between
     * them would push every later value up by one, so the numbers depend on where a name falls in
     * the order.
     */
    public static final int black = 2131099709;
    public static final int black_overlay = 2131099710;
    public static final int black_text = 2131099711;
    public static final int blue_light = 2131099712;
    public static final int bluecolor = 2131099713;
    public static final int bright_foreground_disabled_material_dark = 2131099714;
    public static final int bright_foreground_disabled_material_light = 2131099715;
    public static final int bright_foreground_inverse_material_dark = 2131099716;
    public static final int bright_foreground_inverse_material_light = 2131099717;
    public static final int bright_foreground_material_dark = 2131099718;
    public static final int bright_foreground_material_light = 2131099719;
    public static final int button_material_dark = 2131099720;
    public static final int button_material_light = 2131099721;
    public static final int button_text_selector = 2131099722;
    public static final int cardview_dark_background = 2131099723;
    public static final int cardview_light_background = 2131099724;
    public static final int cardview_shadow_end_color = 2131099725;
    public static final int cardview_shadow_start_color = 2131099726;
    public static final int channelFinishColor = 2131099727;
    public static final int channelFixedTextColor = 2131099728;
    public static final int channelNormalTextColor = 2131099729;
    public static final int chatTimebgcolor = 2131099730;
    public static final int chatTimecolor = 2131099731;
    public static final int checkbox_themeable_attribute_color = 2131099732;
    /**
     * The color-prefixed block shows the code-order rule clearly. colorAccent through
     * colorTransparent30 come first because each continues with an upper case letter (0x41–0x5A).
     * The color_ names follow, since underscore is 0x5F. colorstatus comes only after those,
     * because lower case letters start at 0x61.
     */
    public static final int colorAccent = 2131099733;
    public static final int colorBgRecommendSpecial = 2131099734;
    public static final int colorMainButton = 2131099735;
    public static final int colorPrimary = 2131099736;
    public static final int colorPrimaryDark = 2131099737;
    public static final int colorQiYi = 2131099738;
    public static final int colorQiYiTitleBarTextColor = 2131099739;
    /**
     * colorTranslate30 and colorTransparent30 first differ at their sixth letter after color, l
     * (0x6c) against p (0x70). That is why the Translate name takes 2131099740 and the Transparent
     * name takes 2131099741.
     */
    public static final int colorTranslate30 = 2131099740;
    public static final int colorTransparent30 = 2131099741;
    /**
     * First of the underscore color names: 2131099742 is base + 94, id 0x7f06005e. Inside this
     * group, color_DimGray, color_LightPink and color_Pink precede color_blue_text_color because
     * their upper case second words sort below lower case b.
     */
    public static final int color_DimGray = 2131099742;
    public static final int color_LightPink = 2131099743;
    public static final int color_Pink = 2131099744;
    public static final int color_blue_text_color = 2131099745;
    public static final int color_main_text_color = 2131099746;
    public static final int color_main_title_color = 2131099747;
    public static final int color_red_warning = 2131099748;
    public static final int color_skeleton = 2131099749;
    public static final int color_special_title_bar = 2131099750;
    public static final int colorstatus = 2131099751;
    public static final int comm_titlebar_text_selector = 2131099752;
    public static final int common_pressed = 2131099753;
    public static final int dark_transparent = 2131099754;
    /**
     * The default_ names are grouped by their second word (circle, line, title, underline), and
     * within each group by the words that follow. For example, default_circle_indicator_fill_color
     * comes before _page_color and _stroke_color because f < p < s.
     */
    public static final int default_circle_indicator_fill_color = 2131099755;
    public static final int default_circle_indicator_page_color = 2131099756;
    public static final int default_circle_indicator_stroke_color = 2131099757;
    public static final int default_line_indicator_selected_color = 2131099758;
    public static final int default_line_indicator_unselected_color = 2131099759;
    public static final int default_title_indicator_footer_color = 2131099760;
    public static final int default_title_indicator_selected_color = 2131099761;
    public static final int default_title_indicator_text_color = 2131099762;
    public static final int default_underline_indicator_selected_color = 2131099763;
    public static final int design_bottom_navigation_shadow_color = 2131099764;
    public static final int design_box_stroke_color = 2131099765;
    /**
     * The design_dark_default_ names come before design_default_ because da is below de. The dark
     * set runs from 2131099766 to 2131099778, thirteen values in all.
     */
    public static final int design_dark_default_color_background = 2131099766;
    public static final int design_dark_default_color_error = 2131099767;
    public static final int design_dark_default_color_on_background = 2131099768;
    public static final int design_dark_default_color_on_error = 2131099769;
    public static final int design_dark_default_color_on_primary = 2131099770;
    public static final int design_dark_default_color_on_secondary = 2131099771;
    public static final int design_dark_default_color_on_surface = 2131099772;
    public static final int design_dark_default_color_primary = 2131099773;
    public static final int design_dark_default_color_primary_dark = 2131099774;
    public static final int design_dark_default_color_primary_variant = 2131099775;
    public static final int design_dark_default_color_secondary = 2131099776;
    public static final int design_dark_default_color_secondary_variant = 2131099777;
    public static final int design_dark_default_color_surface = 2131099778;
    /**
     * The non-dark default set also has thirteen names, from 2131099779 to 2131099791, with the
     * same suffixes in the same order as the dark set: background, error, the five on_ names,
     * primary and its two variants, secondary and its variant, surface. Position k of one set is
     * therefore exactly 13 above position k of the other; for example, 2131099779 − 2131099766 =
     * 13.
     */
    public static final int design_default_color_background = 2131099779;
    public static final int design_default_color_error = 2131099780;
    public static final int design_default_color_on_background = 2131099781;
    public static final int design_default_color_on_error = 2131099782;
    public static final int design_default_color_on_primary = 2131099783;
    public static final int design_default_color_on_secondary = 2131099784;
    public static final int design_default_color_on_surface = 2131099785;
    public static final int design_default_color_primary = 2131099786;
    public static final int design_default_color_primary_dark = 2131099787;
    public static final int design_default_color_primary_variant = 2131099788;
    public static final int design_default_color_secondary = 2131099789;
    public static final int design_default_color_secondary_variant = 2131099790;
    public static final int design_default_color_surface = 2131099791;
    public static final int design_error = 2131099792;
    /**
     * The three design_fab_shadow_ names are ordered end, mid, start, purely by first letter (e <
     * m < s). The order carries no meaning of its own, so adjacent values here say nothing about
     * how the names relate.
     */
    public static final int design_fab_shadow_end_color = 2131099793;
    public static final int design_fab_shadow_mid_color = 2131099794;
    public static final int design_fab_shadow_start_color = 2131099795;
    public static final int design_fab_stroke_end_inner_color = 2131099796;
    public static final int design_fab_stroke_end_outer_color = 2131099797;
    public static final int design_fab_stroke_top_inner_color = 2131099798;
    public static final int design_fab_stroke_top_outer_color = 2131099799;
    public static final int design_icon_tint = 2131099800;
    public static final int design_snackbar_background_color = 2131099801;
    public static final int dialog_bg = 2131099802;
    public static final int dialogplus_black_overlay = 2131099803;
    public static final int dialogplus_card_shadow = 2131099804;
    public static final int dim_foreground_disabled_material_dark = 2131099805;
    public static final int dim_foreground_disabled_material_light = 2131099806;
    public static final int dim_foreground_material_dark = 2131099807;
    public static final int dim_foreground_material_light = 2131099808;
    public static final int dkplayer_background_color = 2131099809;
    public static final int dkplayer_theme_color = 2131099810;
    public static final int dkplayer_theme_color_translucent = 2131099811;
    public static final int ec_store_window_background = 2131099812;
    /**
     * The three emui_color_gray_ names show that digits are compared as characters, not as
     * numbers. _1 comes first as a prefix of _10, and _10 comes before _7 because the character 1
     * (0x31) is below 7 (0x37). They take positions 165, 166 and 167.
     */
    public static final int emui_color_gray_1 = 2131099813;
    public static final int emui_color_gray_10 = 2131099814;
    public static final int emui_color_gray_7 = 2131099815;
    public static final int epay_transparent = 2131099816;
    public static final int error_color_material_dark = 2131099817;
    public static final int error_color_material_light = 2131099818;
    /**
     * exo_black_opacity_60 and _70 have the same number of digits, so here character order matches
     * numeric order. They are 2131099819 and 2131099820.
     */
    public static final int exo_black_opacity_60 = 2131099819;
    public static final int exo_black_opacity_70 = 2131099820;
    public static final int exo_bottom_bar_background = 2131099821;
    public static final int exo_edit_mode_background_color = 2131099822;
    public static final int exo_error_message_background_color = 2131099823;
    public static final int exo_styled_error_message_background = 2131099824;
    public static final int exo_white = 2131099825;
    public static final int exo_white_opacity_70 = 2131099826;
    /**
     * f3f3f3 and f4f7f7 are handled as plain identifiers: they sort just after the exo_ names
     * because e precedes f. f3f3f3 is base + 179, id 0x7f0600b3, and f4f7f7 follows at 0x7f0600b4
     * because 3 < 4 at the second character.
     */
    public static final int f3f3f3 = 2131099827;
    public static final int f4f7f7 = 2131099828;
    public static final int foreground_material_dark = 2131099829;
    public static final int foreground_material_light = 2131099830;
    public static final int giftOtherTextColor = 2131099831;
    public static final int giftTextColor = 2131099832;
    public static final int goldtext = 2131099833;
    /**
     * gray comes before gray_1, gray_bg and the other gray_ names as their common prefix. gray_1
     * then leads the underscore group because the digit 1 (0x31) is below every lower case letter.
     */
    public static final int gray = 2131099834;
    public static final int gray_1 = 2131099835;
    public static final int gray_bg = 2131099836;
    public static final int gray_btn = 2131099837;
    public static final int gray_line = 2131099838;
    public static final int gray_normal = 2131099839;
    public static final int gray_pressed = 2131099840;
    public static final int gray_text = 2131099841;
    public static final int half_bc_main_color = 2131099842;
    public static final int highlighted_text_material_dark = 2131099843;
    public static final int highlighted_text_material_light = 2131099844;
    public static final int home_tab_color = 2131099845;
    public static final int item_bottom_line = 2131099846;
    public static final int jfchatactivity_bottom_menu_emojiecycleview_bg_color = 2131099847;
    /**
     * ksad_88_white is base + 200 = 2131099848, id 0x7f0600c8. The digit-led ksad_ names come
     * before ksad_black_ because digits (0x30–0x39) are below lower case letters. 88 comes before
     * 99 on the first digit.
     */
    public static final int ksad_88_white = 2131099848;
    public static final int ksad_99_black = 2131099849;
    public static final int ksad_99_white = 2131099850;
    public static final int ksad_black_6c = 2131099851;
    /**
     * ksad_black_alpha100 comes before alpha20, alpha35 and alpha50 even though 100 is the largest
     * number. The comparison sees 1 against 2 and stops, so these names are in text order, not
     * numeric order.
     */
    public static final int ksad_black_alpha100 = 2131099852;
    public static final int ksad_black_alpha20 = 2131099853;
    public static final int ksad_black_alpha35 = 2131099854;
    public static final int ksad_black_alpha50 = 2131099855;
    public static final int ksad_default_dialog_bg_color = 2131099856;
    public static final int ksad_default_privacy_link_color = 2131099857;
    public static final int ksad_default_shake_btn_bg_color = 2131099858;
    public static final int ksad_feed_main_color = 2131099859;
    public static final int ksad_for_liteapi = 2131099860;
    public static final int ksad_gray_9c = 2131099861;
    public static final int ksad_jinniu_end_origin_color = 2131099862;
    public static final int ksad_no_title_common_dialog_negativebtn_color = 2131099863;
    public static final int ksad_no_title_common_dialog_positivebtn_color = 2131099864;
    public static final int ksad_play_again_horizontal_bg = 2131099865;
    public static final int ksad_play_again_horizontal_bg_light = 2131099866;
    public static final int ksad_playable_pre_tips_icon_bg = 2131099867;
    public static final int ksad_reward_main_color = 2131099868;
    public static final int ksad_reward_original_price = 2131099869;
    public static final int ksad_reward_undone_color = 2131099870;
    public static final int ksad_secondary_btn_color = 2131099871;
    public static final int ksad_shake_icon_bg_start_color = 2131099872;
    public static final int ksad_splash_endcard_appdesc_color = 2131099873;
    public static final int ksad_splash_endcard_appversion_color = 2131099874;
    public static final int ksad_splash_endcard_bg_color = 2131099875;
    public static final int ksad_splash_endcard_developer_color = 2131099876;
    public static final int ksad_splash_endcard_name_color = 2131099877;
    public static final int ksad_splash_endcard_ompliance_color = 2131099878;
    public static final int ksad_splash_endcard_title_color = 2131099879;
    public static final int ksad_text_black_222 = 2131099880;
    public static final int ksad_translucent = 2131099881;
    public static final int ksad_white = 2131099882;
    public static final int ksad_white_alpha_20 = 2131099883;
    /**
     * light_blue_600 and 900 come before A200 and A400 because digits (0x36, 0x39) are below upper
     * case A (0x41). The four take 2131099884 to 2131099887.
     */
    public static final int light_blue_600 = 2131099884;
    public static final int light_blue_900 = 2131099885;
    public static final int light_blue_A200 = 2131099886;
    public static final int light_blue_A400 = 2131099887;
    public static final int light_transparent = 2131099888;
    public static final int line = 2131099889;
    public static final int live_news_bg = 2131099890;
    public static final int loading_bg_color = 2131099891;
    /**
     * main is 2131099892, which is base + 244, id 0x7f0600f4. main_text_color and
     * main_text_color_title follow at 245 and 246, each a prefix-extension of the one before it.
     */
    public static final int main = 2131099892;
    public static final int main_text_color = 2131099893;
    public static final int main_text_color_title = 2131099894;
    public static final int material_blue_grey_800 = 2131099895;
    public static final int material_blue_grey_900 = 2131099896;
    public static final int material_blue_grey_950 = 2131099897;
    public static final int material_cursor_color = 2131099898;
    public static final int material_deep_teal_200 = 2131099899;
    public static final int material_deep_teal_500 = 2131099900;
    public static final int material_grey_100 = 2131099901;
    public static final int material_grey_300 = 2131099902;
    /**
     * material_grey_50 comes after _300 and before _600. Its first digit 5 falls between 3 and 6,
     * so its place reflects character order and not the value 50 compared with 100 or 300.
     */
    public static final int material_grey_50 = 2131099903;
    public static final int material_grey_600 = 2131099904;
    public static final int material_grey_800 = 2131099905;
    public static final int material_grey_850 = 2131099906;
    public static final int material_grey_900 = 2131099907;
    public static final int material_on_background_disabled = 2131099908;
    public static final int material_on_background_emphasis_high_type = 2131099909;
    public static final int material_on_background_emphasis_medium = 2131099910;
    public static final int material_on_primary_disabled = 2131099911;
    public static final int material_on_primary_emphasis_high_type = 2131099912;
    public static final int material_on_primary_emphasis_medium = 2131099913;
    public static final int material_on_surface_disabled = 2131099914;
    public static final int material_on_surface_emphasis_high_type = 2131099915;
    public static final int material_on_surface_emphasis_medium = 2131099916;
    public static final int material_on_surface_stroke = 2131099917;
    public static final int material_slider_active_tick_marks_color = 2131099918;
    public static final int material_slider_active_track_color = 2131099919;
    public static final int material_slider_halo_color = 2131099920;
    public static final int material_slider_inactive_tick_marks_color = 2131099921;
    public static final int material_slider_inactive_track_color = 2131099922;
    public static final int material_slider_thumb_color = 2131099923;
    public static final int material_timepicker_button_background = 2131099924;
    public static final int material_timepicker_button_stroke = 2131099925;
    public static final int material_timepicker_clock_text_color = 2131099926;
    public static final int material_timepicker_clockface = 2131099927;
    public static final int material_timepicker_modebutton_tint = 2131099928;
    /**
     * The media2_ names sort just after every material_ name. At the fourth character, d (0x64) is
     * above t (0x74)? No: the comparison is decided earlier, at the third character, where d is
     * below t, so they come after material_ because media2_ and material_ first differ at e
     * against a, and a is lower.
     */
    public static final int media2_widget_black_opacity_70 = 2131099929;
    public static final int media2_widget_bottom_bar_background = 2131099930;
    public static final int media2_widget_center_view_background = 2131099931;
    public static final int media2_widget_gray = 2131099932;
    public static final int media2_widget_music_view_default_background = 2131099933;
    public static final int media2_widget_title_bar_gradient_end = 2131099934;
    public static final int media2_widget_title_bar_gradient_start = 2131099935;
    public static final int media2_widget_white = 2131099936;
    public static final int media2_widget_white_opacity_70 = 2131099937;
    public static final int moreFunctionTextColor = 2131099938;
    public static final int ms_download_button_color = 2131099939;
    public static final int ms_reward_video_bar = 2131099940;
    public static final int ms_reward_video_button_text_color = 2131099941;
    public static final int ms_reward_video_desc_text_color = 2131099942;
    public static final int ms_reward_video_title_text_color = 2131099943;
    public static final int ms_sub_text_color = 2131099944;
    /**
     * mtrl_ names follow the ms_ names because m-s and m-t first differ at s (0x73) against t
     * (0x74). Inside mtrl_, bottom_nav_colored_item_tint comes before bottom_nav_item_tint because
     * c is below i.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099945;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099946;
    public static final int mtrl_bottom_nav_item_tint = 2131099947;
    public static final int mtrl_bottom_nav_ripple_color = 2131099948;
    public static final int mtrl_btn_bg_color_selector = 2131099949;
    public static final int mtrl_btn_ripple_color = 2131099950;
    public static final int mtrl_btn_stroke_color_selector = 2131099951;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099952;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099953;
    public static final int mtrl_btn_text_color_disabled = 2131099954;
    public static final int mtrl_btn_text_color_selector = 2131099955;
    public static final int mtrl_btn_transparent_bg_color = 2131099956;
    public static final int mtrl_calendar_item_stroke_color = 2131099957;
    public static final int mtrl_calendar_selected_range = 2131099958;
    public static final int mtrl_card_view_foreground = 2131099959;
    public static final int mtrl_card_view_ripple = 2131099960;
    public static final int mtrl_chip_background_color = 2131099961;
    public static final int mtrl_chip_close_icon_tint = 2131099962;
    public static final int mtrl_chip_surface_color = 2131099963;
    public static final int mtrl_chip_text_color = 2131099964;
    public static final int mtrl_choice_chip_background_color = 2131099965;
    public static final int mtrl_choice_chip_ripple_color = 2131099966;
    public static final int mtrl_choice_chip_text_color = 2131099967;
    public static final int mtrl_error = 2131099968;
    public static final int mtrl_fab_bg_color_selector = 2131099969;
    public static final int mtrl_fab_icon_text_color_selector = 2131099970;
    public static final int mtrl_fab_ripple_color = 2131099971;
    public static final int mtrl_filled_background_color = 2131099972;
    public static final int mtrl_filled_icon_tint = 2131099973;
    public static final int mtrl_filled_stroke_color = 2131099974;
    public static final int mtrl_indicator_text_color = 2131099975;
    public static final int mtrl_navigation_item_background_color = 2131099976;
    public static final int mtrl_navigation_item_icon_tint = 2131099977;
    public static final int mtrl_navigation_item_text_color = 2131099978;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099979;
    public static final int mtrl_on_surface_ripple_color = 2131099980;
    public static final int mtrl_outlined_icon_tint = 2131099981;
    public static final int mtrl_outlined_stroke_color = 2131099982;
    public static final int mtrl_popupmenu_overlay_color = 2131099983;
    public static final int mtrl_scrim_color = 2131099984;
    public static final int mtrl_tabs_colored_ripple_color = 2131099985;
    public static final int mtrl_tabs_icon_color_selector = 2131099986;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099987;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099988;
    public static final int mtrl_tabs_ripple_color = 2131099989;
    public static final int mtrl_text_btn_text_color_selector = 2131099990;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099991;
    public static final int mtrl_textinput_disabled_color = 2131099992;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099993;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099994;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099995;
    public static final int news_text = 2131099996;
    public static final int notification_action_color_filter = 2131099997;
    public static final int notification_icon_bg_color = 2131099998;
    public static final int notification_material_background_media_default_color = 2131099999;
    /**
     * other_gift_bg_color is 2131100000, which is base + 352, id 0x7f060160. The round decimal
     * comes only from its position in the run and carries no separate meaning.
     */
    public static final int other_gift_bg_color = 2131100000;
    public static final int pickerview_bgColor_default = 2131100001;
    public static final int pickerview_bgColor_overlay = 2131100002;
    public static final int pickerview_bg_topbar = 2131100003;
    public static final int pickerview_timebtn_nor = 2131100004;
    public static final int pickerview_timebtn_pre = 2131100005;
    public static final int pickerview_topbar_title = 2131100006;
    public static final int pickerview_wheelview_textcolor_center = 2131100007;
    public static final int pickerview_wheelview_textcolor_divider = 2131100008;
    public static final int pickerview_wheelview_textcolor_out = 2131100009;
    public static final int primary_dark_material_dark = 2131100010;
    public static final int primary_dark_material_light = 2131100011;
    public static final int primary_material_dark = 2131100012;
    public static final int primary_material_light = 2131100013;
    public static final int primary_text_default_material_dark = 2131100014;
    public static final int primary_text_default_material_light = 2131100015;
    public static final int primary_text_disabled_material_dark = 2131100016;
    public static final int primary_text_disabled_material_light = 2131100017;
    /**
     * progressbgColor keeps its mixed case as written. It sorts ahead of puce and the purple_
     * names because r (0x72) is below u (0x75) at the second character.
     */
    public static final int progressbgColor = 2131100018;
    public static final int puce = 2131100019;
    public static final int purple_200 = 2131100020;
    public static final int purple_500 = 2131100021;
    public static final int purple_700 = 2131100022;
    public static final int radiobutton_themeable_attribute_color = 2131100023;
    /**
     * rankColor0, 1 and 2 occupy positions 376, 377 and 378 (0x7f060178 to 0x7f06017a). Their
     * single digits make text order and numeric order agree.
     */
    public static final int rankColor0 = 2131100024;
    public static final int rankColor1 = 2131100025;
    public static final int rankColor2 = 2131100026;
    /**
     * red is base + 379, id 0x7f06017b. It comes after the rank names because a is below e at the
     * second character, and before rightTextColor because e is below i.
     */
    public static final int red = 2131100027;
    public static final int rightTextColor = 2131100028;
    public static final int ripple_material_dark = 2131100029;
    public static final int ripple_material_light = 2131100030;
    public static final int scoreColor = 2131100031;
    public static final int searchBgcolor = 2131100032;
    public static final int secondary_text_default_material_dark = 2131100033;
    public static final int secondary_text_default_material_light = 2131100034;
    public static final int secondary_text_disabled_material_dark = 2131100035;
    public static final int secondary_text_disabled_material_light = 2131100036;
    public static final int select_change_clarity_color = 2131100037;
    public static final int select_change_score_color = 2131100038;
    public static final int select_color = 2131100039;
    public static final int shimmer_color = 2131100040;
    public static final int sign_border_color = 2131100041;
    public static final int sign_score_text_color = 2131100042;
    public static final int signbgcolor1 = 2131100043;
    public static final int signbgcolor2 = 2131100044;
    public static final int signtext = 2131100045;
    public static final int simple_text_color = 2131100046;
    public static final int softgreen = 2131100047;
    public static final int solideColor = 2131100048;
    public static final int subMainTextColor = 2131100049;
    public static final int subTitleTextColor = 2131100050;
    public static final int subcolor = 2131100051;
    public static final int switch_thumb_disabled_material_dark = 2131100052;
    public static final int switch_thumb_disabled_material_light = 2131100053;
    public static final int switch_thumb_material_dark = 2131100054;
    public static final int switch_thumb_material_light = 2131100055;
    public static final int switch_thumb_normal_material_dark = 2131100056;
    public static final int switch_thumb_normal_material_light = 2131100057;
    public static final int teal_200 = 2131100058;
    public static final int teal_700 = 2131100059;
    public static final int test_mtrl_calendar_day = 2131100060;
    public static final int test_mtrl_calendar_day_selected = 2131100061;
    /**
     * text_color_blak comes directly before text_color_blak1 as its prefix. The two are 2131100062
     * and 2131100063.
     */
    public static final int text_color_blak = 2131100062;
    public static final int text_color_blak1 = 2131100063;
    public static final int text_color_comment = 2131100064;
    public static final int text_color_dialog = 2131100065;
    public static final int text_color_grey = 2131100066;
    public static final int text_color_hint = 2131100067;
    public static final int text_color_host_name = 2131100068;
    public static final int text_color_nickname = 2131100069;
    public static final int text_color_offline = 2131100070;
    public static final int text_color_selected = 2131100071;
    public static final int text_color_title = 2131100072;
    /**
     * titleBarColor precedes title_color because upper case B (0x42) is below underscore (0x5F).
     * This is the same rule that puts colorAccent ahead of color_DimGray.
     */
    public static final int titleBarColor = 2131100073;
    public static final int title_color = 2131100074;
    public static final int toast_bg_color = 2131100075;
    public static final int tooltip_background_dark = 2131100076;
    public static final int tooltip_background_light = 2131100077;
    /**
     * transparent is base + 430 = 2131100078, id 0x7f0601ae. It is followed by
     * transparent_black_70 and then the transparentblack_ names, because underscore (0x5F) is
     * below lower case b (0x62).
     */
    public static final int transparent = 2131100078;
    public static final int transparent_black_70 = 2131100079;
    /**
     * The transparentblack_ names all end in two digits (10, 15, 20, 40, 70), so their text order
     * matches their numeric order. They take the consecutive values 2131100080 to 2131100084.
     */
    public static final int transparentblack_10 = 2131100080;
    public static final int transparentblack_15 = 2131100081;
    public static final int transparentblack_20 = 2131100082;
    public static final int transparentblack_40 = 2131100083;
    public static final int transparentblack_70 = 2131100084;
    public static final int transparentgrey_20 = 2131100085;
    public static final int transparentwhite_50 = 2131100086;
    public static final int tt_adx_logo_des_bg = 2131100087;
    public static final int tt_adx_logo_desc = 2131100088;
    public static final int tt_app_detail_line_bg = 2131100089;
    public static final int tt_app_detail_privacy_text_bg = 2131100090;
    public static final int tt_app_detail_stroke_bg = 2131100091;
    public static final int tt_app_tag_background = 2131100092;
    public static final int tt_app_tag_text_color = 2131100093;
    public static final int tt_appdownloader_notification_material_background_color = 2131100094;
    public static final int tt_appdownloader_notification_title_color = 2131100095;
    /**
     * tt_appdownloader_s1, s13, s18, s4 and s8 sit at positions 448 to 452 (0x7f0601c0 to
     * 0x7f0601c4). The digits are again compared character by character: s1 is a prefix of s13, 13
     * beats 18 on the second digit, and both beat 4 on the first.
     */
    public static final int tt_appdownloader_s1 = 2131100096;
    public static final int tt_appdownloader_s13 = 2131100097;
    public static final int tt_appdownloader_s18 = 2131100098;
    public static final int tt_appdownloader_s4 = 2131100099;
    public static final int tt_appdownloader_s8 = 2131100100;
    public static final int tt_cancle_bg = 2131100101;
    public static final int tt_dislike_dialog_background = 2131100102;
    public static final int tt_dislike_transparent = 2131100103;
    public static final int tt_divider = 2131100104;
    public static final int tt_download_app_name = 2131100105;
    public static final int tt_download_bar_background = 2131100106;
    public static final int tt_download_bar_background_new = 2131100107;
    public static final int tt_download_text_background = 2131100108;
    public static final int tt_draw_btn_back = 2131100109;
    public static final int tt_full_background = 2131100110;
    public static final int tt_full_interaction_bar_background = 2131100111;
    public static final int tt_full_interaction_dialog_background = 2131100112;
    public static final int tt_full_screen_skip_bg = 2131100113;
    public static final int tt_full_status_bar_color = 2131100114;
    public static final int tt_header_font = 2131100115;
    public static final int tt_heise3 = 2131100116;
    public static final int tt_listview = 2131100117;
    public static final int tt_listview_press = 2131100118;
    public static final int tt_mediation_transparent = 2131100119;
    public static final int tt_rating_comment = 2131100120;
    public static final int tt_rating_comment_vertical = 2131100121;
    public static final int tt_rating_star = 2131100122;
    public static final int tt_reward_live_dialog_bg = 2131100123;
    public static final int tt_reward_slide_up_bg = 2131100124;
    public static final int tt_skip_red = 2131100125;
    public static final int tt_splash_click_bar_text_shadow = 2131100126;
    public static final int tt_ssxinbaise4 = 2131100127;
    public static final int tt_ssxinbaise4_press = 2131100128;
    public static final int tt_ssxinheihui3 = 2131100129;
    public static final int tt_ssxinhongse1 = 2131100130;
    /**
     * The tt_ssxinmian names run 1, 11, 15, 6, 7, 8 for the same character-by-character reason. A
     * name with a new number would slot in by text, not by numeric size.
     */
    public static final int tt_ssxinmian1 = 2131100131;
    public static final int tt_ssxinmian11 = 2131100132;
    public static final int tt_ssxinmian15 = 2131100133;
    public static final int tt_ssxinmian6 = 2131100134;
    public static final int tt_ssxinmian7 = 2131100135;
    public static final int tt_ssxinmian8 = 2131100136;
    public static final int tt_ssxinxian11 = 2131100137;
    public static final int tt_ssxinxian11_selected = 2131100138;
    public static final int tt_ssxinxian3 = 2131100139;
    public static final int tt_ssxinxian3_press = 2131100140;
    public static final int tt_ssxinzi12 = 2131100141;
    public static final int tt_ssxinzi15 = 2131100142;
    public static final int tt_ssxinzi4 = 2131100143;
    public static final int tt_ssxinzi9 = 2131100144;
    public static final int tt_text_font = 2131100145;
    public static final int tt_titlebar_background_dark = 2131100146;
    public static final int tt_titlebar_background_ffffff = 2131100147;
    public static final int tt_titlebar_background_light = 2131100148;
    public static final int tt_trans_black = 2131100149;
    public static final int tt_trans_half_black = 2131100150;
    public static final int tt_transparent = 2131100151;
    public static final int tt_video_player_text = 2131100152;
    public static final int tt_video_player_text_withoutnight = 2131100153;
    public static final int tt_video_shadow_color = 2131100154;
    public static final int tt_video_shaoow_color_fullscreen = 2131100155;
    public static final int tt_video_time_color = 2131100156;
    public static final int tt_video_traffic_tip_background_color = 2131100157;
    public static final int tt_video_transparent = 2131100158;
    public static final int tt_white = 2131100159;
    public static final int ttdownloader_transparent = 2131100160;
    /**
     * ucrop_color_active_aspect_ratio is 2131100161, which is base + 513, id 0x7f060201. This is
     * the first position past 512. The upper 16 bits stay 0x7f06 because the low part is still far
     * below 0xffff.
     */
    public static final int ucrop_color_active_aspect_ratio = 2131100161;
    public static final int ucrop_color_active_controls_color = 2131100162;
    public static final int ucrop_color_black = 2131100163;
    public static final int ucrop_color_blaze_orange = 2131100164;
    public static final int ucrop_color_crop_background = 2131100165;
    public static final int ucrop_color_default_crop_frame = 2131100166;
    public static final int ucrop_color_default_crop_grid = 2131100167;
    public static final int ucrop_color_default_dimmed = 2131100168;
    public static final int ucrop_color_default_logo = 2131100169;
    public static final int ucrop_color_ebony_clay = 2131100170;
    public static final int ucrop_color_heather = 2131100171;
    public static final int ucrop_color_inactive_aspect_ratio = 2131100172;
    public static final int ucrop_color_inactive_controls_color = 2131100173;
    public static final int ucrop_color_progress_wheel_line = 2131100174;
    public static final int ucrop_color_statusbar = 2131100175;
    public static final int ucrop_color_toolbar = 2131100176;
    public static final int ucrop_color_toolbar_widget = 2131100177;
    public static final int ucrop_color_white = 2131100178;
    public static final int ucrop_color_widget = 2131100179;
    public static final int ucrop_color_widget_active = 2131100180;
    public static final int ucrop_color_widget_background = 2131100181;
    public static final int ucrop_color_widget_rotate_angle = 2131100182;
    public static final int ucrop_color_widget_rotate_mid_line = 2131100183;
    public static final int ucrop_color_widget_text = 2131100184;
    public static final int ucrop_scale_text_view_selector = 2131100185;
    public static final int video_gray = 2131100186;
    public static final int view_divider_bg = 2131100187;
    /**
     * vpi__background_holo_light keeps its double underscore. It sorts after video_gray and
     * view_divider_bg because p is above i at the second character. It is base + 540, id
     * 0x7f06021c.
     */
    public static final int vpi__background_holo_light = 2131100188;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131100189;
    public static final int vpi__bright_foreground_holo_dark = 2131100190;
    public static final int vpi__dark_theme = 2131100191;
    /**
     * white is base + 544, id 0x7f060220. white_F5 follows it as a prefix-extension.
     */
    public static final int white = 2131100192;
    /**
     * Highest value in the class: 2131100193 − 2131099648 = 545, so the table spans 546 ids from
     * 0x7f060000 to 0x7f060221, with no gaps and no two fields sharing a value. The top value is
     * still 16383454 below Integer.MAX_VALUE (2147483647), so none of these literals overflows
     * int.
     */
    public static final int white_F5 = 2131100193;

    /**
     * The only constructor is private and empty. Together with the final class and the all-static
     * fields, this means no instance is ever created, and every field is read as R$color.name.
     */
    private R$color() {
    }
}
