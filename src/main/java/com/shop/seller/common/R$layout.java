/*
 * Maps each layout name to a fixed int, held as public static final int fields of a final class
 * with no methods, constructor logic or mutable state. Each value is an int literal and therefore
 * a compile-time constant copied into readers when they are compiled, so callers see a changed
 * value only after they are rebuilt. Values are distinct and rise strictly in listing order, from
 * 2131427328 to 2131428037.
 */
package com.shop.seller.common;

/**
 * Fields are read statically, as in R$layout.dialog_tips. A name here may repeat a name in R$id,
 * and Java keeps the two apart by class.
 */
public final class R$layout {
    /**
     * The 27 fields from here through abc_select_dialog_material run unbroken from 2131427328 to
     * 2131427354 (2131427354 - 2131427328 + 1 = 27), one value each.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_bar_view_list_nav_layout = 2131427330;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    /**
     * After that run the numbering jumps by 24 to 2131427378. Later gaps are wider still, such as
     * 42 from activity_crop_image (2131427417) to activity_image_crop (2131427459), so no layout
     * value can be derived from a neighbour.
     */
    public static final int activity_camera = 2131427378;
    public static final int activity_crop_image = 2131427417;
    public static final int activity_image_crop = 2131427459;
    public static final int activity_image_grid = 2131427460;
    public static final int activity_image_preview = 2131427461;
    public static final int activity_photo_browse = 2131427493;
    public static final int activity_web_view = 2131427566;
    public static final int adapter_camera_item = 2131427570;
    public static final int adapter_folder_list_item = 2131427571;
    public static final int adapter_image_list_item = 2131427572;
    public static final int dialog_ask = 2131427603;
    public static final int dialog_input = 2131427619;
    public static final int dialog_loading = 2131427626;
    public static final int dialog_register = 2131427638;
    public static final int dialog_tips = 2131427647;
    public static final int getui_notification = 2131427694;
    public static final int hms_download_progress = 2131427698;
    public static final int hwpush_layout2 = 2131427699;
    public static final int include_pickerview_topbar = 2131427700;
    public static final int include_top_bar = 2131427701;
    public static final int item_crop_image = 2131427749;
    public static final int item_title_bar_back = 2131427916;
    public static final int item_title_bar_back_white = 2131427917;
    public static final int layout_basepickerview = 2131427933;
    public static final int layout_focus_marker = 2131427938;
    public static final int layout_tab = 2131427959;
    public static final int layout_tab_bottom = 2131427960;
    public static final int layout_tab_left = 2131427961;
    public static final int layout_tab_right = 2131427962;
    public static final int layout_tab_segment = 2131427963;
    public static final int layout_tab_top = 2131427964;
    public static final int layout_toast = 2131427966;
    /**
     * The 15 notification_ fields from here to notification_template_part_time run unbroken from
     * 2131427978 to 2131427992.
     */
    public static final int notification_action = 2131427978;
    public static final int notification_action_tombstone = 2131427979;
    public static final int notification_media_action = 2131427980;
    public static final int notification_media_cancel_action = 2131427981;
    public static final int notification_template_big_media = 2131427982;
    public static final int notification_template_big_media_custom = 2131427983;
    public static final int notification_template_big_media_narrow = 2131427984;
    public static final int notification_template_big_media_narrow_custom = 2131427985;
    public static final int notification_template_custom_big = 2131427986;
    public static final int notification_template_icon_group = 2131427987;
    public static final int notification_template_lines_media = 2131427988;
    public static final int notification_template_media = 2131427989;
    public static final int notification_template_media_custom = 2131427990;
    public static final int notification_template_part_chronometer = 2131427991;
    public static final int notification_template_part_time = 2131427992;
    public static final int pickerview_options = 2131427998;
    public static final int pickerview_time = 2131427999;
    public static final int pop_choose_image = 2131428003;
    public static final int pop_folder = 2131428005;
    public static final int push_expandable_big_image_notification = 2131428018;
    public static final int push_expandable_big_text_notification = 2131428019;
    public static final int push_pure_pic_notification = 2131428020;
    public static final int select_dialog_item_material = 2131428022;
    public static final int select_dialog_multichoice_material = 2131428023;
    public static final int select_dialog_singlechoice_material = 2131428024;
    public static final int srl_classics_footer = 2131428028;
    public static final int srl_classics_header = 2131428029;
    public static final int support_simple_spinner_dropdown_item = 2131428030;
    /**
     * Shares its name with R$id.texture_view (2131298581) but holds 2131428031. Passing one where
     * the other is expected compiles without error because both are plain ints.
     */
    public static final int texture_view = 2131428031;
    public static final int tooltip = 2131428032;
    public static final int upsdk_app_dl_progress_dialog = 2131428036;
    /**
     * The largest value here, 2131428037, is still below the smallest in R$mipmap (2131492886), so
     * layout and mipmap constants never overlap.
     */
    public static final int upsdk_ota_update_view = 2131428037;
}
