/*
 * Maps each string entry name to a fixed int id through public static final fields, with no
 * methods, no mutable state and no required call order. Every value shares the high part 0x7f0e
 * and differs only in its low 16 bits. The values rise together with the names, which are sorted
 * in ASCII order, so '_' sorts before letters: app_name precedes appbar_scrolling_view_behavior.
 * Code that needs an id reads a field, and turning that id into text happens outside this class.
 */
package com.shop.seller.goods;

/**
 * The '$' is an ordinary identifier character in Java, so this is a top-level class whose simple
 * name is R$string, and callers must write it that way. It is not a nested class R.string. It is
 * final and declares no constructor, so Java supplies a public no-argument one, yet an instance
 * would hold nothing because every field is static.
 */
public final class R$string
{

    /**
     * Each field is static final and set from a literal, which makes it a constant variable. The
     * compiler copies the number into every class that reads it instead of loading this field at
     * run time. An edited value therefore reaches no already-compiled reader until that reader is
     * rebuilt. The fields may also appear as switch case labels, where two equal values would be a
     * compile error in any switch that uses both.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_home_description_format = 0x7f0e0001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0e0002;
    public static final int abc_action_bar_up_description = 0x7f0e0003;
    public static final int abc_action_menu_overflow_description = 0x7f0e0004;
    public static final int abc_action_mode_done = 0x7f0e0005;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0006;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0007;
    public static final int abc_capital_off = 0x7f0e0008;
    public static final int abc_capital_on = 0x7f0e0009;
    /**
     * The twelve abc_font_family_ entries take consecutive ids, 0x7f0e000a through 0x7f0e0015 (10
     * to 21 in the low half), because no other name sorts between them. Runs like this are
     * contiguous only inside themselves, not across the whole file.
     */
    public static final int abc_font_family_body_1_material = 0x7f0e000a;
    public static final int abc_font_family_body_2_material = 0x7f0e000b;
    public static final int abc_font_family_button_material = 0x7f0e000c;
    public static final int abc_font_family_caption_material = 0x7f0e000d;
    public static final int abc_font_family_display_1_material = 0x7f0e000e;
    public static final int abc_font_family_display_2_material = 0x7f0e000f;
    public static final int abc_font_family_display_3_material = 0x7f0e0010;
    public static final int abc_font_family_display_4_material = 0x7f0e0011;
    public static final int abc_font_family_headline_material = 0x7f0e0012;
    public static final int abc_font_family_menu_material = 0x7f0e0013;
    public static final int abc_font_family_subhead_material = 0x7f0e0014;
    public static final int abc_font_family_title_material = 0x7f0e0015;
    public static final int abc_search_hint = 0x7f0e0016;
    public static final int abc_searchview_description_clear = 0x7f0e0017;
    public static final int abc_searchview_description_query = 0x7f0e0018;
    public static final int abc_searchview_description_search = 0x7f0e0019;
    public static final int abc_searchview_description_submit = 0x7f0e001a;
    public static final int abc_searchview_description_voice = 0x7f0e001b;
    public static final int abc_shareactionprovider_share_with = 0x7f0e001c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e001d;
    public static final int abc_toolbar_collapse_description = 0x7f0e001e;
    /**
     * The sequence skips here. abc_toolbar_collapse_description is 0x7f0e001e and activity is
     * 0x7f0e0020, so adding one to an id does not reliably give the next field. No field in this
     * class holds 0x7f0e001f, so a lookup by that number matches no name here.
     */
    public static final int activity = 0x7f0e0020;
    public static final int add_goods = 0x7f0e0021;
    public static final int add_goods_description = 0x7f0e0022;
    public static final int add_goods_pic = 0x7f0e0023;
    public static final int add_goods_spec = 0x7f0e0024;
    public static final int add_goods_spec_holder = 0x7f0e0025;
    public static final int add_own_goods = 0x7f0e0026;
    /**
     * Another skip: add_own_goods is 0x7f0e0026 and add_primary_classification is 0x7f0e0028.
     * Values stay strictly ascending across the whole list, which is why no two fields share an id
     * even though the steps between neighbours vary from 1 up to 8.
     */
    public static final int add_primary_classification = 0x7f0e0028;
    public static final int add_second_classification = 0x7f0e0029;
    public static final int add_shop_child_classification = 0x7f0e002a;
    public static final int add_shop_primary_classification = 0x7f0e002b;
    public static final int add_start_district = 0x7f0e002c;
    public static final int add_supply_goods = 0x7f0e002d;
    public static final int add_supply_price = 0x7f0e002e;
    public static final int agree = 0x7f0e002f;
    public static final int ali_pay = 0x7f0e0030;
    public static final int app_name = 0x7f0e0031;
    public static final int appbar_scrolling_view_behavior = 0x7f0e0032;
    public static final int audit_failed = 0x7f0e0033;
    public static final int belong_city = 0x7f0e0035;
    public static final int belong_district = 0x7f0e0036;
    public static final int bottom_sheet_behavior = 0x7f0e0037;
    public static final int build_team_num = 0x7f0e003c;
    /**
     * cancel, hms_cancel, pickerview_cancel, upsdk_cancel and upsdk_ota_cancel are five separate
     * fields with five different ids (0x7f0e003e, 0x7f0e0081, 0x7f0e00ee, 0x7f0e0145, 0x7f0e014e).
     * The shared word does not make them interchangeable at a call site.
     */
    public static final int cancel = 0x7f0e003e;
    public static final int cash_back = 0x7f0e003f;
    public static final int character_counter_pattern = 0x7f0e0041;
    public static final int choose_belong_area = 0x7f0e0042;
    public static final int choose_belong_district = 0x7f0e0043;
    public static final int choose_shop_classify = 0x7f0e0044;
    public static final int choose_start_district = 0x7f0e0045;
    public static final int choose_system_classify = 0x7f0e0046;
    public static final int complete = 0x7f0e0049;
    public static final int confirm = 0x7f0e004a;
    public static final int confirm_inventory_1 = 0x7f0e004b;
    public static final int confirm_inventory_2 = 0x7f0e004c;
    public static final int copy = 0x7f0e004d;
    public static final int coupon = 0x7f0e004e;
    public static final int create_shop = 0x7f0e004f;
    public static final int crop = 0x7f0e0050;
    public static final int crop_image = 0x7f0e0051;
    public static final int current_price = 0x7f0e0052;
    public static final int day = 0x7f0e0053;
    public static final int delete = 0x7f0e0054;
    public static final int demo = 0x7f0e0055;
    public static final int dialog_agreement_content = 0x7f0e0056;
    public static final int distribution = 0x7f0e0057;
    public static final int edit = 0x7f0e0058;
    public static final int edit_goods_price = 0x7f0e0059;
    public static final int edit_image = 0x7f0e005a;
    public static final int edit_own_goods = 0x7f0e005b;
    public static final int failed_get_data = 0x7f0e005d;
    public static final int fans = 0x7f0e005e;
    public static final int filter = 0x7f0e005f;
    public static final int give_up = 0x7f0e0060;
    public static final int goods = 0x7f0e0061;
    public static final int goods_description = 0x7f0e0062;
    public static final int goods_img_size_tip = 0x7f0e0064;
    public static final int goods_in_advance_sell = 0x7f0e0065;
    public static final int goods_name = 0x7f0e0066;
    public static final int goods_name_example = 0x7f0e0067;
    public static final int goods_name_example_more = 0x7f0e0068;
    public static final int goods_need_audit = 0x7f0e0069;
    public static final int goods_need_delivery_1 = 0x7f0e006a;
    public static final int goods_need_delivery_2 = 0x7f0e006b;
    public static final int goods_related = 0x7f0e006c;
    public static final int goods_spec = 0x7f0e006d;
    public static final int goods_specification = 0x7f0e006e;
    public static final int goods_unavailable = 0x7f0e006f;
    public static final int group_buy = 0x7f0e0070;
    public static final int group_person_count_limit_placeholder = 0x7f0e0072;
    public static final int group_price_placeholder = 0x7f0e0073;
    public static final int group_purchase = 0x7f0e0074;
    public static final int group_range_price_placeholder = 0x7f0e0075;
    public static final int group_way = 0x7f0e0076;
    public static final int groupon_price = 0x7f0e0077;
    public static final int has_add = 0x7f0e0078;
    public static final int hide = 0x7f0e007b;
    /**
     * The hms_ entries run without a break from 0x7f0e007d to 0x7f0e0093, twenty-three ids. Like
     * every prefix group here they are plain fields, and the shared prefix only keeps them
     * together in the sorted order.
     */
    public static final int hms_abort = 0x7f0e007d;
    public static final int hms_abort_message = 0x7f0e007e;
    public static final int hms_bindfaildlg_message = 0x7f0e007f;
    public static final int hms_bindfaildlg_title = 0x7f0e0080;
    public static final int hms_cancel = 0x7f0e0081;
    public static final int hms_check_failure = 0x7f0e0082;
    public static final int hms_check_no_update = 0x7f0e0083;
    public static final int hms_checking = 0x7f0e0084;
    public static final int hms_confirm = 0x7f0e0085;
    public static final int hms_download_failure = 0x7f0e0086;
    public static final int hms_download_no_space = 0x7f0e0087;
    public static final int hms_download_retry = 0x7f0e0088;
    public static final int hms_downloading = 0x7f0e0089;
    public static final int hms_downloading_loading = 0x7f0e008a;
    public static final int hms_downloading_new = 0x7f0e008b;
    public static final int hms_gamebox_name = 0x7f0e008c;
    public static final int hms_install = 0x7f0e008d;
    public static final int hms_install_message = 0x7f0e008e;
    public static final int hms_retry = 0x7f0e008f;
    public static final int hms_update = 0x7f0e0090;
    public static final int hms_update_message = 0x7f0e0091;
    public static final int hms_update_message_new = 0x7f0e0092;
    public static final int hms_update_title = 0x7f0e0093;
    /**
     * hour follows hms_update_title with a step of four, from 0x7f0e0093 to 0x7f0e0097. The end of
     * one prefix group therefore says nothing about the number the next name receives.
     */
    public static final int hour = 0x7f0e0097;
    public static final int http_get_data_error = 0x7f0e0098;
    public static final int http_request_data_error = 0x7f0e0099;
    public static final int in_audit = 0x7f0e009a;
    public static final int in_selling = 0x7f0e009b;
    public static final int in_warehouse = 0x7f0e009c;
    public static final int input_goods_name_please = 0x7f0e009d;
    public static final int input_group_num = 0x7f0e009e;
    public static final int input_number_0_10 = 0x7f0e009f;
    public static final int input_recommend_message = 0x7f0e00a2;
    public static final int input_recommend_please = 0x7f0e00a3;
    public static final int input_travel_goods_name = 0x7f0e00a5;
    public static final int insert = 0x7f0e00a6;
    public static final int inventory = 0x7f0e00a7;
    public static final int inventory_placeholder = 0x7f0e00a8;
    public static final int inventory_space_placeholder = 0x7f0e00a9;
    public static final int ip_all_images = 0x7f0e00aa;
    public static final int ip_complete = 0x7f0e00ab;
    public static final int ip_folder_image_count = 0x7f0e00ac;
    public static final int ip_photo_crop = 0x7f0e00ad;
    public static final int ip_preview = 0x7f0e00ae;
    public static final int ip_preview_count = 0x7f0e00af;
    public static final int ip_select_complete = 0x7f0e00b0;
    public static final int ip_select_limit = 0x7f0e00b1;
    public static final int join = 0x7f0e00b2;
    public static final int join_shop = 0x7f0e00b3;
    public static final int join_shop_month_sell_count_placeholder = 0x7f0e00b4;
    public static final int less_than_120_word = 0x7f0e00b5;
    public static final int link_shop = 0x7f0e00b6;
    public static final int link_shop_count_placeholder = 0x7f0e00b7;
    public static final int main_shop_add_own = 0x7f0e00b8;
    public static final int main_shop_add_supply = 0x7f0e00b9;
    public static final int main_store_price_rule_holder = 0x7f0e00ba;
    public static final int manage = 0x7f0e00bb;
    public static final int message = 0x7f0e00bd;
    public static final int mine = 0x7f0e00bf;
    public static final int modify_supply_goods = 0x7f0e00c2;
    public static final int month = 0x7f0e00c3;
    public static final int month_sell_count_placeholder = 0x7f0e00c4;
    public static final int more = 0x7f0e00c5;
    public static final int more_example = 0x7f0e00c6;
    public static final int more_than_people = 0x7f0e00c7;
    public static final int move_left = 0x7f0e00c8;
    public static final int move_right = 0x7f0e00c9;
    public static final int move_up = 0x7f0e00ca;
    public static final int multi_link_shop = 0x7f0e00cb;
    public static final int no = 0x7f0e00ce;
    public static final int not_available = 0x7f0e00d1;
    public static final int off_sell = 0x7f0e00d3;
    public static final int on_sell = 0x7f0e00d4;
    public static final int open_shop_process = 0x7f0e00d5;
    public static final int original_price = 0x7f0e00d6;
    public static final int own = 0x7f0e00d7;
    public static final int own_shop = 0x7f0e00d8;
    public static final int parse = 0x7f0e00d9;
    public static final int password_toggle_content_description = 0x7f0e00db;
    public static final int path_password_eye = 0x7f0e00dc;
    public static final int path_password_eye_mask_strike_through = 0x7f0e00dd;
    public static final int path_password_eye_mask_visible = 0x7f0e00de;
    public static final int path_password_strike_through = 0x7f0e00df;
    public static final int pay_bill = 0x7f0e00e0;
    public static final int pay_order_record = 0x7f0e00e3;
    public static final int people = 0x7f0e00e4;
    /**
     * The nine permission_name_ entries span 0x7f0e00e5 to 0x7f0e00ed (229 to 237 in the low
     * half), one per field. They follow the order the names sort in and carry no order of
     * importance.
     */
    public static final int permission_name_calendar = 0x7f0e00e5;
    public static final int permission_name_camera = 0x7f0e00e6;
    public static final int permission_name_contacts = 0x7f0e00e7;
    public static final int permission_name_location = 0x7f0e00e8;
    public static final int permission_name_microphone = 0x7f0e00e9;
    public static final int permission_name_phone = 0x7f0e00ea;
    public static final int permission_name_sensors = 0x7f0e00eb;
    public static final int permission_name_sms = 0x7f0e00ec;
    public static final int permission_name_storage = 0x7f0e00ed;
    /**
     * pickerview_submit and pickerview_submit2 are separate fields with ids 0x7f0e00f3 and
     * 0x7f0e00f4. The digit suffix is the only thing that tells them apart at a call site, and
     * choosing the wrong one still compiles.
     */
    public static final int pickerview_cancel = 0x7f0e00ee;
    public static final int pickerview_day = 0x7f0e00ef;
    public static final int pickerview_hours = 0x7f0e00f0;
    public static final int pickerview_minutes = 0x7f0e00f1;
    public static final int pickerview_month = 0x7f0e00f2;
    public static final int pickerview_submit = 0x7f0e00f3;
    public static final int pickerview_submit2 = 0x7f0e00f4;
    public static final int pickerview_year = 0x7f0e00f5;
    /**
     * The widest step in the class falls here. pickerview_year is 0x7f0e00f5 and preview is
     * 0x7f0e00fd, which leaves seven numbers, 0x7f0e00f6 through 0x7f0e00fc, that no field holds.
     */
    public static final int preview = 0x7f0e00fd;
    public static final int price = 0x7f0e00fe;
    public static final int put_into_warehouse = 0x7f0e00ff;
    public static final int put_on_sell = 0x7f0e0100;
    public static final int receive_money_qr_code = 0x7f0e0101;
    public static final int receive_money_record = 0x7f0e0102;
    public static final int recommend_message = 0x7f0e0103;
    public static final int related_direct_shop = 0x7f0e0104;
    public static final int related_join_shop = 0x7f0e0105;
    public static final int remain_recommend_count_holder = 0x7f0e0106;
    public static final int remark = 0x7f0e0107;
    public static final int resend_verify_code = 0x7f0e0109;
    public static final int rmb = 0x7f0e010a;
    public static final int rmb_placeholder = 0x7f0e010b;
    public static final int save = 0x7f0e010c;
    public static final int save_as_demo = 0x7f0e010d;
    public static final int search_menu_title = 0x7f0e010f;
    public static final int select_all = 0x7f0e0110;
    public static final int sell_out = 0x7f0e0113;
    public static final int share = 0x7f0e0116;
    public static final int shop_classify = 0x7f0e0117;
    public static final int shop_classify_tip = 0x7f0e0118;
    public static final int show = 0x7f0e011b;
    /**
     * Seventeen srl_ entries occupy 0x7f0e011c to 0x7f0e012c: two general ones, seven with
     * srl_footer_ and eight with srl_header_. The footer and header sets are not parallel. Only
     * the footer set has nothing, and only the header set has secondary and update, so code that
     * pairs them by suffix cannot assume each has a match.
     */
    public static final int srl_component_falsify = 0x7f0e011c;
    public static final int srl_content_empty = 0x7f0e011d;
    public static final int srl_footer_failed = 0x7f0e011e;
    public static final int srl_footer_finish = 0x7f0e011f;
    public static final int srl_footer_loading = 0x7f0e0120;
    public static final int srl_footer_nothing = 0x7f0e0121;
    public static final int srl_footer_pulling = 0x7f0e0122;
    public static final int srl_footer_refreshing = 0x7f0e0123;
    public static final int srl_footer_release = 0x7f0e0124;
    public static final int srl_header_failed = 0x7f0e0125;
    public static final int srl_header_finish = 0x7f0e0126;
    public static final int srl_header_loading = 0x7f0e0127;
    public static final int srl_header_pulling = 0x7f0e0128;
    public static final int srl_header_refreshing = 0x7f0e0129;
    public static final int srl_header_release = 0x7f0e012a;
    public static final int srl_header_secondary = 0x7f0e012b;
    public static final int srl_header_update = 0x7f0e012c;
    public static final int status_bar_notification_info_overflow = 0x7f0e012d;
    /**
     * supply_pric (0x7f0e012f) and supply_price (0x7f0e0130) differ only in the final letter but
     * are distinct ids. Swapping one for the other selects a different entry without any
     * compile-time error.
     */
    public static final int supply_goods = 0x7f0e012e;
    public static final int supply_pric = 0x7f0e012f;
    public static final int supply_price = 0x7f0e0130;
    public static final int supply_price_placeholder = 0x7f0e0131;
    public static final int supply_recommend_price_placeholder = 0x7f0e0132;
    public static final int supply_system_points_str = 0x7f0e0133;
    public static final int system_classify = 0x7f0e0134;
    public static final int take_photo_from_album = 0x7f0e0135;
    public static final int take_photo_from_camera = 0x7f0e0136;
    public static final int team_price = 0x7f0e0137;
    public static final int travel_goods_remark_hint = 0x7f0e013c;
    public static final int travel_people_num = 0x7f0e013d;
    public static final int unavailable_for_sale = 0x7f0e013e;
    public static final int update = 0x7f0e013f;
    public static final int update_supply_price = 0x7f0e0140;
    /**
     * The upsdk_ entries form the last long contiguous run: twenty-three ids from 0x7f0e0141 to
     * 0x7f0e0157 (321 to 343 in the low half).
     */
    public static final int upsdk_app_dl_installing = 0x7f0e0141;
    public static final int upsdk_app_download_info_new = 0x7f0e0142;
    public static final int upsdk_app_size = 0x7f0e0143;
    public static final int upsdk_app_version = 0x7f0e0144;
    public static final int upsdk_cancel = 0x7f0e0145;
    public static final int upsdk_checking_update_prompt = 0x7f0e0146;
    public static final int upsdk_choice_update = 0x7f0e0147;
    public static final int upsdk_connect_server_fail_prompt_toast = 0x7f0e0148;
    public static final int upsdk_detail = 0x7f0e0149;
    public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0e014a;
    public static final int upsdk_install = 0x7f0e014b;
    public static final int upsdk_no_available_network_prompt_toast = 0x7f0e014c;
    public static final int upsdk_ota_app_name = 0x7f0e014d;
    public static final int upsdk_ota_cancel = 0x7f0e014e;
    public static final int upsdk_ota_force_cancel_new = 0x7f0e014f;
    public static final int upsdk_ota_notify_updatebtn = 0x7f0e0150;
    public static final int upsdk_ota_title = 0x7f0e0151;
    public static final int upsdk_storage_utils = 0x7f0e0152;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0e0153;
    public static final int upsdk_third_app_dl_install_failed = 0x7f0e0154;
    public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0e0155;
    public static final int upsdk_update_check_no_new_version = 0x7f0e0156;
    public static final int upsdk_updating = 0x7f0e0157;
    /**
     * After that run the steps become irregular again. vip_explain is 0x7f0e0159 and warm_tips is
     * 0x7f0e015b.
     */
    public static final int vip = 0x7f0e0158;
    public static final int vip_explain = 0x7f0e0159;
    public static final int warm_tips = 0x7f0e015b;
    public static final int wechat = 0x7f0e015c;
    public static final int wechat_circle = 0x7f0e015d;
    public static final int wechat_pay = 0x7f0e015f;
    public static final int whether_need_passenger_info = 0x7f0e0160;
    public static final int year = 0x7f0e0161;
    /**
     * yes holds the highest value in the class, 0x7f0e0162, while no sits at 0x7f0e00ce, because
     * the pair is placed by name and not by meaning. Each number is written as its own literal, so
     * adding or renaming an entry here does not by itself change any other field's value.
     */
    public static final int yes = 0x7f0e0162;

}
