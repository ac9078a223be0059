/*
 * Gives each name a fixed int identifier through 241 public constants, with names in alphabetical
 * order and values strictly ascending from 2131623936 to 2131624290, so no two names share a
 * value. Names sharing a prefix, such as abc_, hms_, srl_, ip_, upsdk_, permission_name_ and
 * pickerview_, each fill an unbroken run of values, while the unprefixed names are spread out with
 * many skipped numbers between them. The whole range lies above R$raw's highest value, 2131558424,
 * so an int from one class never equals one from the other. Nothing here runs code; callers only
 * read the constants by name.
 */
package com.shop.seller.common;

/**
 * Each field is public static final with a literal initialiser, which makes it a compile-time
 * constant: Java copies the number into every class that reads it and allows it as a switch case
 * label. Changing a value here therefore reaches a caller only once that caller is recompiled as
 * well.
 */
public final class R$string{
        /**
         * The 31 abc_ constants take every value from 2131623936 through 2131623966 with no gap,
         * and they come first because abc sorts before every other name in this class.
         */
        public final static int abc_action_bar_home_description=2131623936;
        public final static int abc_action_bar_home_description_format=2131623937;
        public final static int abc_action_bar_home_subtitle_description_format=2131623938;
        public final static int abc_action_bar_up_description=2131623939;
        public final static int abc_action_menu_overflow_description=2131623940;
        public final static int abc_action_mode_done=2131623941;
        public final static int abc_activity_chooser_view_see_all=2131623942;
        public final static int abc_activitychooserview_choose_application=2131623943;
        public final static int abc_capital_off=2131623944;
        public final static int abc_capital_on=2131623945;
        public final static int abc_font_family_body_1_material=2131623946;
        public final static int abc_font_family_body_2_material=2131623947;
        public final static int abc_font_family_button_material=2131623948;
        public final static int abc_font_family_caption_material=2131623949;
        public final static int abc_font_family_display_1_material=2131623950;
        public final static int abc_font_family_display_2_material=2131623951;
        public final static int abc_font_family_display_3_material=2131623952;
        public final static int abc_font_family_display_4_material=2131623953;
        public final static int abc_font_family_headline_material=2131623954;
        public final static int abc_font_family_menu_material=2131623955;
        public final static int abc_font_family_subhead_material=2131623956;
        public final static int abc_font_family_title_material=2131623957;
        public final static int abc_search_hint=2131623958;
        public final static int abc_searchview_description_clear=2131623959;
        public final static int abc_searchview_description_query=2131623960;
        public final static int abc_searchview_description_search=2131623961;
        public final static int abc_searchview_description_submit=2131623962;
        public final static int abc_searchview_description_voice=2131623963;
        public final static int abc_shareactionprovider_share_with=2131623964;
        public final static int abc_shareactionprovider_share_with_application=2131623965;
        public final static int abc_toolbar_collapse_description=2131623966;
        /**
         * The abc_ run ends at 2131623966 and activity starts at 2131623968, leaving 2131623967
         * unused by any name here; gaps like this recur throughout, so code should never reach one
         * id by adding to or subtracting from another constant.
         */
        public final static int activity=2131623968;
        public final static int add_goods=2131623969;
        public final static int add_goods_description=2131623970;
        /**
         * add_own_goods is 2131623974 while add_goods_description is 2131623970, so the three
         * numbers between them belong to no name in this class.
         */
        public final static int add_own_goods=2131623974;
        public final static int add_primary_classification=2131623976;
        public final static int add_second_classification=2131623977;
        public final static int add_shop_child_classification=2131623978;
        public final static int add_shop_primary_classification=2131623979;
        public final static int add_start_district=2131623980;
        public final static int add_supply_goods=2131623981;
        public final static int add_supply_price=2131623982;
        public final static int agree=2131623983;
        public final static int ali_pay=2131623984;
        public final static int audit_failed=2131623987;
        public final static int belong_district=2131623990;
        public final static int build_team_num=2131623996;
        /**
         * cancel is a separate constant from hms_cancel, pickerview_cancel, upsdk_cancel and
         * upsdk_ota_cancel, each with its own value, so a switch case on one of them does not
         * match any of the others.
         */
        public final static int cancel=2131623998;
        public final static int cash_back=2131623999;
        public final static int choose_shop_classify=2131624004;
        public final static int choose_start_district=2131624005;
        public final static int choose_system_classify=2131624006;
        public final static int complete=2131624009;
        public final static int confirm=2131624010;
        public final static int copy=2131624013;
        public final static int coupon=2131624014;
        public final static int create_shop=2131624015;
        public final static int crop=2131624016;
        public final static int crop_image=2131624017;
        public final static int current_price=2131624018;
        public final static int day=2131624019;
        public final static int delete=2131624020;
        public final static int demo=2131624021;
        public final static int dialog_agreement_content=2131624022;
        public final static int edit=2131624024;
        public final static int edit_image=2131624026;
        public final static int edit_own_goods=2131624027;
        /**
         * failed_get_data, http_get_data_error and http_request_data_error are three distinct
         * constants with three different values, so each has to be checked for separately.
         */
        public final static int failed_get_data=2131624029;
        public final static int fans=2131624030;
        public final static int filter=2131624031;
        public final static int give_up=2131624032;
        public final static int goods=2131624033;
        public final static int goods_description=2131624034;
        public final static int goods_in_advance_sell=2131624037;
        public final static int goods_name=2131624038;
        public final static int goods_need_audit=2131624041;
        public final static int goods_specification=2131624046;
        public final static int goods_unavailable=2131624047;
        public final static int group_buy=2131624048;
        public final static int group_person_count_limit_placeholder=2131624050;
        public final static int group_price_placeholder=2131624051;
        public final static int group_range_price_placeholder=2131624053;
        public final static int group_way=2131624054;
        /**
         * groupon_price follows every group_ name because the underscore character ranks below the
         * letter o, which is why it takes the next value, 2131624055, right after group_way at
         * 2131624054.
         */
        public final static int groupon_price=2131624055;
        public final static int hide=2131624059;
        /**
         * The 23 hms_ constants occupy the unbroken run 2131624061 to 2131624083; hms_abort
         * precedes hms_abort_message because a name that is a prefix of another sorts first, the
         * same rule that places wechat before wechat_circle.
         */
        public final static int hms_abort=2131624061;
        public final static int hms_abort_message=2131624062;
        public final static int hms_bindfaildlg_message=2131624063;
        public final static int hms_bindfaildlg_title=2131624064;
        public final static int hms_cancel=2131624065;
        public final static int hms_check_failure=2131624066;
        public final static int hms_check_no_update=2131624067;
        public final static int hms_checking=2131624068;
        public final static int hms_confirm=2131624069;
        public final static int hms_download_failure=2131624070;
        public final static int hms_download_no_space=2131624071;
        public final static int hms_download_retry=2131624072;
        public final static int hms_downloading=2131624073;
        public final static int hms_downloading_loading=2131624074;
        public final static int hms_downloading_new=2131624075;
        public final static int hms_gamebox_name=2131624076;
        public final static int hms_install=2131624077;
        public final static int hms_install_message=2131624078;
        public final static int hms_retry=2131624079;
        public final static int hms_update=2131624080;
        public final static int hms_update_message=2131624081;
        public final static int hms_update_message_new=2131624082;
        public final static int hms_update_title=2131624083;
        /**
         * hour jumps to 2131624087 after hms_update_title at 2131624083, so 2131624084 to
         * 2131624086 are skipped.
         */
        public final static int hour=2131624087;
        public final static int http_get_data_error=2131624088;
        public final static int http_request_data_error=2131624089;
        public final static int in_audit=2131624090;
        public final static int in_selling=2131624091;
        public final static int in_warehouse=2131624092;
        /**
         * insert follows in_warehouse because the underscore sorts before the letter s, and its
         * value 2131624102 leaves the nine numbers from 2131624093 to 2131624101 unnamed.
         */
        public final static int insert=2131624102;
        public final static int inventory=2131624103;
        public final static int inventory_placeholder=2131624104;
        /**
         * The eight ip_ constants fill 2131624106 to 2131624113 without a gap, in the same order
         * as their names.
         */
        public final static int ip_all_images=2131624106;
        public final static int ip_complete=2131624107;
        public final static int ip_folder_image_count=2131624108;
        public final static int ip_photo_crop=2131624109;
        public final static int ip_preview=2131624110;
        public final static int ip_preview_count=2131624111;
        public final static int ip_select_complete=2131624112;
        public final static int ip_select_limit=2131624113;
        public final static int join_shop=2131624115;
        public final static int less_than_120_word=2131624117;
        public final static int link_shop=2131624118;
        public final static int manage=2131624123;
        public final static int message=2131624125;
        public final static int mine=2131624127;
        public final static int modify_supply_goods=2131624130;
        public final static int month=2131624131;
        public final static int more=2131624133;
        public final static int more_than_people=2131624135;
        public final static int move_left=2131624136;
        public final static int move_right=2131624137;
        public final static int move_up=2131624138;
        public final static int multi_link_shop=2131624139;
        /**
         * no (2131624142) and yes (2131624290) are far apart in value, so nothing links one answer
         * to its counterpart numerically.
         */
        public final static int no=2131624142;
        public final static int not_available=2131624145;
        public final static int off_sell=2131624147;
        public final static int on_sell=2131624148;
        public final static int open_shop_process=2131624149;
        public final static int own_shop=2131624152;
        public final static int parse=2131624153;
        public final static int pay_bill=2131624160;
        public final static int pay_order_record=2131624163;
        public final static int people=2131624164;
        /**
         * The nine permission_name_ constants run from 2131624165 to 2131624173 and are followed
         * at once by the eight pickerview_ constants from 2131624174 to 2131624181, so the two
         * groups together form one unbroken block of 17 values.
         */
        public final static int permission_name_calendar=2131624165;
        public final static int permission_name_camera=2131624166;
        public final static int permission_name_contacts=2131624167;
        public final static int permission_name_location=2131624168;
        public final static int permission_name_microphone=2131624169;
        public final static int permission_name_phone=2131624170;
        public final static int permission_name_sensors=2131624171;
        public final static int permission_name_sms=2131624172;
        public final static int permission_name_storage=2131624173;
        public final static int pickerview_cancel=2131624174;
        public final static int pickerview_day=2131624175;
        public final static int pickerview_hours=2131624176;
        public final static int pickerview_minutes=2131624177;
        public final static int pickerview_month=2131624178;
        public final static int pickerview_submit=2131624179;
        /**
         * pickerview_submit2 is its own constant, exactly one above pickerview_submit, and is not
         * an alias of it.
         */
        public final static int pickerview_submit2=2131624180;
        public final static int pickerview_year=2131624181;
        /**
         * preview at 2131624189 follows pickerview_year at 2131624181, leaving the seven values
         * from 2131624182 to 2131624188 unnamed.
         */
        public final static int preview=2131624189;
        public final static int price=2131624190;
        public final static int put_into_warehouse=2131624191;
        public final static int put_on_sell=2131624192;
        public final static int receive_money_qr_code=2131624193;
        public final static int receive_money_record=2131624194;
        public final static int remark=2131624199;
        public final static int resend_verify_code=2131624201;
        public final static int rmb=2131624202;
        public final static int save=2131624204;
        public final static int save_as_demo=2131624205;
        public final static int search_menu_title=2131624207;
        public final static int sell_out=2131624211;
        public final static int share=2131624214;
        public final static int shop_classify=2131624215;
        public final static int show=2131624219;
        /**
         * The 17 srl_ constants take 2131624220 through 2131624236 with no gap; the footer names
         * come before the header names because f sorts before h, and each of those two sets forms
         * its own contiguous block.
         */
        public final static int srl_component_falsify=2131624220;
        public final static int srl_content_empty=2131624221;
        public final static int srl_footer_failed=2131624222;
        public final static int srl_footer_finish=2131624223;
        public final static int srl_footer_loading=2131624224;
        public final static int srl_footer_nothing=2131624225;
        public final static int srl_footer_pulling=2131624226;
        public final static int srl_footer_refreshing=2131624227;
        public final static int srl_footer_release=2131624228;
        public final static int srl_header_failed=2131624229;
        public final static int srl_header_finish=2131624230;
        public final static int srl_header_loading=2131624231;
        public final static int srl_header_pulling=2131624232;
        public final static int srl_header_refreshing=2131624233;
        public final static int srl_header_release=2131624234;
        public final static int srl_header_secondary=2131624235;
        public final static int srl_header_update=2131624236;
        public final static int status_bar_notification_info_overflow=2131624237;
        /**
         * supply_pric (2131624239) and supply_price (2131624240) are two distinct constants; the
         * shorter name sorts first, and each must be used exactly as spelled, since swapping one
         * for the other passes a different id along.
         */
        public final static int supply_pric=2131624239;
        public final static int supply_price=2131624240;
        public final static int system_classify=2131624244;
        public final static int take_photo_from_album=2131624245;
        public final static int take_photo_from_camera=2131624246;
        public final static int team_price=2131624247;
        public final static int travel_goods_remark_hint=2131624252;
        public final static int unavailable_for_sale=2131624254;
        public final static int update=2131624255;
        public final static int update_supply_price=2131624256;
        /**
         * The 23 upsdk_ constants fill 2131624257 through 2131624279 without a gap, directly after
         * update_supply_price at 2131624256, because upd sorts before ups.
         */
        public final static int upsdk_app_dl_installing=2131624257;
        public final static int upsdk_app_download_info_new=2131624258;
        public final static int upsdk_app_size=2131624259;
        public final static int upsdk_app_version=2131624260;
        public final static int upsdk_cancel=2131624261;
        public final static int upsdk_checking_update_prompt=2131624262;
        public final static int upsdk_choice_update=2131624263;
        public final static int upsdk_connect_server_fail_prompt_toast=2131624264;
        public final static int upsdk_detail=2131624265;
        public final static int upsdk_getting_message_fail_prompt_toast=2131624266;
        public final static int upsdk_install=2131624267;
        public final static int upsdk_no_available_network_prompt_toast=2131624268;
        public final static int upsdk_ota_app_name=2131624269;
        public final static int upsdk_ota_cancel=2131624270;
        public final static int upsdk_ota_force_cancel_new=2131624271;
        public final static int upsdk_ota_notify_updatebtn=2131624272;
        public final static int upsdk_ota_title=2131624273;
        public final static int upsdk_storage_utils=2131624274;
        public final static int upsdk_third_app_dl_cancel_download_prompt_ex=2131624275;
        public final static int upsdk_third_app_dl_install_failed=2131624276;
        public final static int upsdk_third_app_dl_sure_cancel_download=2131624277;
        public final static int upsdk_update_check_no_new_version=2131624278;
        public final static int upsdk_updating=2131624279;
        /**
         * vip at 2131624280 is the next value after upsdk_updating at 2131624279, while
         * vip_explain at 2131624281 and warm_tips at 2131624283 leave 2131624282 unnamed.
         */
        public final static int vip=2131624280;
        public final static int vip_explain=2131624281;
        public final static int warm_tips=2131624283;
        public final static int wechat=2131624284;
        public final static int wechat_circle=2131624285;
        public final static int wechat_pay=2131624287;
        public final static int year=2131624289;
        /**
         * yes, at 2131624290, is both the last name alphabetically and the highest value in the
         * class; 2131624288, between wechat_pay at 2131624287 and year at 2131624289, is likewise
         * unused by any name here.
         */
        public final static int yes=2131624290;
    }
