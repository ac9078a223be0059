/*
 * Holds int constants that name single entries in the app's Android resource table, one for each
 * view identifier. Code passes them to lookups such as findViewById, or compares them with
 * View.getId. Each value written here packs three parts: the top byte 0x7f, a second byte 0x09
 * shared by all of them, and a 16-bit entry index in the low half. Entries rise with the ASCII
 * order of the field names, so a number shows a field's place in a sorted list, not its meaning.
 * Every member is a static final int, and nothing is computed or changed at run time.
 */
package com.shop.seller;

/**
 * Only static final int fields live here, and the class is final, so there is nothing to create,
 * extend or set up before use. A field with a constant initializer is a compile-time constant in
 * Java. Any class that reads it gets the number copied into its own bytecode instead of a live
 * field access. As a result, a changed value only reaches callers once they are recompiled. Refer
 * to the field name and never to its numeric value.
 */
public final class R$id {
    /**
     * Worked split of the first value: 0x7f090513 is top byte 0x7f, type byte 0x09, and low half
     * 0x0513, which is 5*256 + 1*16 + 3 = 1299. As a signed int it is 2130706432 + 589824 + 1299 =
     * 2131297555. It stays positive because 0x7f leaves the sign bit clear. Every value here is
     * far from 0 and from View.NO_ID (-1), so none can be confused with "no id".
     */
    public static final int iv_see_location = 0x7f090513;
    /**
     * "see" sorts before "sel" because 'e' comes before 'l' at the first differing character, so
     * this entry gets 0x514, one past iv_see_location. Order comes from the spelling of the name,
     * not from where the view sits on screen.
     */
    public static final int iv_select_night = 0x7f090514;
    public static final int iv_selected = 0x7f090515;
    public static final int iv_shaixuan = 0x7f090516;
    public static final int iv_shang = 0x7f090517;
    /**
     * The _web and _web_gys pair takes neighbouring entries, 0x518 and 0x519. A shorter name that
     * is a prefix of a longer one sorts first, so the plain name always comes before its suffixed
     * variant in this list.
     */
    public static final int iv_shangjia_peisong_web = 0x7f090518;
    public static final int iv_shangjia_peisong_web_gys = 0x7f090519;
    public static final int iv_shopDecoration_hotGoodsTitle;
    public static final int iv_shopDecoration_location = 0x7f09051b;
    public static final int iv_shopDecoration_sellerRecommendContent;
    public static final int iv_shopDecoration_sellerRecommendTitle;
    public static final int iv_shouxi = 0x7f09051e;
    public static final int iv_show = 0x7f09051f;
    public static final int iv_supplier_phone;
    public static final int iv_tab_icon = 0x7f090521;
    public static final int iv_tab_red = 0x7f090522;
    public static final int iv_tao = 0x7f090523;
    public static final int iv_thumb = 0x7f090524;
    public static final int iv_tip_image = 0x7f090525;
    public static final int iv_travelSpecItem_del = 0x7f090526;
    public static final int iv_userMessage_logo;
    /**
     * The five star fields run from 0x7f090528 to 0x7f09052c without a break. Arithmetic such as
     * iv_userstar1 + 2 = 0x7f09052a happens to equal iv_userstar3. That adjacency comes only from
     * name order, though, so an array such as {iv_userstar1, iv_userstar2, ...} indexed by rating
     * keeps working even if another name later sorts between them.
     */
    public static final int iv_userstar1 = 0x7f090528;
    public static final int iv_userstar2 = 0x7f090529;
    public static final int iv_userstar3 = 0x7f09052a;
    public static final int iv_userstar4 = 0x7f09052b;
    /**
     * Last of the star run, at entry 0x52c = 1324. That is exactly four past iv_userstar1 at 0x528
     * = 1320, one step per digit suffix 1 through 5.
     */
    public static final int iv_userstar5 = 0x7f09052c;
    public static final int iv_wechat = 0x7f09052d;
    public static final int iv_wx_check = 0x7f09052e;
    public static final int iv_xiao = 0x7f09052f;
    public static final int iv_yue = 0x7f090530;
    public static final int iv_zfb = 0x7f090531;
    public static final int iv_zfb_check = 0x7f090532;
    public static final int iv_zhiding365_web = 0x7f090533;
    public static final int iv_zhiding365_web_gys = 0x7f090534;
    /**
     * jcameraview (0x535) precedes lLayout_bg (0x536), which precedes largeLabel (0x537). The
     * uppercase 'L' (0x4C) sorts before the lowercase 'a' (0x61), so a capital letter inside a
     * name can move an entry ahead of names that look alphabetically earlier.
     */
    public static final int jcameraview = 0x7f090535;
    public static final int lLayout_bg = 0x7f090536;
    public static final int largeLabel = 0x7f090537;
    public static final int launch_product_query = 0x7f090538;
    /**
     * The bare name layout takes 0x539 and sits before every layout_ entry. Its low half 0x539 is
     * 5*256 + 3*16 + 9 = 1337, which puts it 38 entries past iv_see_location at 1299.
     */
    public static final int layout = 0x7f090539;
    /**
     * The layout_* group starts here at 0x53a and continues down to layout_week at 0x594. Inside
     * it, names sort by the characters after "layout_": "addItem" comes before "addOwnGoods"
     * because 'I' (0x49) sorts below 'O' (0x4F).
     */
    public static final int layout_addItem_adLink = 0x7f09053a;
    public static final int layout_addOwnGoods_newRecommend = 0x7f09053b;
    public static final int layout_addOwnGoods_teamNum = 0x7f09053c;
    public static final int layout_addTravelGoods_checkDelivery = 0x7f09053d;
    public static final int layout_addTravelGoods_confirmInventory = 0x7f09053e;
    public static final int layout_addTravelGoods_needUserInfo = 0x7f09053f;
    public static final int layout_addTravelGoods_teamNum = 0x7f090540;
    public static final int layout_addTravelGoods_userNum = 0x7f090541;
    public static final int layout_allGoods_emptyView = 0x7f090542;
    public static final int layout_allGoods_title = 0x7f090543;
    public static final int layout_allview = 0x7f090544;
    public static final int layout_bannerTips_main = 0x7f090545;
    public static final int layout_button = 0x7f090546;
    public static final int layout_camera_preview = 0x7f090547;
    public static final int layout_choice = 0x7f090548;
    public static final int layout_classifyItem_normal = 0x7f090549;
    public static final int layout_couponItem;
    public static final int layout_couponItem_parent;
    public static final int layout_decorationModelList_control;
    public static final int layout_decoration_modelControl = 0x7f09054d;
    public static final int layout_down = 0x7f09054e;
    public static final int layout_editLinkGoods_newRecommend = 0x7f09054f;
    public static final int layout_editOwnGoodsPrice_teamNum = 0x7f090550;
    public static final int layout_editPrice_container = 0x7f090551;
    public static final int layout_editPrice_link = 0x7f090552;
    /**
     * layout_goods lands at 0x553, which is 0x553 - 0x513 = 0x40 = 64 entries after the first
     * field in this class. This shows how the low half counts position across the whole sorted
     * list of names, not within one prefix group.
     */
    public static final int layout_goods = 0x7f090553;
    public static final int layout_goodsSpec_inventory = 0x7f090554;
    public static final int layout_goodsSpec_originalPrice = 0x7f090555;
    public static final int layout_goodsSpec_recommendPrice = 0x7f090556;
    public static final int layout_goodsSpec_specName = 0x7f090557;
    public static final int layout_goodsSpec_specTeamPrice = 0x7f090558;
    public static final int layout_goodsSpec_supplyPrice = 0x7f090559;
    public static final int layout_have_relation = 0x7f09055a;
    public static final int layout_homepage_auditMessage;
    public static final int layout_homepage_banner = 0x7f09055c;
    public static final int layout_homepage_btn = 0x7f09055d;
    public static final int layout_homepage_goods;
    public static final int layout_homepage_message;
    public static final int layout_homepage_multiShopProcess;
    public static final int layout_homepage_process;
    public static final int layout_hotGoodsModel_first;
    public static final int layout_hotGoodsModel_normal;
    public static final int layout_hotGoods_img = 0x7f090564;
    public static final int layout_item_goods = 0x7f090565;
    public static final int layout_item_typeFilter = 0x7f090566;
    public static final int layout_main_fragmentContainer = 0x7f090567;
    public static final int layout_manageGoods_bottom = 0x7f090568;
    public static final int layout_manageGoods_goodsName = 0x7f090569;
    public static final int layout_manageGoods_modify = 0x7f09056a;
    public static final int layout_manageGoods_noGoods = 0x7f09056b;
    public static final int layout_manageGoods_normal = 0x7f09056c;
    public static final int layout_manageGoods_searchBar = 0x7f09056d;
    public static final int layout_manageGoods_supply = 0x7f09056e;
    public static final int layout_manageGoods_supplyTips = 0x7f09056f;
    public static final int layout_manageGoods_tab = 0x7f090570;
    public static final int layout_manageGoods_tips = 0x7f090571;
    public static final int layout_manageShop_bannerLink = 0x7f090572;
    public static final int layout_manageShop_bannerTips = 0x7f090573;
    public static final int layout_manageShop_bannerTitle = 0x7f090574;
    public static final int layout_manageShop_location = 0x7f090575;
    public static final int layout_manageShop_pay = 0x7f090576;
    public static final int layout_manageShop_tab = 0x7f090577;
    /**
     * layout_mangeShopP_group (0x578) follows layout_manageShop_tab (0x577). At the fifth
     * character of the suffix, "mana" meets "mang", and 'a' sorts before 'g'. The field must be
     * referenced with exactly this spelling, because Java names are matched character for
     * character.
     */
    public static final int layout_mangeShopP_group = 0x7f090578;
    /**
     * layout_meaage gets 0x579, right after layout_mangeShopP_group, because "me" sorts after
     * "ma". Its spelling is the identifier, so any code that looks it up must use the name as
     * written here.
     */
    public static final int layout_meaage = 0x7f090579;
    public static final int layout_mine_topInfo = 0x7f09057a;
    public static final int layout_no = 0x7f09057b;
    public static final int layout_no_relation = 0x7f09057c;
    public static final int layout_nogoods = 0x7f09057d;
    public static final int layout_order = 0x7f09057e;
    public static final int layout_other = 0x7f09057f;
    public static final int layout_receiveMoneyCode_bar;
    public static final int layout_receiveMoneyCode_bottom = 0x7f090581;
    public static final int layout_receiveMoneyCode_bottom1;
    public static final int layout_receiveMoneyCode_code = 0x7f090583;
    public static final int layout_receiveMoneyCode_remind;
    public static final int layout_recommendNewModel_shopInfo;
    public static final int layout_saveCode_aliPay = 0x7f090586;
    public static final int layout_save_code;
    public static final int layout_searchGoods_bar = 0x7f090588;
    public static final int layout_searchGoods_emptyView = 0x7f090589;
    public static final int layout_searchShop_emptyView = 0x7f09058a;
    public static final int layout_sellerDiscuss_more = 0x7f09058b;
    public static final int layout_shopDecoration_bannerControl = 0x7f09058c;
    public static final int layout_shopDecoration_moneyOffControl = 0x7f09058d;
    public static final int layout_shopDecoration_payOrderControl = 0x7f09058e;
    public static final int layout_subbutton = 0x7f09058f;
    public static final int layout_supplySpec_info = 0x7f090590;
    public static final int layout_title = 0x7f090591;
    public static final int layout_track;
    public static final int layout_vip_info = 0x7f090593;
    public static final int layout_week = 0x7f090594;
    public static final int lazy = 0x7f090595;
    public static final int left = 0x7f090596;
    /**
     * The line, line1, line11, line2 run shows string ordering rather than numeric ordering.
     * line11 (0x599) falls between line1 (0x598) and line2 (0x59a), because the comparison stops
     * at the first differing character: "line11" versus "line2" compares '1' with '2'.
     */
    public static final int line = 0x7f090597;
    public static final int line1 = 0x7f090598;
    public static final int line11 = 0x7f090599;
    public static final int line2 = 0x7f09059a;
    public static final int line3 = 0x7f09059b;
    public static final int line4 = 0x7f09059c;
    public static final int line_1 = 0x7f09059d;
    public static final int line_2 = 0x7f09059e;
    /**
     * line_50 (0x59f) comes after line_2 (0x59e) only because '5' is greater than '2' at that
     * character. With string ordering, a line_100 would land before line_2, so digit suffixes give
     * no numeric ordering of the ids.
     */
    public static final int line_50 = 0x7f09059f;
    public static final int line_addGoods_goodsLink = 0x7f0905a0;
    public static final int line_addGoods_shopClassify = 0x7f0905a1;
    public static final int line_addOwnGoods_group = 0x7f0905a2;
    public static final int line_addTravelGoods_group = 0x7f0905a3;
    public static final int line_addTravelGoods_userNum = 0x7f0905a4;
    public static final int line_applyCaptain_verifyCode = 0x7f0905a5;
    public static final int line_editGoodsPrice_group = 0x7f0905a6;
    public static final int line_editGoodsPrice_groupWay = 0x7f0905a7;
    public static final int line_editSupplyPrice_teamPrice = 0x7f0905a8;
    public static final int line_goodsItem = 0x7f0905a9;
    public static final int line_goodsPrice_group = 0x7f0905aa;
    public static final int line_gys = 0x7f0905ab;
    /**
     * line_h_0 and line_h_1 hold 0x5ac and 0x5ad. Their suffixes differ only in the last
     * character, so they end up adjacent, one entry apart.
     */
    public static final int line_h_0 = 0x7f0905ac;
    public static final int line_h_1 = 0x7f0905ad;
    public static final int line_inputMoney = 0x7f0905ae;
    public static final int line_linkGoodsSpec_groupPrice = 0x7f0905af;
    public static final int line_linkGoodsSpec_originalPrice = 0x7f0905b0;
    public static final int line_linkGoodsSpec_specName = 0x7f0905b1;
    public static final int line_linkGoodsSpec_specPrice = 0x7f0905b2;
    public static final int line_manageGoods_supply = 0x7f0905b3;
    public static final int line_managePop_linkShop = 0x7f0905b4;
    public static final int line_modelControl_1 = 0x7f0905b5;
    public static final int line_modelControl_2 = 0x7f0905b6;
    public static final int line_modelControl_3 = 0x7f0905b7;
    public static final int line_morePop_linkShop = 0x7f0905b8;
    public static final int line_morePop_promotion = 0x7f0905b9;
    public static final int line_my = 0x7f0905ba;
    public static final int line_near = 0x7f0905bb;
    public static final int line_off = 0x7f0905bc;
    public static final int line_on = 0x7f0905bd;
    public static final int line_ownShopSpec_goodsName = 0x7f0905be;
    public static final int line_ownShopSpec_groupPrice = 0x7f0905bf;
    public static final int line_ownShopSpec_originalPrice = 0x7f0905c0;
    public static final int line_ownShopSpec_price = 0x7f0905c1;
    public static final int line_ownShopSpec_rangePrice = 0x7f0905c2;
    public static final int line_previewItem_bottom = 0x7f0905c3;
    public static final int line_previewItem_topLeft = 0x7f0905c4;
    public static final int line_saveCode = 0x7f0905c5;
    public static final int line_shopType_group = 0x7f0905c6;
    public static final int line_shopType_groupNum = 0x7f0905c7;
    public static final int line_spec_goodsName = 0x7f0905c8;
    public static final int line_supplySpec_goodsName = 0x7f0905c9;
    public static final int line_travelSpecItem_originalPrice = 0x7f0905ca;
    public static final int line_travelSpecItem_price = 0x7f0905cb;
    public static final int line_travelSpecItem_specName = 0x7f0905cc;
    public static final int line_travelSpecItem_startDistrict = 0x7f0905cd;
    /**
     * line_v_33, line_v_66 and line_v_99 sit at 0x5ce, 0x5cf and 0x5d0. These are two-digit
     * suffixes of equal length, so here string order and numeric order agree and the three ids are
     * consecutive.
     */
    public static final int line_v_33 = 0x7f0905ce;
    public static final int line_v_66 = 0x7f0905cf;
    public static final int line_v_99 = 0x7f0905d0;
    public static final int linear_g = 0x7f0905d1;
    public static final int linear_t = 0x7f0905d2;
    /**
     * listMode (0x5d3), listScrollView (0x5d4) and listView (0x5d5) all come before
     * list_addGoods_photo (0x5d6). Uppercase 'M', 'S' and 'V' all sort below '_' (0x5F), and '_'
     * in turn sorts below every lowercase letter.
     */
    public static final int listMode = 0x7f0905d3;
    public static final int listScrollView = 0x7f0905d4;
    public static final int listView = 0x7f0905d5;
    public static final int list_addGoods_photo = 0x7f0905d6;
    public static final int list_addSupplyGoods_photo = 0x7f0905d7;
    public static final int list_addTravelGoods_photo = 0x7f0905d8;
    public static final int list_all_goods = 0x7f0905d9;
    public static final int list_bank_card = 0x7f0905da;
    public static final int list_captainSearch_result = 0x7f0905db;
    public static final int list_chooseDistrict_city = 0x7f0905dc;
    public static final int list_chooseDistrict_province = 0x7f0905dd;
    public static final int list_classifyGoods = 0x7f0905de;
    public static final int list_communityGoods = 0x7f0905df;
    public static final int list_content = 0x7f0905e0;
    public static final int list_editImage_photo = 0x7f0905e1;
    public static final int list_fans;
    public static final int list_filter_goodsStatus = 0x7f0905e3;
    public static final int list_filter_goodsType = 0x7f0905e4;
    public static final int list_filter_shopType = 0x7f0905e5;
    public static final int list_frame = 0x7f0905e6;
    public static final int list_goodsGroup_goods;
    public static final int list_hotGoods = 0x7f0905e8;
    public static final int list_image = 0x7f0905e9;
    public static final int list_insertModel_model;
    /**
     * list_item gets 0x5eb = 5*256 + 14*16 + 11 = 1515. It is one of many list_* fields, and each
     * is a distinct id. Two views that must be told apart in one layout therefore each need their
     * own field from this class.
     */
    public static final int list_item = 0x7f0905eb;
    public static final int list_manageGoods_goods = 0x7f0905ec;
    public static final int list_manageGoods_typeFilter = 0x7f0905ed;
    public static final int list_manageShopClassification = 0x7f0905ee;
    public static final int list_manageShopTour_model;
    public static final int list_manageShop_classification = 0x7f0905f0;
    public static final int list_manageShop_coupon = 0x7f0905f1;
    public static final int list_manageShop_couponShadow = 0x7f0905f2;
    public static final int list_manageShop_model;
    public static final int list_onvacation = 0x7f0905f4;
    public static final int list_play = 0x7f0905f5;
    public static final int list_recommendNew_goods = 0x7f0905f6;
    public static final int list_searchGoodsGroup_goods;
    public static final int list_searchGoods_goods = 0x7f0905f8;
    public static final int list_secondClassification = 0x7f0905f9;
    public static final int list_sellerRecommend = 0x7f0905fa;
    public static final int list_shopDecoration_classify;
    public static final int list_shopDecoration_coupon;
    public static final int list_shopDecoration_goodsGroup;
    public static final int list_shopDecoration_hotGoods;
    public static final int list_shopDecoration_model;
    public static final int list_shopDecoration_preview;
    public static final int list_shopDecoration_sellerRecommend;
    public static final int list_shopType = 0x7f090602;
    public static final int list_systemMessage;
    public static final int list_systemType_firsType = 0x7f090604;
    public static final int list_systemType_secondType = 0x7f090605;
    public static final int list_time = 0x7f090606;
    public static final int list_unreadCount = 0x7f090607;
    public static final int list_user_name = 0x7f090608;
    public static final int list_vip;
    public static final int listview;
    /**
     * The bare name ll takes 0x60b and sorts before every ll_ entry, for the same reason layout
     * comes before the layout_ names. Low half 0x60b is 6*256 + 0*16 + 11 = 1547.
     */
    public static final int ll = 0x7f09060b;
    /**
     * ll_365 (0x60c) sorts before ll_City (0x610) because digits (0x30 to 0x39) rank below
     * uppercase letters. The whole ll_365 / ll_365_gys / ll_365guize run therefore comes first
     * among the ll_ names.
     */
    public static final int ll_365 = 0x7f09060c;
    public static final int ll_365_gys = 0x7f09060d;
    public static final int ll_365guize = 0x7f09060e;
    public static final int ll_365guize_gys = 0x7f09060f;
    /**
     * ll_City (0x610) and ll_city (0x632) differ only in the case of one letter. Java identifiers
     * are case-sensitive, so these are two separate fields with ids 0x632 - 0x610 = 0x22 = 34
     * entries apart. Choosing the wrong one would find a different view or none.
     */
    public static final int ll_City = 0x7f090610;
    public static final int ll_Store_type = 0x7f090611;
    /**
     * Most _gys names directly follow their base name, as ll_add_baoyou at 0x612 is followed by
     * ll_add_baoyou_gys at 0x613. Where a longer name shares the same prefix, it can land in
     * between: ll_ciri_content (0x62d) sorts between ll_ciri (0x62c) and ll_ciri_gys (0x62f).
     */
    public static final int ll_add_baoyou = 0x7f090612;
    public static final int ll_add_baoyou_gys = 0x7f090613;
    public static final int ll_address;
    public static final int ll_address_text;
    public static final int ll_address_type = 0x7f090616;
    public static final int ll_address_view = 0x7f090617;
    public static final int ll_at;
    public static final int ll_at_send;
    public static final int ll_at_send_setting;
    public static final int ll_baoyou_content = 0x7f09061b;
    public static final int ll_baoyou_content_gys = 0x7f09061c;
    public static final int ll_baoyou_list = 0x7f09061d;
    public static final int ll_baoyou_no = 0x7f09061e;
    public static final int ll_baoyou_no_gys = 0x7f09061f;
    public static final int ll_baoyou_yes = 0x7f090620;
    public static final int ll_baoyou_yes_gys = 0x7f090621;
    public static final int ll_bendian = 0x7f090622;
    public static final int ll_bendian_content = 0x7f090623;
    public static final int ll_btns;
    public static final int ll_bufen = 0x7f090625;
    public static final int ll_bufen_gys = 0x7f090626;
    public static final int ll_buttons = 0x7f090627;
    public static final int ll_caddress_text = 0x7f090628;
    public static final int ll_call = 0x7f090629;
    public static final int ll_cancel = 0x7f09062a;
    public static final int ll_chooseMapDistrict_list_view = 0x7f09062b;
    public static final int ll_ciri = 0x7f09062c;
    public static final int ll_ciri_content = 0x7f09062d;
    public static final int ll_ciri_content_gys = 0x7f09062e;
    public static final int ll_ciri_gys = 0x7f09062f;
    public static final int ll_ciri_money = 0x7f090630;
    public static final int ll_ciri_money_gys = 0x7f090631;
    public static final int ll_city = 0x7f090632;
    public static final int ll_commonly_used = 0x7f090633;
    public static final int ll_contact = 0x7f090634;
    public static final int ll_content = 0x7f090635;
    public static final int ll_copy = 0x7f090636;
    public static final int ll_cost_detail_pop;
    public static final int ll_date = 0x7f090638;
    public static final int ll_dir = 0x7f090639;
    public static final int ll_empty = 0x7f09063a;
    public static final int ll_fanwei = 0x7f09063b;
    public static final int ll_fanwei_gys = 0x7f09063c;
    public static final int ll_fast = 0x7f09063d;
    public static final int ll_feiyong = 0x7f09063e;
    public static final int ll_filter = 0x7f09063f;
    public static final int ll_first = 0x7f090640;
    public static final int ll_goods = 0x7f090641;
    public static final int ll_goods_count = 0x7f090642;
    public static final int ll_goods_list = 0x7f090643;
    public static final int ll_goods_num = 0x7f090644;
    public static final int ll_goods_remark = 0x7f090645;
    public static final int ll_goodslist = 0x7f090646;
    public static final int ll_grouptext = 0x7f090647;
    public static final int ll_guize = 0x7f090648;
    public static final int ll_guize_gys = 0x7f090649;
    public static final int ll_gys = 0x7f09064a;
    public static final int ll_h5_code = 0x7f09064b;
    public static final int ll_has = 0x7f09064c;
    public static final int ll_in_scroll = 0x7f09064d;
    public static final int ll_input_remarks_info = 0x7f09064e;
    public static final int ll_item = 0x7f09064f;
    /**
     * ll_jiage (0x650), ll_jiage1 (0x651) and ll_jiage_gys (0x652) show digit-before-underscore
     * ordering. '1' (0x31) sorts below '_' (0x5F), so the numbered variant sits between the base
     * name and its _gys form.
     */
    public static final int ll_jiage = 0x7f090650;
    public static final int ll_jiage1 = 0x7f090651;
    public static final int ll_jiage_gys = 0x7f090652;
    public static final int ll_kuaidi_text = 0x7f090653;
    public static final int ll_logistic = 0x7f090654;
    public static final int ll_main = 0x7f090655;
    public static final int ll_manager = 0x7f090656;
    public static final int ll_mark = 0x7f090657;
    public static final int ll_marks = 0x7f090658;
    public static final int ll_menu = 0x7f090659;
    public static final int ll_mianfei_fanwei = 0x7f09065a;
    public static final int ll_money = 0x7f09065b;
    public static final int ll_more = 0x7f09065c;
    public static final int ll_mt;
    public static final int ll_my;
    public static final int ll_name = 0x7f09065f;
    public static final int ll_near;
    public static final int ll_near_none = 0x7f090661;
    public static final int ll_no = 0x7f090662;
    public static final int ll_none = 0x7f090663;
    public static final int ll_num = 0x7f090664;
    public static final int ll_off_line = 0x7f090665;
    public static final int ll_on_line = 0x7f090666;
    public static final int ll_on_off_line = 0x7f090667;
    public static final int ll_order;
    public static final int ll_parent = 0x7f090669;
    public static final int ll_peisong_365 = 0x7f09066a;
    public static final int ll_peisongfangshi = 0x7f09066b;
    public static final int ll_peisongguize = 0x7f09066c;
    public static final int ll_peisongguize_gys = 0x7f09066d;
    public static final int ll_phone = 0x7f09066e;
    public static final int ll_point = 0x7f09066f;
    public static final int ll_price = 0x7f090670;
    public static final int ll_quancheng = 0x7f090671;
    public static final int ll_quancheng_gys = 0x7f090672;
    public static final int ll_quanguo = 0x7f090673;
    public static final int ll_quanguo_gys = 0x7f090674;
    public static final int ll_remark = 0x7f090675;
    public static final int ll_rider = 0x7f090676;
    /**
     * ll_rider (0x676), ll_rider2 (0x677), ll_rider365 (0x678) and ll_rider_score (0x679) come in
     * that order. "2" is compared with "3" character by character, and both digits rank below '_'.
     */
    public static final int ll_rider2 = 0x7f090677;
    public static final int ll_rider365 = 0x7f090678;
    public static final int ll_rider_score = 0x7f090679;
    public static final int ll_search = 0x7f09067a;
    public static final int ll_second = 0x7f09067b;
    public static final int ll_select_address;
    public static final int ll_select_order_info = 0x7f09067d;
    public static final int ll_select_start_end = 0x7f09067e;
    public static final int ll_select_time = 0x7f09067f;
    public static final int ll_select_time_menu = 0x7f090680;
    public static final int ll_select_type;
    public static final int ll_select_visit_time = 0x7f090682;
    public static final int ll_shangjia = 0x7f090683;
    public static final int ll_shangjia_gys = 0x7f090684;
    public static final int ll_share = 0x7f090685;
    public static final int ll_shequ = 0x7f090686;
    public static final int ll_shequ_night = 0x7f090687;
    public static final int ll_shequ_order;
    public static final int ll_shop_code = 0x7f090689;
    public static final int ll_shouru;
    public static final int ll_shuaixuan = 0x7f09068b;
    public static final int ll_sub_price = 0x7f09068c;
    public static final int ll_submit = 0x7f09068d;
    public static final int ll_supplier;
    public static final int ll_tap = 0x7f09068f;
    public static final int ll_thrid = 0x7f090690;
    public static final int ll_time = 0x7f090691;
    public static final int ll_tip = 0x7f090692;
    public static final int ll_title = 0x7f090693;
    public static final int ll_title_btn = 0x7f090694;
    public static final int ll_tuikuan;
    public static final int ll_tv_chooseMapDistrict_view = 0x7f090696;
    public static final int ll_youhui = 0x7f090697;
    public static final int ll_youke = 0x7f090698;
    public static final int ll_zhiding = 0x7f090699;
    public static final int ll_zhiding_365 = 0x7f09069a;
    public static final int ll_zhiding_365_gys = 0x7f09069b;
    public static final int ll_zhiding_gys = 0x7f09069c;
    public static final int ll_zonghe = 0x7f09069d;
    /**
     * llcontact (0x69e) follows ll_zonghe (0x69d) because '_' at the third character ranks below
     * 'c'. Names that drop the underscore therefore come after the whole ll_ group, not mixed into
     * it.
     */
    public static final int llcontact = 0x7f09069e;
    public static final int llme = 0x7f09069f;
    public static final int llmessage = 0x7f0906a0;
    /**
     * The three load_more_* fields take 0x6a1 to 0x6a3, in the order end, fail, loading. That
     * order comes from 'e' < 'f' < 'i' at the first differing character, not from any loading
     * sequence.
     */
    public static final int load_more_load_end_view = 0x7f0906a1;
    public static final int load_more_load_fail_view = 0x7f0906a2;
    public static final int load_more_loading_view = 0x7f0906a3;
    public static final int loading_progress = 0x7f0906a4;
    public static final int loading_text = 0x7f0906a5;
    public static final int location_address = 0x7f0906a6;
    public static final int location_detail_address = 0x7f0906a7;
    public static final int location_select_icon = 0x7f0906a8;
    /**
     * The login_* fields span 0x6a9 to 0x6b3. Because they are compile-time constants, they can
     * serve directly as case labels in a switch over View.getId(). The values rise strictly here,
     * so no two of these labels would collide.
     */
    public static final int login_account = 0x7f0906a9;
    public static final int login_btn = 0x7f0906aa;
    public static final int login_forget_password = 0x7f0906ab;
    public static final int login_loading_view = 0x7f0906ac;
    public static final int login_password = 0x7f0906ad;
    public static final int login_register_account = 0x7f0906ae;
    public static final int login_register_ad_view = 0x7f0906af;
    public static final int login_register_loginBtn = 0x7f0906b0;
    public static final int login_register_registerBtn = 0x7f0906b1;
    public static final int login_userid = 0x7f0906b2;
    public static final int login_username = 0x7f0906b3;
    public static final int lowest = 0x7f0906b4;
    public static final int lt_stay = 0x7f0906b5;
    public static final int lunar_day = 0x7f0906b6;
    /**
     * lvGroup (0x6b7) sorts just before lv_chooseMapDistrict_list (0x6b8), because uppercase 'G'
     * ranks below '_'. It is the same casing effect that puts listMode ahead of the list_ names.
     */
    public static final int lvGroup = 0x7f0906b7;
    public static final int lv_chooseMapDistrict_list = 0x7f0906b8;
    public static final int lv_cost_detail;
    public static final int lv_costlist;
    public static final int lv_delivery = 0x7f0906bb;
    public static final int lv_goods;
    public static final int lv_lReceCost = 0x7f0906bd;
    public static final int lv_list = 0x7f0906be;
    public static final int lv_listview;
    public static final int lv_orderReMarkList;
    public static final int lv_orderTimeList;
    public static final int lv_paoTuiList;
    public static final int lv_person = 0x7f0906c3;
    public static final int lv_pointslist;
    public static final int lv_times = 0x7f0906c5;
    public static final int lv_youke;
    /**
     * ly_Simulation_clouds (0x6c7) and ly_Support_to (0x6c8) lead the ly_ group. Their uppercase
     * initials sort below every lowercase start such as ly_addGoods_item (0x6c9), and 'i' before
     * 'u' orders the two capitals' names.
     */
    public static final int ly_Simulation_clouds = 0x7f0906c7;
    public static final int ly_Support_to = 0x7f0906c8;
    public static final int ly_addGoods_item = 0x7f0906c9;
    public static final int ly_addfullreduction = 0x7f0906ca;
    public static final int ly_addview = 0x7f0906cb;
    public static final int ly_advance = 0x7f0906cc;
    public static final int ly_all_type = 0x7f0906cd;
    public static final int ly_allcaity = 0x7f0906ce;
    public static final int ly_allshop = 0x7f0906cf;
    public static final int ly_banklist_bg = 0x7f0906d0;
    public static final int ly_bottom = 0x7f0906d1;
    /**
     * Last entry, 0x7f0906d2: its low half 0x6d2 is 6*256 + 13*16 + 2 = 1746, which is 1746 - 1299
     * = 447 steps past iv_see_location. It still carries the same 0x7f09 prefix as every value
     * written in this class.
     */
    public static final int ly_change_id = 0x7f0906d2;
}
