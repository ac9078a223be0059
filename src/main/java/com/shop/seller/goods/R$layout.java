/*
 * Holds a fixed table of named int identifiers for layouts, one public static final field per
 * name, with no methods and no mutable state. Callers read a field by name and pass its number on.
 * Nothing here looks anything up or checks a value. Names are listed in ASCII order and each value
 * is larger than the one before it, so no two fields share a value.
 */
package com.shop.seller.goods;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so no instance is
 * needed to read them. Each field is a constant variable (static, final, primitive, initialised
 * with a literal), so the Java compiler copies its value into each class that reads it.
 */
public final class R$layout {
    /**
     * This is the smallest value in the table, 2131427328. Every later field is larger, and the
     * last, 2131428037, is still 16055610 below Integer.MAX_VALUE, so every value stays positive
     * with no int overflow. No field here equals 0 or a negative number, so such values cannot
     * clash with a constant from this class.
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
     * Values jump from 2131427354 to 2131427359 here, so neighbouring constants are not
     * consecutive. An identifier cannot be reached from another by adding a fixed offset, so each
     * field has to be referred to by name.
     */
    public static final int activity_add_distribution_goods = 2131427359;
    public static final int activity_add_main_store_supply_goods = 2131427360;
    public static final int activity_add_multi_shop_own_goods = 2131427361;
    public static final int activity_add_own_goods = 2131427362;
    public static final int activity_add_supply_goods = 2131427363;
    public static final int activity_add_travel_goods = 2131427364;
    /**
     * This jump runs from 2131427364 to 2131427370, and the next line jumps again to 2131427378.
     * The spacing varies from one entry to the next, so the position of a field in this list says
     * nothing reliable about its number.
     */
    public static final int activity_associated_stores = 2131427370;
    public static final int activity_camera = 2131427378;
    public static final int activity_camera_io = 2131427379;
    public static final int activity_chat = 2131427382;
    public static final int activity_choose_district = 2131427384;
    public static final int activity_choose_map_district = 2131427386;
    public static final int activity_choose_shop_type = 2131427387;
    public static final int activity_choose_system_type = 2131427388;
    public static final int activity_commodity_applet_code = 2131427393;
    /**
     * This is a gap of 24, from 2131427393 to 2131427417. Changing a number like this in place
     * reaches callers only after they are recompiled, because the old value has already been
     * copied into their classes.
     */
    public static final int activity_crop_image = 2131427417;
    public static final int activity_edit_distribution_goods_price = 2131427428;
    public static final int activity_edit_goods_description = 2131427429;
    public static final int activity_edit_goods_image = 2131427430;
    public static final int activity_edit_goods_info = 2131427431;
    public static final int activity_edit_inventory = 2131427432;
    public static final int activity_edit_link_goods = 2131427433;
    public static final int activity_edit_link_goods_price = 2131427434;
    public static final int activity_edit_main_store_goods_info = 2131427435;
    public static final int activity_edit_main_store_own_goods_price = 2131427436;
    public static final int activity_edit_main_store_supply_price = 2131427437;
    public static final int activity_edit_own_goods_price = 2131427438;
    public static final int activity_edit_supply_goods_price = 2131427439;
    /**
     * Every field is a compile-time constant, so each can serve as a case label in a switch over
     * an int. The values are distinct, so no two labels taken from this class would collide and
     * stop compilation.
     */
    public static final int activity_home = 2131427455;
    public static final int activity_home_message = 2131427456;
    public static final int activity_im_supplier = 2131427458;
    public static final int activity_image_crop = 2131427459;
    public static final int activity_image_grid = 2131427460;
    public static final int activity_image_preview = 2131427461;
    public static final int activity_location = 2131427467;
    public static final int activity_login = 2131427468;
    public static final int activity_manage_goods = 2131427473;
    public static final int activity_manage_shop_classification = 2131427475;
    public static final int activity_modify_recommend = 2131427481;
    public static final int activity_mydistribution_goods = 2131427483;
    public static final int activity_photo_browse = 2131427493;
    public static final int activity_search_add_distribution_goods = 2131427516;
    public static final int activity_search_goods = 2131427517;
    public static final int activity_sell_store = 2131427524;
    public static final int activity_shop_classify_goods = 2131427535;
    public static final int activity_supplier_store = 2131427551;
    public static final int activity_video_chat = 2131427561;
    public static final int activity_web_view = 2131427566;
    /**
     * After activity_web_view at 2131427566 the next value is 2131427570. A new field inserted in
     * ASCII order between existing names keeps the rising order only if its number falls strictly
     * between those of its neighbours.
     */
    public static final int adapter_camera_item = 2131427570;
    public static final int adapter_folder_list_item = 2131427571;
    public static final int adapter_image_list_item = 2131427572;
    public static final int add_distribution_goods_drawer_layout = 2131427573;
    public static final int camera_view = 2131427580;
    public static final int choose_address_list_item = 2131427581;
    public static final int city_main = 2131427582;
    public static final int contact_list_item = 2131427583;
    public static final int coversation_list_item = 2131427584;
    /**
     * The design_ names form a block from 2131427587 to 2131427600 with no gaps inside it, each
     * entry exactly one above the previous one.
     */
    public static final int design_bottom_navigation_item = 2131427587;
    public static final int design_bottom_sheet_dialog = 2131427588;
    public static final int design_layout_snackbar = 2131427589;
    public static final int design_layout_snackbar_include = 2131427590;
    public static final int design_layout_tab_icon = 2131427591;
    public static final int design_layout_tab_text = 2131427592;
    public static final int design_menu_item_action_area = 2131427593;
    public static final int design_navigation_item = 2131427594;
    public static final int design_navigation_item_header = 2131427595;
    public static final int design_navigation_item_separator = 2131427596;
    public static final int design_navigation_item_subheader = 2131427597;
    public static final int design_navigation_menu = 2131427598;
    public static final int design_navigation_menu_item = 2131427599;
    public static final int design_text_input_password_icon = 2131427600;
    /**
     * Dialog entries rise by uneven steps, such as 2131427603 to 2131427609 and 2131427613 to
     * 2131427619. No count of entries can be derived from the first and last numbers: the span
     * here is 44, but only 11 dialog_ fields are declared.
     */
    public static final int dialog_ask = 2131427603;
    public static final int dialog_count_continue_add = 2131427609;
    public static final int dialog_edit_supply_price = 2131427613;
    public static final int dialog_input = 2131427619;
    public static final int dialog_input_shop_primary_classification = 2131427622;
    public static final int dialog_input_shop_second_classification = 2131427623;
    public static final int dialog_loading = 2131427626;
    public static final int dialog_manage_classify_more = 2131427627;
    public static final int dialog_preview_goods_spec = 2131427636;
    public static final int dialog_register = 2131427638;
    public static final int dialog_tips = 2131427647;
    public static final int fragment_chat_add = 2131427653;
    public static final int fragment_chat_emotion = 2131427654;
    public static final int fragment_goods_list = 2131427661;
    public static final int fragment_home_contact = 2131427664;
    public static final int fragment_home_me = 2131427665;
    public static final int fragment_home_message = 2131427666;
    public static final int fragment_manage_goods_filter = 2131427668;
    public static final int fragment_my_distributorsr = 2131427675;
    public static final int getui_notification = 2131427694;
    public static final int hms_download_progress = 2131427698;
    public static final int hwpush_layout2 = 2131427699;
    public static final int include_pickerview_topbar = 2131427700;
    public static final int include_top_bar = 2131427701;
    /**
     * Within the item_ names, which run from 2131427711 to 2131427920, the steps range from 1
     * (item_add_goods_image to item_add_goods_info) to 34 (item_manage_shop_classification to
     * item_modify_supply_price_preview).
     */
    public static final int item_add_dis_pop = 2131427711;
    public static final int item_add_distribution_goods_specification = 2131427712;
    public static final int item_add_goods_image = 2131427713;
    public static final int item_add_goods_info = 2131427714;
    public static final int item_add_goods_specification = 2131427715;
    public static final int item_add_supply_goods_specification = 2131427718;
    public static final int item_associated_stores = 2131427723;
    public static final int item_choose_shop_classification = 2131427738;
    public static final int item_city = 2131427739;
    public static final int item_city_list = 2131427740;
    public static final int item_crop_image = 2131427749;
    public static final int item_distributor_discount = 2131427757;
    public static final int item_drewermenu_grid = 2131427758;
    public static final int item_drewermenu_null = 2131427759;
    public static final int item_drewermenu_title = 2131427760;
    public static final int item_edit_price_preview = 2131427761;
    public static final int item_edit_supply_price_spec = 2131427762;
    public static final int item_filter_shop_type = 2131427765;
    public static final int item_goods_filter = 2131427768;
    public static final int item_goods_under_classify = 2131427774;
    public static final int item_im_supplier = 2131427784;
    public static final int item_join_store_goods = 2131427786;
    public static final int item_link_goods_spec = 2131427788;
    public static final int item_main_store_goods = 2131427790;
    public static final int item_main_store_own_price_preview = 2131427791;
    public static final int item_manage_goods_list = 2131427792;
    public static final int item_manage_shop_classification = 2131427798;
    public static final int item_modify_supply_price_preview = 2131427832;
    public static final int item_order_pop = 2131427839;
    public static final int item_popwin = 2131427861;
    public static final int item_search_shop = 2131427880;
    public static final int item_select_primary_classification = 2131427881;
    public static final int item_sell_store = 2131427882;
    public static final int item_shop = 2131427884;
    public static final int item_shop_classify = 2131427888;
    public static final int item_spec_tag = 2131427905;
    public static final int item_supplier_store = 2131427910;
    public static final int item_system_type_first = 2131427912;
    public static final int item_system_type_second = 2131427913;
    public static final int item_tab = 2131427914;
    public static final int item_title_bar_back = 2131427916;
    public static final int item_title_bar_back_white = 2131427917;
    public static final int item_travel_goods_spec = 2131427920;
    /**
     * The layout_ names start at 2131427932, twelve above item_travel_goods_spec at 2131427920.
     * From layout_shop_type_title at 2131427958 through layout_toast at 2131427966 the values rise
     * by exactly one each.
     */
    public static final int layout_add_goods_submit_buttons = 2131427932;
    public static final int layout_basepickerview = 2131427933;
    public static final int layout_focus_marker = 2131427938;
    public static final int layout_goods_spec_own_shop = 2131427939;
    public static final int layout_manage_goods_no_goods = 2131427944;
    public static final int layout_microphone = 2131427945;
    public static final int layout_shop_type_title = 2131427958;
    public static final int layout_tab = 2131427959;
    public static final int layout_tab_bottom = 2131427960;
    public static final int layout_tab_left = 2131427961;
    public static final int layout_tab_right = 2131427962;
    public static final int layout_tab_segment = 2131427963;
    public static final int layout_tab_top = 2131427964;
    public static final int layout_textview = 2131427965;
    public static final int layout_toast = 2131427966;
    /**
     * left_chat_item_text at 2131427967 and right_chat_item_text at 2131428021 lie far apart
     * because the order follows the name alone. Code that handles the pair has to reference both
     * fields by name.
     */
    public static final int left_chat_item_text = 2131427967;
    public static final int location_detail_item = 2131427970;
    public static final int message_input_view = 2131427972;
    public static final int navigation_bar = 2131427974;
    /**
     * The notification_ entries run from 2131427978 to 2131427992 with no gap, fifteen fields on
     * fifteen consecutive values.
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
    /**
     * pickerview_options and pickerview_time sit one apart at 2131427998 and 2131427999, and
     * pop_add_dis_goods_filter follows directly at 2131428000.
     */
    public static final int pickerview_options = 2131427998;
    public static final int pickerview_time = 2131427999;
    public static final int pop_add_dis_goods_filter = 2131428000;
    public static final int pop_choose_color = 2131428002;
    public static final int pop_choose_image = 2131428003;
    public static final int pop_folder = 2131428005;
    public static final int pop_manage = 2131428006;
    public static final int pop_manage_goods_more = 2131428007;
    public static final int pop_share_goods = 2131428012;
    public static final int pop_store_filter = 2131428014;
    /**
     * popup_window comes after every pop_ name because the underscore (95) sorts before the letter
     * u (117) in ASCII, and its value 2131428016 follows pop_store_filter at 2131428014
     * accordingly.
     */
    public static final int popup_window = 2131428016;
    public static final int push_expandable_big_image_notification = 2131428018;
    public static final int push_expandable_big_text_notification = 2131428019;
    public static final int push_pure_pic_notification = 2131428020;
    public static final int right_chat_item_text = 2131428021;
    public static final int select_dialog_item_material = 2131428022;
    public static final int select_dialog_multichoice_material = 2131428023;
    public static final int select_dialog_singlechoice_material = 2131428024;
    /**
     * From srl_classics_footer at 2131428028 to top_view at 2131428033, every value is one above
     * the last. The values 2131428034 and 2131428035 are then skipped before the upsdk_ names.
     */
    public static final int srl_classics_footer = 2131428028;
    public static final int srl_classics_header = 2131428029;
    public static final int support_simple_spinner_dropdown_item = 2131428030;
    public static final int texture_view = 2131428031;
    public static final int tooltip = 2131428032;
    public static final int top_view = 2131428033;
    public static final int upsdk_app_dl_progress_dialog = 2131428036;
    /**
     * This is the largest value in the table, 2131428037, which is 709 above the smallest,
     * 2131427328. A field added after it must take a larger number to keep the ascending order.
     */
    public static final int upsdk_ota_update_view = 2131428037;
}
