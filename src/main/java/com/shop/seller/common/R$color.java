/*
 * Gives each color entry a fixed int under a readable name, so other code can pass the name
 * instead of a bare number. Every member is a public static final int set from a literal, which
 * makes it a compile-time constant. javac copies the number into each class that reads it, so a
 * changed value reaches those classes only after they are recompiled as well. The class keeps no
 * instance state and has no methods, so there is no call order or shared mutable data to manage.
 * In this listing the names run in character-code order and the values rise strictly with them, so
 * no two values repeat.
 */
package com.shop.seller.common;

/**
 * Marked final so no subclass can be made from it. Every member is static, so an instance would
 * carry nothing, and readers use the fields through the class name R$color.
 */
public final class R$color {
    /**
     * Dark and light variants of one stem sit side by side, one apart: here 2131099656 is dark and
     * 2131099657 is light. Every such pair in this class follows that pattern, yet nothing in the
     * code enforces it, so callers should name the variant they want instead of adding or
     * subtracting 1.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099656;
    public static final int abc_background_cache_hint_selector_material_light = 2131099657;
    public static final int abc_btn_colored_borderless_text_material = 2131099658;
    public static final int abc_btn_colored_text_material = 2131099659;
    public static final int abc_color_highlight_material = 2131099660;
    public static final int abc_hint_foreground_material_dark = 2131099661;
    public static final int abc_hint_foreground_material_light = 2131099662;
    public static final int abc_input_method_navigation_guard = 2131099663;
    public static final int abc_primary_text_disable_only_material_dark = 2131099664;
    public static final int abc_primary_text_disable_only_material_light = 2131099665;
    public static final int abc_primary_text_material_dark = 2131099666;
    public static final int abc_primary_text_material_light = 2131099667;
    public static final int abc_search_url_text = 2131099668;
    public static final int abc_search_url_text_normal = 2131099669;
    public static final int abc_search_url_text_pressed = 2131099670;
    public static final int abc_search_url_text_selected = 2131099671;
    public static final int abc_secondary_text_material_dark = 2131099672;
    public static final int abc_secondary_text_material_light = 2131099673;
    public static final int abc_tint_btn_checkable = 2131099674;
    public static final int abc_tint_default = 2131099675;
    public static final int abc_tint_edittext = 2131099676;
    public static final int abc_tint_seek_thumb = 2131099677;
    public static final int abc_tint_spinner = 2131099678;
    public static final int abc_tint_switch_track = 2131099679;
    public static final int accent_material_dark = 2131099680;
    public static final int accent_material_light = 2131099681;
    /**
     * Values skip numbers: background is 2131099683 while accent_material_light above it is
     * 2131099681, so no constant can be reached from another by a fixed offset.
     */
    public static final int background = 2131099683;
    public static final int background_floating_material_dark = 2131099684;
    public static final int background_floating_material_light = 2131099685;
    public static final int background_material_dark = 2131099686;
    public static final int background_material_light = 2131099687;
    /**
     * The upper-case C in bgColor_overlay does not disturb the ordering, since the comparison with
     * background_material_light already differs at the second character, where g follows a.
     */
    public static final int bgColor_overlay = 2131099689;
    public static final int black = 2131099692;
    public static final int blue_bg = 2131099693;
    public static final int bright_foreground_disabled_material_dark = 2131099696;
    public static final int bright_foreground_disabled_material_light = 2131099697;
    public static final int bright_foreground_inverse_material_dark = 2131099698;
    public static final int bright_foreground_inverse_material_light = 2131099699;
    public static final int bright_foreground_material_dark = 2131099700;
    public static final int bright_foreground_material_light = 2131099701;
    public static final int button_material_dark = 2131099702;
    public static final int button_material_light = 2131099703;
    public static final int cardview_dark_background = 2131099704;
    public static final int cardview_light_background = 2131099705;
    public static final int cardview_shadow_end_color = 2131099706;
    public static final int cardview_shadow_start_color = 2131099707;
    /**
     * colorPrimary, 2131099714, comes after the cardview entries (the last is 2131099707) because
     * co follows ca in name order, and the values keep rising across that step.
     */
    public static final int colorPrimary = 2131099714;
    public static final int default_bg = 2131099722;
    public static final int dim_foreground_disabled_material_dark = 2131099734;
    public static final int dim_foreground_disabled_material_light = 2131099735;
    public static final int dim_foreground_material_dark = 2131099736;
    public static final int dim_foreground_material_light = 2131099737;
    public static final int edittext_bg = 2131099738;
    /**
     * Suffixes sort as text, not as numbers: emui_color_gray_10 (2131099740) lies between gray_1
     * (2131099739) and gray_7 (2131099741), so a suffix does not predict where a value falls.
     */
    public static final int emui_color_gray_1 = 2131099739;
    public static final int emui_color_gray_10 = 2131099740;
    public static final int emui_color_gray_7 = 2131099741;
    public static final int error_color_material = 2131099743;
    public static final int font_bg = 2131099746;
    public static final int font_main_to_blue = 2131099747;
    public static final int foreground_material_dark = 2131099748;
    public static final int foreground_material_light = 2131099749;
    public static final int gray_9 = 2131099752;
    public static final int gray_bg_99999_70 = 2131099754;
    public static final int gray_d = 2131099757;
    public static final int gray_font = 2131099758;
    public static final int green_font = 2131099759;
    public static final int green_line = 2131099760;
    public static final int highlighted_text_material_dark = 2131099765;
    public static final int highlighted_text_material_light = 2131099766;
    public static final int ic_back_press = 2131099767;
    public static final int ip_camera_pre = 2131099768;
    public static final int ip_color_accent = 2131099769;
    public static final int ip_color_press = 2131099770;
    public static final int ip_color_primary_dark = 2131099771;
    public static final int ip_text_secondary_inverted = 2131099772;
    public static final int main_font = 2131099778;
    public static final int material_blue_grey_800 = 2131099779;
    public static final int material_blue_grey_900 = 2131099780;
    public static final int material_blue_grey_950 = 2131099781;
    public static final int material_deep_teal_200 = 2131099782;
    public static final int material_deep_teal_500 = 2131099783;
    public static final int material_grey_100 = 2131099784;
    public static final int material_grey_300 = 2131099785;
    /**
     * The same text ordering holds here: material_grey_50 gets 2131099786, after material_grey_300
     * at 2131099785 and before material_grey_600 at 2131099787.
     */
    public static final int material_grey_50 = 2131099786;
    public static final int material_grey_600 = 2131099787;
    public static final int material_grey_800 = 2131099788;
    public static final int material_grey_850 = 2131099789;
    public static final int material_grey_900 = 2131099790;
    public static final int notification_action_color_filter = 2131099791;
    public static final int notification_icon_bg_color = 2131099792;
    public static final int notification_material_background_media_default_color = 2131099793;
    public static final int orangeFontColor = 2131099794;
    /**
     * The pickerview group spans 2131099795 to 2131099806 but is not contiguous, since
     * pickerview_timebtn_nor jumps to 2131099800. Counting up from the first value would therefore
     * hit numbers that no field here holds.
     */
    public static final int pickerview_bg_topbar = 2131099795;
    public static final int pickerview_timebtn_nor = 2131099800;
    public static final int pickerview_timebtn_pre = 2131099801;
    public static final int pickerview_topbar_title = 2131099803;
    public static final int pickerview_wheelview_textcolor_center = 2131099804;
    public static final int pickerview_wheelview_textcolor_divider = 2131099805;
    public static final int pickerview_wheelview_textcolor_out = 2131099806;
    public static final int primary_dark_material_dark = 2131099808;
    public static final int primary_dark_material_light = 2131099809;
    public static final int primary_material_dark = 2131099810;
    public static final int primary_material_light = 2131099811;
    public static final int primary_text_default_material_dark = 2131099812;
    public static final int primary_text_default_material_light = 2131099813;
    public static final int primary_text_disabled_material_dark = 2131099814;
    public static final int primary_text_disabled_material_light = 2131099815;
    public static final int red_font = 2131099817;
    public static final int red_font_price = 2131099818;
    public static final int ripple_material_dark = 2131099824;
    public static final int ripple_material_light = 2131099825;
    public static final int secondary_text_default_material_dark = 2131099832;
    public static final int secondary_text_default_material_light = 2131099833;
    public static final int secondary_text_disabled_material_dark = 2131099834;
    public static final int secondary_text_disabled_material_light = 2131099835;
    public static final int shadow_color = 2131099842;
    public static final int split_line = 2131099845;
    public static final int switch_thumb_disabled_material_dark = 2131099848;
    public static final int switch_thumb_disabled_material_light = 2131099849;
    public static final int switch_thumb_material_dark = 2131099850;
    public static final int switch_thumb_material_light = 2131099851;
    public static final int switch_thumb_normal_material_dark = 2131099852;
    public static final int switch_thumb_normal_material_light = 2131099853;
    public static final int text1 = 2131099854;
    public static final int text2 = 2131099855;
    public static final int theme_blue = 2131099856;
    public static final int theme_blue_70 = 2131099857;
    public static final int theme_color = 2131099858;
    public static final int tooltip_background_dark = 2131099859;
    public static final int tooltip_background_light = 2131099860;
    public static final int transparent = 2131099861;
    public static final int upsdk_blue_text_007dff = 2131099862;
    public static final int upsdk_category_button_select_pressed = 2131099863;
    public static final int upsdk_white = 2131099864;
    /**
     * All values here lie between 2131099656 and 2131099873, below every drawable value
     * (2131230727 and up), so a color constant and a drawable constant never compare equal. Both
     * are plain int, though, so the compiler will accept one where the other is meant.
     */
    public static final int white = 2131099868;
    public static final int yellow_bg_end = 2131099870;
    public static final int yellow_bg_start = 2131099871;
    public static final int yellow_font = 2131099872;
    /**
     * yellow_font2 holds the largest value, 2131099873, which is 16383774 below Integer.MAX_VALUE
     * (2147483647). Adding more than that to it overflows int and wraps to a negative number.
     */
    public static final int yellow_font2 = 2131099873;
}
