/*
 * Maps view-identifier names to fixed int values, with no methods, mutable fields or calls to
 * order. Each field is a compile-time constant, so the Java compiler copies its value into any
 * class that uses it, and callers read nothing from this class at run time. The values form one
 * unbroken run from 0x7f090193 to 0x7f090345. Each constant is exactly one greater than the one
 * before it, so no two share a value. The names are listed in ascending character-code order, and
 * the numbering follows that order.
 */
package com.shop.seller;

// View identifier constants.
public final class R$id {
    /**
     * This is the first value of the run. Each later constant equals the one before it plus one,
     * so any value is 0x7f090193 plus the number of constants declared ahead of it. For example,
     * btn_release is 0x7f090193 + 1 = 0x7f090194, and btn_search is 0x7f090193 + 5 = 0x7f090198.
     * The leading byte 0x7f is below 0x80, so every value here is a positive int. Comparing them
     * as signed or as unsigned numbers gives the same order.
     */
    public static final int btn_register=0x7f090193;
    public static final int btn_release=0x7f090194;
    public static final int btn_relieve=0x7f090195;
    public static final int btn_revise=0x7f090196;
    public static final int btn_screen=0x7f090197;
    public static final int btn_search=0x7f090198;
    public static final int btn_searchGoods_cancel=0x7f090199;
    public static final int btn_searchGoods_clear=0x7f09019a;
    public static final int btn_selectCoupon_cancel=0x7f09019b;
    public static final int btn_sellerDiscuss_chooseImage=0x7f09019c;
    public static final int btn_sellerDiscuss_emoji=0x7f09019d;
    public static final int btn_sellerDiscuss_more=0x7f09019e;
    public static final int btn_sellerDiscuss_voice=0x7f09019f;
    /**
     * The run carries across a hex digit here with no gap. btn_sellerDiscuss_voice is 0x7f09019f,
     * and adding one gives 0x7f0901a0. The low byte steps from 9f to a0.
     */
    public static final int btn_setting_logout=0x7f0901a0;
    public static final int btn_shareGoods_cancel=0x7f0901a1;
    public static final int btn_share_user=0x7f0901a2;
    public static final int btn_share_weChat=0x7f0901a3;
    public static final int btn_share_weChatCircle=0x7f0901a4;
    public static final int btn_shop=0x7f0901a5;
    public static final int btn_shopClassification_delete=0x7f0901a6;
    public static final int btn_shopClassification_edit=0x7f0901a7;
    public static final int btn_shopClassification_moveDown=0x7f0901a8;
    public static final int btn_shopClassification_moveUP=0x7f0901a9;
    public static final int btn_shopDecoration_back=0x7f0901aa;
    public static final int btn_shopDecoration_pay=0x7f0901ab;
    public static final int btn_shopDecoration_preview=0x7f0901ac;
    public static final int btn_shopType_addPrimaryClassification=0x7f0901ad;
    public static final int btn_shopType_addSecondClassification=0x7f0901ae;
    public static final int btn_shop_qrcode=0x7f0901af;
    /**
     * btn_shop_qrcode2 comes right after btn_shop_qrcode. When one name is a prefix of another,
     * the shorter name sorts first. So btn_shop_qrcode takes 0x7f0901af, and the name with the
     * extra 2 takes the next value, 0x7f0901b0.
     */
    public static final int btn_shop_qrcode2=0x7f0901b0;
    public static final int btn_show=0x7f0901b1;
    public static final int btn_specificationItem_del=0x7f0901b2;
    /**
     * btn_submit and btn_submit_close follow the same prefix rule. They get 0x7f0901b3 and
     * 0x7f0901b4, and both fall after btn_specificationItem_del because the character u has a
     * higher code than p.
     */
    public static final int btn_submit=0x7f0901b3;
    public static final int btn_submit_close=0x7f0901b4;
    public static final int btn_supplyPrice_addSpecification=0x7f0901b5;
    public static final int btn_supplyPrice_save=0x7f0901b6;
    public static final int btn_systemFirstType_name=0x7f0901b7;
    public static final int btn_systemSecondType_name=0x7f0901b8;
    public static final int btn_three=0x7f0901b9;
    public static final int btn_tipsDialog_confirm=0x7f0901ba;
    public static final int btn_title_back=0x7f0901bb;
    /**
     * btn_to, btn_travelSpecItem_addSpec and btn_two are ordered by their first differing
     * character: o, then r, then w. That gives 0x7f0901bc, 0x7f0901bd and 0x7f0901be in turn. The
     * letters after that point do not affect the order.
     */
    public static final int btn_to=0x7f0901bc;
    public static final int btn_travelSpecItem_addSpec=0x7f0901bd;
    public static final int btn_two=0x7f0901be;
    public static final int btn_url=0x7f0901bf;
    public static final int btn_vipHome_manageMesage=0x7f0901c0;
    public static final int btn_vipHome_manageVip=0x7f0901c1;
    public static final int btn_vipHome_manageWeChat=0x7f0901c2;
    public static final int btn_webView_collection=0x7f0901c3;
    public static final int btn_withdrawal=0x7f0901c4;
    /**
     * btnstop sorts after every btn_ name because underscore (0x5F) has a lower code than s
     * (0x73). It takes 0x7f0901c5, the value one past btn_withdrawal at 0x7f0901c4.
     */
    public static final int btnstop=0x7f0901c5;
    /**
     * buttonPanel comes after btnstop because its second character u has a higher code than t.
     * From here the names leave the btn family, and the count keeps rising by one, to 0x7f0901c6.
     */
    public static final int buttonPanel=0x7f0901c6;
    public static final int buyCostLimit=0x7f0901c7;
    public static final int calendar=0x7f0901c8;
    public static final int cameraKitView_camera=0x7f0901c9;
    public static final int cancel_action=0x7f0901ca;
    public static final int cancel_bg=0x7f0901cb;
    public static final int cancel_imageview=0x7f0901cc;
    public static final int capture_layout=0x7f0901cd;
    public static final int car_radio=0x7f0901ce;
    public static final int card=0x7f0901cf;
    /**
     * In the cb_365 group, the bare name sorts first, then cb_365_gys, then cb_365guize.
     * Underscore (0x5F) sorts before the lowercase g. That gives 0x7f0901d0, 0x7f0901d1 and
     * 0x7f0901d2.
     */
    public static final int cb_365=0x7f0901d0;
    public static final int cb_365_gys=0x7f0901d1;
    public static final int cb_365guize=0x7f0901d2;
    public static final int cb_365guize_gys=0x7f0901d3;
    /**
     * cb_Support_distribution comes after the names that start with digits and before cb_activity.
     * Digits sort below uppercase letters, and uppercase letters sort below lowercase ones. So the
     * capital S places this constant at 0x7f0901d4, between the numeric and lowercase groups.
     */
    public static final int cb_Support_distribution=0x7f0901d4;
    public static final int cb_Support_to=0x7f0901d5;
    public static final int cb_activity=0x7f0901d6;
    public static final int cb_add_activity=0x7f0901d7;
    public static final int cb_advance=0x7f0901d8;
    public static final int cb_all=0x7f0901d9;
    public static final int cb_baiyou_yes=0x7f0901da;
    public static final int cb_baiyou_yes_gys=0x7f0901db;
    /**
     * cb_baoyou_no follows cb_baiyou_yes_gys because their fourth letters, i and o, decide the
     * order. The rest of each name does not matter. The values continue 0x7f0901db, then
     * 0x7f0901dc.
     */
    public static final int cb_baoyou_no=0x7f0901dc;
    public static final int cb_baoyou_no_gys=0x7f0901dd;
    public static final int cb_bufen=0x7f0901de;
    public static final int cb_bufen_gys=0x7f0901df;
    public static final int cb_check=0x7f0901e0;
    public static final int cb_collection=0x7f0901e1;
    public static final int cb_condition=0x7f0901e2;
    public static final int cb_false=0x7f0901e3;
    public static final int cb_full=0x7f0901e4;
    public static final int cb_get_self=0x7f0901e5;
    public static final int cb_guding=0x7f0901e6;
    public static final int cb_guize=0x7f0901e7;
    public static final int cb_guize_gys=0x7f0901e8;
    public static final int cb_isselected=0x7f0901e9;
    public static final int cb_jieti=0x7f0901ea;
    public static final int cb_longtime_close=0x7f0901eb;
    public static final int cb_nocondition=0x7f0901ec;
    public static final int cb_not_condition=0x7f0901ed;
    public static final int cb_not_packagemail=0x7f0901ee;
    public static final int cb_open_people=0x7f0901ef;
    public static final int cb_origin=0x7f0901f0;
    public static final int cb_packagemail=0x7f0901f1;
    public static final int cb_quancheng=0x7f0901f2;
    public static final int cb_quancheng_gys=0x7f0901f3;
    public static final int cb_quanguo=0x7f0901f4;
    public static final int cb_quanguo_gys=0x7f0901f5;
    public static final int cb_self=0x7f0901f6;
    public static final int cb_sendDateChooseFlag=0x7f0901f7;
    public static final int cb_send_365=0x7f0901f8;
    public static final int cb_send_now=0x7f0901f9;
    public static final int cb_send_twoday=0x7f0901fa;
    public static final int cb_shangjia=0x7f0901fb;
    public static final int cb_shangjia_gys=0x7f0901fc;
    public static final int cb_shorttime_close=0x7f0901fd;
    public static final int cb_system=0x7f0901fe;
    public static final int cb_them=0x7f0901ff;
    /**
     * Here the run carries into the next digit. cb_them is 0x7f0901ff, and adding one gives
     * 0x7f090200 for cb_ticket. The sequence has no gap or reuse across this boundary.
     */
    public static final int cb_ticket=0x7f090200;
    public static final int cb_time_open=0x7f090201;
    public static final int cb_tips=0x7f090202;
    /**
     * cb_tips, cb_tips_2, cb_tips_3 and cb_tips_4 take 0x7f090202 through 0x7f090205. The bare
     * name sorts first because it is a prefix of the others. The suffixed ones then follow by
     * their digit.
     */
    public static final int cb_tips_2=0x7f090203;
    public static final int cb_tips_3=0x7f090204;
    public static final int cb_tips_4=0x7f090205;
    public static final int cb_writeoffDateChooseFlag=0x7f090206;
    public static final int cb_zhiding=0x7f090207;
    public static final int cb_zhiding_gys=0x7f090208;
    public static final int center=0x7f090209;
    /**
     * centerH_guideLine comes before center_horizontal because uppercase H (0x48) has a lower code
     * than underscore (0x5F). Both come after the plain name center, which is a prefix of each.
     * That gives 0x7f090209, 0x7f09020a and 0x7f09020b.
     */
    public static final int centerH_guideLine=0x7f09020a;
    public static final int center_horizontal=0x7f09020b;
    public static final int center_vertical=0x7f09020c;
    public static final int chains=0x7f09020d;
    public static final int chat_add_other=0x7f09020e;
    public static final int chat_emotion=0x7f09020f;
    public static final int chat_input_text=0x7f090210;
    public static final int chat_list_view=0x7f090211;
    public static final int chat_msg_input_other_back=0x7f090212;
    public static final int chat_msg_input_viewpager=0x7f090213;
    public static final int chat_send_voice=0x7f090214;
    public static final int chat_text_send_btn=0x7f090215;
    public static final int chat_title=0x7f090216;
    public static final int chat_voice=0x7f090217;
    /**
     * checkBox and its underscore-suffixed names come before checkView, since B sorts before V.
     * All of them come before check_add, because uppercase letters sort below underscore. These
     * values are distinct compile-time constants, so they can all appear as case labels in one
     * switch without a duplicate-label error.
     */
    public static final int checkBox=0x7f090218;
    public static final int checkBox_applyCaptain_agreement=0x7f090219;
    public static final int checkBox_i=0x7f09021a;
    public static final int checkBox_littlei=0x7f09021b;
    public static final int checkBox_ys=0x7f09021c;
    public static final int checkView=0x7f09021d;
    public static final int check_add=0x7f09021e;
    public static final int check_addGoods_relatedDirect=0x7f09021f;
    public static final int check_addGoods_relatedJoin=0x7f090220;
    public static final int check_addTravelGoods_belongDistrict=0x7f090221;
    public static final int check_addTravelGoods_startDistrict=0x7f090222;
    public static final int check_cancelOrder_reason=0x7f090223;
    public static final int check_cancelOrder_reason2=0x7f090224;
    public static final int check_cityItem=0x7f090225;
    public static final int check_editPrice_relatedDirect=0x7f090226;
    public static final int check_editPrice_relatedJoin=0x7f090227;
    public static final int check_editSupplyPrice_notLow=0x7f090228;
    public static final int check_firstClassification=0x7f090229;
    public static final int check_goodsSpec_notLow=0x7f09022a;
    public static final int check_item_associated_stores=0x7f09022b;
    public static final int check_item_manageGoods=0x7f09022c;
    public static final int check_joinStore_manageGoods=0x7f09022d;
    public static final int check_mainStore_manageGoods=0x7f09022e;
    public static final int check_manageGoods_selectAll=0x7f09022f;
    public static final int check_reason=0x7f090230;
    public static final int check_self=0x7f090231;
    public static final int check_supplySpec_notLow=0x7f090232;
    /**
     * checkbox differs from checkBox only in case. Java identifiers are case-sensitive, so the two
     * are separate constants with separate values: 0x7f090233 here and 0x7f090218 above. Lowercase
     * b sorts after underscore, which puts this name after the whole check_ group.
     */
    public static final int checkbox=0x7f090233;
    public static final int child_title=0x7f090234;
    public static final int choice_goods=0x7f090235;
    public static final int choice_people=0x7f090236;
    public static final int choose_date=0x7f090237;
    public static final int chronometer=0x7f090238;
    public static final int circle=0x7f090239;
    public static final int circular_bubble=0x7f09023a;
    public static final int city_top=0x7f09023b;
    /**
     * cl_1, cl_2 and cl_3 come before cl_abnormal because digits sort below lowercase letters.
     * They take 0x7f09023c through 0x7f09023e, and the lettered cl_ names follow at 0x7f09023f.
     */
    public static final int cl_1=0x7f09023c;
    public static final int cl_2=0x7f09023d;
    public static final int cl_3=0x7f09023e;
    public static final int cl_abnormal=0x7f09023f;
    public static final int cl_cancel=0x7f090240;
    public static final int cl_cancel_refund=0x7f090241;
    public static final int cl_complete=0x7f090242;
    public static final int cl_delivery=0x7f090243;
    public static final int cl_detail=0x7f090244;
    public static final int cl_main=0x7f090245;
    public static final int cl_middle=0x7f090246;
    public static final int cl_phone=0x7f090247;
    public static final int cl_pickup=0x7f090248;
    public static final int cl_root=0x7f090249;
    public static final int cl_slide_delete=0x7f09024a;
    public static final int cl_top=0x7f09024b;
    public static final int cl_track=0x7f09024c;
    public static final int cl_waiting=0x7f09024d;
    public static final int clip_horizontal=0x7f09024e;
    public static final int clip_vertical=0x7f09024f;
    public static final int close=0x7f090250;
    /**
     * clt_delivery_status comes after close because the third characters t and o decide the order.
     * It takes 0x7f090251, one past close at 0x7f090250.
     */
    public static final int clt_delivery_status=0x7f090251;
    public static final int clustersnumber=0x7f090252;
    public static final int codeText=0x7f090253;
    public static final int code_account=0x7f090254;
    public static final int collapseActionView=0x7f090255;
    public static final int collapsed=0x7f090256;
    public static final int contact_list_view=0x7f090257;
    public static final int contact_user_avatar=0x7f090258;
    public static final int contact_user_name=0x7f090259;
    public static final int contact_user_state=0x7f09025a;
    public static final int container=0x7f09025b;
    public static final int container_addGoods_directSpec=0x7f09025c;
    public static final int container_addGoods_joinSpec=0x7f09025d;
    public static final int container_addGoods_specification=0x7f09025e;
    public static final int container_addSupplyGoods_Spec=0x7f09025f;
    public static final int container_addSupplyGoods_specification=0x7f090260;
    public static final int container_addTravelGoods_spec=0x7f090261;
    public static final int container_editInventory_specification=0x7f090262;
    public static final int container_editLinkGoods_spec=0x7f090263;
    public static final int container_editOwnGoodsPrice_preview=0x7f090264;
    public static final int container_editOwnGoodsPrice_specification=0x7f090265;
    public static final int container_editPrice_directSpec=0x7f090266;
    public static final int container_editPrice_joinSpec=0x7f090267;
    public static final int container_filter_shopType=0x7f090268;
    public static final int container_manageVip=0x7f090269;
    public static final int container_supplyPrice_preview=0x7f09026a;
    public static final int container_supplyPrice_spec=0x7f09026b;
    public static final int content=0x7f09026c;
    public static final int contentPanel=0x7f09026d;
    public static final int content_container=0x7f09026e;
    public static final int content_layout=0x7f09026f;
    public static final int content_scroll_layout=0x7f090270;
    public static final int content_textview=0x7f090271;
    public static final int continuous=0x7f090272;
    public static final int conversation_list_view=0x7f090273;
    public static final int coordinator=0x7f090274;
    public static final int couponlayout=0x7f090275;
    public static final int coupons_count=0x7f090276;
    public static final int coupons_fill=0x7f090277;
    /**
     * ct1 sorts after every cs and coupons name and before custom, because its second character t
     * falls between o and u. It gets 0x7f090278, between coupons_fill at 0x7f090277 and custom at
     * 0x7f090279.
     */
    public static final int ct1=0x7f090278;
    public static final int custom=0x7f090279;
    public static final int customPanel=0x7f09027a;
    public static final int cv_crop_image=0x7f09027b;
    public static final int date_picker_days=0x7f09027c;
    public static final int date_picker_hours=0x7f09027d;
    public static final int date_picker_minutes=0x7f09027e;
    public static final int day=0x7f09027f;
    public static final int day_pv=0x7f090280;
    public static final int decode=0x7f090281;
    public static final int decode_failed=0x7f090282;
    public static final int decode_succeeded=0x7f090283;
    public static final int decor_content_parent=0x7f090284;
    public static final int default_activity_button=0x7f090285;
    public static final int del_img=0x7f090286;
    public static final int del_phone=0x7f090287;
    public static final int delivery_balance_view=0x7f090288;
    public static final int delivery_bottom=0x7f090289;
    public static final int delivery_bottom_exit=0x7f09028a;
    public static final int delivery_bottom_pay_txt=0x7f09028b;
    public static final int delivery_charges=0x7f09028c;
    public static final int delivery_lintao_view=0x7f09028d;
    /**
     * The delivery_main_ names with _img and _txt variants appear as bare, then _img, then _txt,
     * which follows the order of i and t. For example, delivery_main_assign_rider is 0x7f09028e,
     * the _img name is 0x7f09028f and the _txt name is 0x7f090290.
     */
    public static final int delivery_main_assign_rider=0x7f09028e;
    public static final int delivery_main_assign_rider_img=0x7f09028f;
    public static final int delivery_main_assign_rider_txt=0x7f090290;
    public static final int delivery_main_call_rider=0x7f090291;
    public static final int delivery_main_call_rider_img=0x7f090292;
    public static final int delivery_main_call_rider_txt=0x7f090293;
    public static final int delivery_main_delivery_car=0x7f090294;
    public static final int delivery_main_delivery_car_img=0x7f090295;
    public static final int delivery_main_delivery_car_txt=0x7f090296;
    public static final int delivery_main_delivery_unlimited=0x7f090297;
    public static final int delivery_main_delivery_unlimited_img=0x7f090298;
    public static final int delivery_main_delivery_unlimited_txt=0x7f090299;
    public static final int delivery_main_delivery_view=0x7f09029a;
    public static final int delivery_main_exit=0x7f09029b;
    public static final int delivery_main_saoma=0x7f09029c;
    public static final int delivery_name=0x7f09029d;
    public static final int delivery_order_count=0x7f09029e;
    public static final int delivery_phone=0x7f09029f;
    public static final int delivery_picker_time=0x7f0902a0;
    public static final int delivery_price_details=0x7f0902a1;
    public static final int delivery_price_details_exit=0x7f0902a2;
    public static final int delivery_run_coin_view=0x7f0902a3;
    public static final int delivery_shang_view=0x7f0902a4;
    public static final int delivery_star=0x7f0902a5;
    public static final int delivery_top=0x7f0902a6;
    public static final int delivery_xiao_view=0x7f0902a7;
    public static final int description1=0x7f0902a8;
    public static final int description2=0x7f0902a9;
    public static final int design_bottom_sheet=0x7f0902aa;
    public static final int design_menu_item_action_area=0x7f0902ab;
    public static final int design_menu_item_action_area_stub=0x7f0902ac;
    public static final int design_menu_item_text=0x7f0902ad;
    public static final int design_navigation_view=0x7f0902ae;
    /**
     * dimensions sorts before direct because m has a lower code than r at the third character. The
     * values continue 0x7f0902af, then 0x7f0902b0, with the low byte stepping from af to b0.
     */
    public static final int dimensions=0x7f0902af;
    public static final int direct=0x7f0902b0;
    public static final int disableHome=0x7f0902b1;
    public static final int discount_group=0x7f0902b2;
    public static final int discount_price=0x7f0902b3;
    public static final int distribution_set=0x7f0902b4;
    public static final int divider=0x7f0902b5;
    public static final int divider_shopDecoration_normalTop=0x7f0902b6;
    public static final int download_info_progress=0x7f0902b7;
    public static final int dragView=0x7f0902b8;
    public static final int drawer_captainSearch=0x7f0902b9;
    public static final int drawer_communityCaptainGoods=0x7f0902ba;
    public static final int drawer_goodsGroup=0x7f0902bb;
    public static final int drawer_layout=0x7f0902bc;
    public static final int drawer_manageGoods=0x7f0902bd;
    public static final int drawer_marketing=0x7f0902be;
    /**
     * edit_Simulation_clouds opens the edit_ group because uppercase S sorts below every lowercase
     * letter. It takes 0x7f0902bf, and edit_activity_name follows at 0x7f0902c0.
     */
    public static final int edit_Simulation_clouds=0x7f0902bf;
    public static final int edit_activity_name=0x7f0902c0;
    public static final int edit_address_detal=0x7f0902c1;
    public static final int edit_advance=0x7f0902c2;
    public static final int edit_advance_price=0x7f0902c3;
    public static final int edit_bank_number=0x7f0902c4;
    public static final int edit_content=0x7f0902c5;
    public static final int edit_cost=0x7f0902c6;
    public static final int edit_delivery_day_end=0x7f0902c7;
    public static final int edit_delivery_day_start=0x7f0902c8;
    public static final int edit_dispatchCost=0x7f0902c9;
    public static final int edit_explain=0x7f0902ca;
    public static final int edit_failreasson=0x7f0902cb;
    public static final int edit_full=0x7f0902cc;
    public static final int edit_goods_cost=0x7f0902cd;
    public static final int edit_group_price=0x7f0902ce;
    public static final int edit_identifyingCode=0x7f0902cf;
    public static final int edit_message=0x7f0902d0;
    public static final int edit_money=0x7f0902d1;
    public static final int edit_name=0x7f0902d2;
    /**
     * edit_new_name, edit_new_phone and edit_new_phone_twice take 0x7f0902d3 to 0x7f0902d5. The
     * shorter phone name comes before its _twice extension because it is a prefix of it.
     */
    public static final int edit_new_name=0x7f0902d3;
    public static final int edit_new_phone=0x7f0902d4;
    public static final int edit_new_phone_twice=0x7f0902d5;
    public static final int edit_num=0x7f0902d6;
    public static final int edit_number=0x7f0902d7;
    public static final int edit_people=0x7f0902d8;
    public static final int edit_phone=0x7f0902d9;
    public static final int edit_pick_day_end=0x7f0902da;
    public static final int edit_pick_day_start=0x7f0902db;
    public static final int edit_query=0x7f0902dc;
    public static final int edit_send_no=0x7f0902dd;
    public static final int edit_send_time=0x7f0902de;
    public static final int edit_sms_code=0x7f0902df;
    public static final int edit_startime=0x7f0902e0;
    public static final int edit_subtract=0x7f0902e1;
    public static final int edit_time=0x7f0902e2;
    public static final int edit_user_name=0x7f0902e3;
    public static final int edit_warm_tips=0x7f0902e4;
    public static final int edit_yuan=0x7f0902e5;
    /**
     * edt_ names come after all the edit_ names. Comparing edit with edt, the third characters are
     * i and t, and i has the lower code. So edt_addGoods_goodsName continues at 0x7f0902e6, right
     * after edit_yuan at 0x7f0902e5.
     */
    public static final int edt_addGoods_goodsName=0x7f0902e6;
    public static final int edt_addGoods_recommendMessage=0x7f0902e7;
    public static final int edt_addOwnGoods_goodsName=0x7f0902e8;
    public static final int edt_addOwnGoods_recommendMessage=0x7f0902e9;
    public static final int edt_addOwnGoods_teamNum=0x7f0902ea;
    public static final int edt_addPrimaryClassification_content=0x7f0902eb;
    public static final int edt_addSupplyGoods_goodsName=0x7f0902ec;
    public static final int edt_addSupplyGoods_recommendMessage=0x7f0902ed;
    public static final int edt_addTravelGoods_teamNum=0x7f0902ee;
    public static final int edt_dialog_getPwd=0x7f0902ef;
    public static final int edt_editGoodsDescription=0x7f0902f0;
    public static final int edt_editGoodsInfo_goodsName=0x7f0902f1;
    public static final int edt_editGoodsInfo_recommendInfo=0x7f0902f2;
    public static final int edt_editOwnGoodsPrice_teamNum=0x7f0902f3;
    public static final int edt_editSupplyPrice_sellPrice=0x7f0902f4;
    public static final int edt_editSupplyPrice_supplyPrice=0x7f0902f5;
    public static final int edt_getCode=0x7f0902f6;
    public static final int edt_goodsSpec_commendDistributionCost=0x7f0902f7;
    public static final int edt_goodsSpec_goodsCount=0x7f0902f8;
    public static final int edt_goodsSpec_myShopPrice=0x7f0902f9;
    public static final int edt_goodsSpec_originalPrice=0x7f0902fa;
    public static final int edt_goodsSpec_recommendPrice=0x7f0902fb;
    public static final int edt_goodsSpec_sellPrice=0x7f0902fc;
    public static final int edt_goodsSpec_specName=0x7f0902fd;
    public static final int edt_goodsSpec_specPrice=0x7f0902fe;
    public static final int edt_goodsSpec_supplyCost=0x7f0902ff;
    /**
     * The run carries again here. edt_goodsSpec_supplyCost is 0x7f0902ff, and adding one gives
     * 0x7f090300 for edt_goodsSpec_supplyPrice.
     */
    public static final int edt_goodsSpec_supplyPrice=0x7f090300;
    public static final int edt_goodsSpec_teamPrice=0x7f090301;
    public static final int edt_inputMoney_money=0x7f090302;
    public static final int edt_inputMoney_remind=0x7f090303;
    public static final int edt_inputSecondClassification_content=0x7f090304;
    public static final int edt_linClassification_name=0x7f090305;
    public static final int edt_manageGoods_searchInput=0x7f090306;
    public static final int edt_searchGoods_input=0x7f090307;
    public static final int edt_sellerDiscuss_input=0x7f090308;
    public static final int emptyView_fans_list=0x7f090309;
    public static final int emptyView_vip_list=0x7f09030a;
    public static final int encode_failed=0x7f09030b;
    public static final int encode_succeeded=0x7f09030c;
    /**
     * end, end_padder, end_time_day and endtime take 0x7f09030d through 0x7f090310. The bare name
     * is a prefix of the rest, and underscore sorts before t. endtimeTv and endtimeTv2 then follow
     * by the same prefix rule.
     */
    public static final int end=0x7f09030d;
    public static final int end_padder=0x7f09030e;
    public static final int end_time_day=0x7f09030f;
    public static final int endtime=0x7f090310;
    public static final int endtimeTv=0x7f090311;
    public static final int endtimeTv2=0x7f090312;
    public static final int enterAlways=0x7f090313;
    public static final int enterAlwaysCollapsed=0x7f090314;
    public static final int errorView_web=0x7f090315;
    /**
     * etContent sorts before every et_ name because uppercase C (0x43) has a lower code than
     * underscore (0x5F). It takes 0x7f090316, and et_addGoods_groupNum follows at 0x7f090317.
     */
    public static final int etContent=0x7f090316;
    public static final int et_addGoods_groupNum=0x7f090317;
    public static final int et_addTravelGoods_goodsName=0x7f090318;
    public static final int et_addTravelGoods_peopleNum=0x7f090319;
    public static final int et_addTravelGoods_recommendMessage=0x7f09031a;
    public static final int et_addTravelGoods_remark=0x7f09031b;
    public static final int et_addTravelGoods_warmTips=0x7f09031c;
    public static final int et_address=0x7f09031d;
    public static final int et_auto_detect=0x7f09031e;
    public static final int et_captainSearch_input=0x7f09031f;
    public static final int et_chaochu_gongli=0x7f090320;
    public static final int et_chaochu_gongli_gys=0x7f090321;
    public static final int et_chaochu_money=0x7f090322;
    public static final int et_chaochu_money_gys=0x7f090323;
    public static final int et_chooseMapDistrict_input=0x7f090324;
    public static final int et_ciri=0x7f090325;
    public static final int et_ciri_gys=0x7f090326;
    public static final int et_code=0x7f090327;
    public static final int et_content=0x7f090328;
    public static final int et_gongli=0x7f090329;
    public static final int et_gongli_gys=0x7f09032a;
    public static final int et_goodsGroup_name=0x7f09032b;
    public static final int et_goods_num=0x7f09032c;
    public static final int et_guding=0x7f09032d;
    public static final int et_linkGoodsSpec_groupPrice=0x7f09032e;
    public static final int et_linkGoodsSpec_inventory=0x7f09032f;
    public static final int et_linkGoodsSpec_originalPrice=0x7f090330;
    public static final int et_linkGoodsSpec_price=0x7f090331;
    public static final int et_location_detail=0x7f090332;
    /**
     * et_max_km, et_max_km_1 and et_max_km_last take 0x7f090333 to 0x7f090335. The bare name is a
     * prefix of the others and sorts first, and the digit 1 sorts before the letter l.
     */
    public static final int et_max_km=0x7f090333;
    public static final int et_max_km_1=0x7f090334;
    public static final int et_max_km_last=0x7f090335;
    public static final int et_message=0x7f090336;
    public static final int et_min_km=0x7f090337;
    public static final int et_min_km_1=0x7f090338;
    public static final int et_money=0x7f090339;
    public static final int et_money_1=0x7f09033a;
    public static final int et_money_gys=0x7f09033b;
    public static final int et_money_last=0x7f09033c;
    public static final int et_name=0x7f09033d;
    public static final int et_order_num=0x7f09033e;
    /**
     * The et_ownShopSpec_ names are ordered by their text after the prefix. groupPrice, inventory,
     * maxPrice, minPrice, name, originalPrice and price take 0x7f09033f through 0x7f090345, in
     * that order.
     */
    public static final int et_ownShopSpec_groupPrice=0x7f09033f;
    public static final int et_ownShopSpec_inventory=0x7f090340;
    public static final int et_ownShopSpec_maxPrice=0x7f090341;
    public static final int et_ownShopSpec_minPrice=0x7f090342;
    public static final int et_ownShopSpec_name=0x7f090343;
    public static final int et_ownShopSpec_originalPrice=0x7f090344;
    /**
     * This is the last value of the run. 0x7f090345 minus 0x7f090193 is 434, so the run holds 435
     * constants. Each value is a compile-time constant copied into the classes that use it. If a
     * value here changes, those classes keep the old number until they are compiled again.
     */
    public static final int et_ownShopSpec_price=0x7f090345;
}
