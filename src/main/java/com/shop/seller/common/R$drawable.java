/*
 * Gives each drawable entry, such as an image, shape or selector, a fixed int under a readable
 * name, so callers can refer to it by name instead of by number. Each field is a public static
 * final int initialized from a literal, so it is a compile-time constant that javac inlines into
 * every class reading it. Changing a number here only reaches those classes when they are
 * recompiled. There are no methods and no instance state. Names run in character-code order with
 * values rising strictly along them, so every value is distinct and all of them can serve as case
 * labels in a single switch on an int.
 */
package com.shop.seller.common;

/**
 * Final and made only of static fields, so the class is used by name and needs no instance. Its
 * values run from 2131230727 to 2131231653, and none of them is shared with the color constants.
 */
public final class R$drawable {
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * Numeric suffixes are not offsets: abc_btn_check_to_on_mtrl_000 is 2131230731 and _015 is
     * 2131230732, one apart instead of fifteen. The radio pair at 2131230736 and 2131230737 and
     * the switch pair at 2131230738 and 2131230739 behave the same way.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    /**
     * Size suffixes sort as text and map to consecutive values. The full star at 16dp, 36dp and
     * 48dp is 2131230758, 2131230759 and 2131230760, and the half star repeats the pattern from
     * 2131230761.
     */
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * abc_vector_test at 2131230809 closes the abc_ run, and the next field, anim_loading, is
     * 2131230821, a jump of 12. Stepping up by one from 2131230809 passes through numbers no field
     * holds before reaching anim_loading.
     */
    public static final int abc_vector_test = 2131230809;
    public static final int anim_loading = 2131230821;
    public static final int bg_folder_item = 2131230850;
    public static final int bg_image_folder = 2131230855;
    public static final int bg_message_item_time = 2131230868;
    public static final int bg_pop_white = 2131230875;
    public static final int bg_score = 2131230884;
    public static final int btn_camera_take = 2131230907;
    /**
     * The corners_gray_gray_bg variants are two apart (2131230950, 2131230952 and 2131230954), so
     * a suffix such as _20 or _3_no_stroke cannot be turned into an offset from the base value.
     */
    public static final int corners_gray_gray_bg = 2131230950;
    public static final int corners_gray_gray_bg_20 = 2131230952;
    public static final int corners_gray_gray_bg_3_no_stroke = 2131230954;
    public static final int corners_theme_bule_bg = 2131230964;
    /**
     * focus_marker_fill and focus_marker_outline are adjacent at 2131231028 and 2131231029, with
     * fill first because f precedes o.
     */
    public static final int focus_marker_fill = 2131231028;
    public static final int focus_marker_outline = 2131231029;
    public static final int ic_arrow_back = 2131231043;
    public static final int ic_arrow_back_white = 2131231044;
    public static final int ic_arrow_down_theme = 2131231045;
    public static final int ic_arrow_gray_right = 2131231046;
    public static final int ic_arrow_right_white = 2131231047;
    /**
     * ic_back (2131231048) and ic_back_white (2131231049) follow ic_arrow_right_white
     * (2131231047). The plain name comes before its _white form because a name that is a prefix of
     * another sorts first.
     */
    public static final int ic_back = 2131231048;
    public static final int ic_back_white = 2131231049;
    public static final int ic_blank_vip = 2131231050;
    public static final int ic_btn_add_photo = 2131231051;
    public static final int ic_close_black_solid = 2131231073;
    public static final int ic_close_black_stroke = 2131231074;
    public static final int ic_cover_shade = 2131231076;
    public static final int ic_default_image = 2131231077;
    public static final int ic_manage_shop_icon_default = 2131231119;
    public static final int ic_question = 2131231131;
    public static final int ic_search_title_bar = 2131231133;
    public static final int ic_share_customer = 2131231134;
    public static final int ic_share_wechat = 2131231135;
    public static final int ic_share_wechat_circle = 2131231136;
    public static final int ic_vector_check = 2131231141;
    public static final int ic_vector_delete = 2131231142;
    public static final int ic_web_error = 2131231145;
    public static final int icon_agree_nor = 2131231154;
    public static final int icon_agree_sel = 2131231155;
    /**
     * icon_check_nor, icon_check_nor_gray and icon_check_selected are 2131231179, 2131231181 and
     * 2131231184. The plain and selected check icons are therefore five apart, and one state
     * cannot be found by adding a fixed step to the other.
     */
    public static final int icon_check_nor = 2131231179;
    public static final int icon_check_nor_gray = 2131231181;
    public static final int icon_check_selected = 2131231184;
    public static final int icon_close = 2131231189;
    public static final int icon_collectproduct_nor = 2131231196;
    public static final int icon_collectproduct_sel = 2131231197;
    public static final int icon_contact_d = 2131231201;
    public static final int icon_darkblue_questionmark = 2131231210;
    public static final int icon_grayarrow = 2131231248;
    public static final int icon_more_black = 2131231277;
    public static final int icon_more_circle = 2131231278;
    public static final int icon_right = 2131231308;
    public static final int icon_s_star_nor = 2131231315;
    public static final int icon_s_star_sel = 2131231316;
    public static final int icon_screen = 2131231319;
    public static final int icon_screen_sel = 2131231320;
    public static final int icon_supplier = 2131231346;
    public static final int icon_supplier_select = 2131231347;
    /**
     * loading_00 to loading_24 are 25 consecutive values from 2131231419 to 2131231443, so in this
     * listing loading_00 + k equals loading_k for k from 0 to 24. For example, k = 13 gives
     * 2131231432, the value of loading_13.
     */
    public static final int loading_00 = 2131231419;
    public static final int loading_01 = 2131231420;
    public static final int loading_02 = 2131231421;
    public static final int loading_03 = 2131231422;
    public static final int loading_04 = 2131231423;
    public static final int loading_05 = 2131231424;
    public static final int loading_06 = 2131231425;
    public static final int loading_07 = 2131231426;
    public static final int loading_08 = 2131231427;
    public static final int loading_09 = 2131231428;
    public static final int loading_10 = 2131231429;
    public static final int loading_11 = 2131231430;
    public static final int loading_12 = 2131231431;
    public static final int loading_13 = 2131231432;
    public static final int loading_14 = 2131231433;
    public static final int loading_15 = 2131231434;
    public static final int loading_16 = 2131231435;
    public static final int loading_17 = 2131231436;
    public static final int loading_18 = 2131231437;
    public static final int loading_19 = 2131231438;
    public static final int loading_20 = 2131231439;
    public static final int loading_21 = 2131231440;
    public static final int loading_22 = 2131231441;
    public static final int loading_23 = 2131231442;
    /**
     * loading_24 ends the run, and the next field, mz_push_notification_small_icon, is 2131231447.
     * So k = 25 would give 2131231444, a value that no field in this class holds.
     */
    public static final int loading_24 = 2131231443;
    public static final int mz_push_notification_small_icon = 2131231447;
    /**
     * The notification_ and notify_ entries form one unbroken run of twelve values from 2131231452
     * to 2131231463 in name order. notify_panel_notification_icon_bg comes last because y follows
     * i after notif.
     */
    public static final int notification_action_background = 2131231452;
    public static final int notification_bg = 2131231453;
    public static final int notification_bg_low = 2131231454;
    public static final int notification_bg_low_normal = 2131231455;
    public static final int notification_bg_low_pressed = 2131231456;
    public static final int notification_bg_normal = 2131231457;
    public static final int notification_bg_normal_pressed = 2131231458;
    public static final int notification_icon_background = 2131231459;
    public static final int notification_template_icon_bg = 2131231460;
    public static final int notification_template_icon_low_bg = 2131231461;
    public static final int notification_tile_bg = 2131231462;
    public static final int notify_panel_notification_icon_bg = 2131231463;
    public static final int pic_defaultuser = 2131231468;
    public static final int pic_graycircular = 2131231470;
    public static final int pic_placeholder = 2131231492;
    public static final int progress_drawable_upload_image = 2131231504;
    /**
     * push (2131231505) precedes push_small (2131231506), since a name that is a prefix of another
     * sorts first.
     */
    public static final int push = 2131231505;
    public static final int push_small = 2131231506;
    public static final int rating_bar = 2131231507;
    public static final int selector_back_press = 2131231517;
    public static final int selector_check_box_agreement = 2131231526;
    /**
     * The gray form of the circle selector is one above the plain form, 2131231529 against
     * 2131231528, while the agreement selector at 2131231526 sits two below.
     */
    public static final int selector_check_box_circle = 2131231528;
    public static final int selector_check_box_circle_gray = 2131231529;
    public static final int selector_grid_camera_bg = 2131231539;
    public static final int selector_icon_filter = 2131231543;
    public static final int selector_item_checked = 2131231545;
    public static final int selector_pickerview_btn = 2131231554;
    public static final int selector_radio_main_font_color = 2131231555;
    public static final int shape_bg_default_bg_3 = 2131231578;
    public static final int shape_bg_filter_select = 2131231580;
    public static final int shape_bg_toast = 2131231588;
    public static final int shape_bg_white_3 = 2131231592;
    /**
     * shape_bg_white_3r_stroke_1px takes 2131231593, between shape_bg_white_3 (2131231592) and
     * shape_bg_white_5 (2131231594), because 3r sorts after 3 and before 5 as text.
     */
    public static final int shape_bg_white_3r_stroke_1px = 2131231593;
    public static final int shape_bg_white_5 = 2131231594;
    public static final int shape_bg_white_5_stroke_1 = 2131231595;
    public static final int shape_bg_white_8 = 2131231597;
    public static final int shape_gradient_blue_6 = 2131231606;
    public static final int shape_gradient_write_blue = 2131231615;
    /**
     * The dark and light tooltip frames are adjacent, dark first, at 2131231638 and 2131231639,
     * the same arrangement as the dark and light color pairs.
     */
    public static final int tooltip_frame_dark = 2131231638;
    public static final int tooltip_frame_light = 2131231639;
    /**
     * The seven upsdk_ entries run without a skip from 2131231642 to 2131231648.
     * upsdk_cancel_pressed_bg comes right after upsdk_cancel_pressed because the shorter name
     * sorts first.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 2131231642;
    public static final int upsdk_cancel_bg = 2131231643;
    public static final int upsdk_cancel_normal = 2131231644;
    public static final int upsdk_cancel_pressed = 2131231645;
    public static final int upsdk_cancel_pressed_bg = 2131231646;
    public static final int upsdk_third_download_bg = 2131231647;
    public static final int upsdk_update_all_button = 2131231648;
    /**
     * web_progress_drawable holds the largest value, 2131231653, which is 16251994 below
     * Integer.MAX_VALUE. Adding more than that to it overflows int and wraps to a negative number.
     */
    public static final int web_progress_drawable = 2131231653;
}
