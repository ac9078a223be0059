/*
 * Maps identifier names to fixed int values through 411 public static final fields of one final
 * class, which holds no other state and runs no code beyond constant initialization. The fields
 * are listed in character-code order of their names. Their values rise by exactly one from each
 * field to the next, from 2131299339 at the first to 2131299749 at the last, so no two fields
 * share a value. Callers read a field by name, and because each initializer is a constant
 * expression, the compiler copies the number into every class that reads it instead of loading it
 * at run time.
 */
package com.shop.seller;

/**
 * Declared final so it cannot be subclassed, and it declares no methods, so every use goes through
 * its static fields. Because the values are inlined at compile time, editing a number here changes
 * only classes recompiled against the edit. Anything compiled earlier keeps the old number, with
 * no compile-time or link-time error to flag the mismatch. These fields are constant expressions,
 * so they can also serve as switch case labels.
 */
public final class R$id {
  /**
   * First and smallest value. Each later field equals this value plus its position in the list, so
   * tv_shop_name, the sixth field, is 2131299339 + 5 = 2131299344. Every value is positive and
   * below Integer.MAX_VALUE (2147483647), which leaves 2147483647 - 2131299749 = 16183898 of
   * headroom above the last field, so none overflows int.
   */
  public static final int tv_shop_checkstatus = 2131299339;
  
  public static final int tv_shop_data = 2131299340;
  
  public static final int tv_shop_frozen = 2131299341;
  
  public static final int tv_shop_id = 2131299342;
  
  public static final int tv_shop_jhps_balance = 2131299343;
  
  public static final int tv_shop_name = 2131299344;
  
  public static final int tv_shop_score = 2131299345;
  
  public static final int tv_shop_state = 2131299346;
  
  public static final int tv_shop_time = 2131299347;
  
  public static final int tv_shop_type = 2131299348;
  
  public static final int tv_shop_without = 2131299349;
  
  /**
   * The move from the tv_shop_ names to tv_shouru keeps the step of one (2131299349 then
   * 2131299350), so a shared name prefix has no effect on the numbering. The name "shop_without"
   * sorts before "shouru" because 'p' comes before 'u'.
   */
  public static final int tv_shouru = 2131299350;
  
  public static final int tv_shuaixuan = 2131299351;
  
  public static final int tv_size = 2131299352;
  
  /**
   * tv_specItem_name comes before tv_specification because uppercase 'I' (73) sorts before
   * lowercase 'i' (105), so the order is by raw character code, not case-insensitive. The same
   * rule puts tv_travelSpecItem_Price ahead of tv_travelSpecItem_inventory further down.
   */
  public static final int tv_specItem_name = 2131299353;
  
  public static final int tv_specification = 2131299354;
  
  public static final int tv_spellgroup_tips = 2131299355;
  
  public static final int tv_start = 2131299356;
  
  public static final int tv_start_date = 2131299357;
  
  public static final int tv_start_day = 2131299358;
  
  public static final int tv_start_time = 2131299359;
  
  public static final int tv_state = 2131299360;
  
  public static final int tv_stay = 2131299361;
  
  public static final int tv_sub = 2131299362;
  
  public static final int tv_submit = 2131299363;
  
  public static final int tv_sum = 2131299364;
  
  public static final int tv_supplier_address = 2131299365;
  
  public static final int tv_supplier_score = 2131299366;
  
  public static final int tv_supplyPriceDialog_points = 2131299367;
  
  public static final int tv_supply_price = 2131299368;
  
  public static final int tv_tab_title = 2131299369;
  
  public static final int tv_tag = 2131299370;
  
  public static final int tv_tag2 = 2131299371;
  
  public static final int tv_tao = 2131299372;
  
  public static final int tv_tao_text = 2131299373;
  
  public static final int tv_text = 2131299374;
  
  public static final int tv_text1 = 2131299375;
  
  public static final int tv_text2 = 2131299376;
  
  public static final int tv_text2_gys = 2131299377;
  
  public static final int tv_text3 = 2131299378;
  
  public static final int tv_text4 = 2131299379;
  
  public static final int tv_text_2 = 2131299380;
  
  public static final int tv_text_3 = 2131299381;
  
  public static final int tv_text_gys = 2131299382;
  
  public static final int tv_text_right = 2131299383;
  
  /**
   * Digits (48 to 57) and '_' (95) sort before lowercase letters. That is why tv_text at
   * 2131299374, tv_text1 through tv_text4, then tv_text_2, tv_text_3, tv_text_gys and
   * tv_text_right all come before tv_textactivity here at 2131299384.
   */
  public static final int tv_textactivity = 2131299384;
  
  public static final int tv_time = 2131299385;
  
  public static final int tv_time_end = 2131299386;
  
  public static final int tv_time_gray = 2131299387;
  
  public static final int tv_time_start = 2131299388;
  
  public static final int tv_time_text = 2131299389;
  
  public static final int tv_time_thread = 2131299390;
  
  public static final int tv_tip = 2131299391;
  
  public static final int tv_tip_recipient_info = 2131299392;
  
  public static final int tv_tips = 2131299393;
  
  public static final int tv_tips2 = 2131299394;
  
  /**
   * tv_title is 2131299395, while tx_title (2131299483) and txt_title (2131299670) are separate
   * fields with their own values. Names that differ by one character never share a number, so
   * choosing the wrong one compiles silently and yields a different value.
   */
  public static final int tv_title = 2131299395;
  
  public static final int tv_title1 = 2131299396;
  
  public static final int tv_title2 = 2131299397;
  
  public static final int tv_title_delivery_cost = 2131299398;
  
  public static final int tv_title_discount_cost = 2131299399;
  
  public static final int tv_title_except_time = 2131299400;
  
  public static final int tv_title_fenlei = 2131299401;
  
  public static final int tv_title_real_cost = 2131299402;
  
  public static final int tv_toast_phone = 2131299403;
  
  public static final int tv_tost = 2131299404;
  
  /**
   * tv_toast_phone, tv_tost and tv_totalPrice run in that order because their third letters after
   * "to" are 'a', 's' and 't'. Their values are 2131299403, 2131299404 and 2131299405.
   */
  public static final int tv_totalPrice = 2131299405;
  
  public static final int tv_tp = 2131299406;
  
  public static final int tv_track = 2131299407;
  
  public static final int tv_track_complete = 2131299408;
  
  public static final int tv_track_line1 = 2131299409;
  
  public static final int tv_track_line2 = 2131299410;
  
  public static final int tv_track_line3 = 2131299411;
  
  public static final int tv_track_title = 2131299412;
  
  public static final int tv_tradingflow_date = 2131299413;
  
  public static final int tv_tradingflow_money = 2131299414;
  
  public static final int tv_tradingflow_type = 2131299415;
  
  public static final int tv_transPort = 2131299416;
  
  public static final int tv_travelSpecItem_Price = 2131299417;
  
  public static final int tv_travelSpecItem_inventory = 2131299418;
  
  public static final int tv_travelSpecItem_inventoryUnite = 2131299419;
  
  public static final int tv_travelSpecItem_originalPrice = 2131299420;
  
  public static final int tv_travelSpecItem_originalPriceUnite = 2131299421;
  
  public static final int tv_travelSpecItem_priceUnite = 2131299422;
  
  public static final int tv_travelSpecItem_specNameTitle = 2131299423;
  
  public static final int tv_travelSpecItem_startDistrict = 2131299424;
  
  public static final int tv_travelSpecItem_startTitle = 2131299425;
  
  public static final int tv_type = 2131299426;
  
  public static final int tv_type_label = 2131299427;
  
  public static final int tv_unit = 2131299428;
  
  public static final int tv_updata = 2131299429;
  
  public static final int tv_url = 2131299430;
  
  /**
   * tv_use_condition precedes tv_used_num and tv_user because '_' (95) sorts before 'd' (100).
   * tv_used_num precedes tv_user because 'd' sorts before 'r'.
   */
  public static final int tv_use_condition = 2131299431;
  
  public static final int tv_used_num = 2131299432;
  
  public static final int tv_user = 2131299433;
  
  public static final int tv_user_acount = 2131299434;
  
  public static final int tv_user_littleacount = 2131299435;
  
  public static final int tv_user_name = 2131299436;
  
  public static final int tv_user_title = 2131299437;
  
  public static final int tv_user_ysacount = 2131299438;
  
  /**
   * tv_v (2131299439) and the single-letter field v (2131299685) are distinct fields with
   * unrelated values.
   */
  public static final int tv_v = 2131299439;
  
  public static final int tv_visit_time = 2131299440;
  
  public static final int tv_waiting_cancel_order = 2131299441;
  
  public static final int tv_waiting_rebill = 2131299442;
  
  public static final int tv_wechat_circle = 2131299443;
  
  public static final int tv_week = 2131299444;
  
  public static final int tv_weight = 2131299445;
  
  public static final int tv_weixin = 2131299446;
  
  /**
   * tv_withdraw_messgae precedes tv_withdrawal and the other tv_withdrawal_ names because '_' (95)
   * sorts before 'a' (97). The name is used exactly as spelled.
   */
  public static final int tv_withdraw_messgae = 2131299447;
  
  public static final int tv_withdrawal = 2131299448;
  
  public static final int tv_withdrawal_cost = 2131299449;
  
  public static final int tv_withdrawal_rule = 2131299450;
  
  public static final int tv_withdrawal_state = 2131299451;
  
  public static final int tv_withdrawal_state_title = 2131299452;
  
  public static final int tv_withdrawal_title = 2131299453;
  
  public static final int tv_xiadan = 2131299454;
  
  public static final int tv_xiangqing = 2131299455;
  
  public static final int tv_xiao = 2131299456;
  
  public static final int tv_xiao_text = 2131299457;
  
  public static final int tv_yijia = 2131299458;
  
  public static final int tv_youhui_first = 2131299459;
  
  public static final int tv_youhui_second = 2131299460;
  
  public static final int tv_youhui_text = 2131299461;
  
  public static final int tv_youhui_thired = 2131299462;
  
  public static final int tv_ys = 2131299463;
  
  public static final int tv_yuan = 2131299464;
  
  public static final int tv_yue = 2131299465;
  
  public static final int tv_yugu = 2131299466;
  
  public static final int tv_yushou = 2131299467;
  
  public static final int tv_yuyue = 2131299468;
  
  public static final int tv_zhiding = 2131299469;
  
  /**
   * tv_zhiding_365 and its 365 variants come before tv_zhiding_gys because the digit '3' (51)
   * sorts before 'g' (103). The whole tv_zhiding group still holds consecutive values, 2131299469
   * to 2131299474.
   */
  public static final int tv_zhiding_365 = 2131299470;
  
  public static final int tv_zhiding_365_gys = 2131299471;
  
  public static final int tv_zhiding_365_tip = 2131299472;
  
  public static final int tv_zhiding_365_tip_gys = 2131299473;
  
  public static final int tv_zhiding_gys = 2131299474;
  
  public static final int tv_zhifubao = 2131299475;
  
  public static final int tv_zhongliang = 2131299476;
  
  public static final int tv_zonghe = 2131299477;
  
  public static final int tv_zonghe_gray = 2131299478;
  
  /**
   * tvadvance follows tv_zonghe_gray (2131299478) because '_' (95) sorts before 'a' (97). The run
   * of tv_ names before it spans 2131299339 to 2131299478, which is 478 - 339 + 1 = 140 fields.
   */
  public static final int tvadvance = 2131299479;
  
  public static final int tvcolor = 2131299480;
  
  public static final int tvcolor1 = 2131299481;
  
  public static final int tvpeople = 2131299482;
  
  /**
   * tx_title sits between tvpeople and the txt_ names because "tv" sorts before "tx", and "tx_"
   * before "txt" since '_' (95) is lower than 't' (116).
   */
  public static final int tx_title = 2131299483;
  
  /**
   * Starts the txt_ run, which ends at txt_vip_title (2131299677). That gives 677 - 484 + 1 = 194
   * fields, the largest single-prefix run in the class.
   */
  public static final int txt_addGoods_moneyOrder = 2131299484;
  
  public static final int txt_addGoods_teamOrder = 2131299485;
  
  public static final int txt_addItem_adLinkName = 2131299486;
  
  public static final int txt_addOwnGoods_recommendCount = 2131299487;
  
  public static final int txt_addOwnGoods_setNewRecommend = 2131299488;
  
  public static final int txt_addOwnGoods_setShopRecommend = 2131299489;
  
  public static final int txt_addOwnGoods_tip = 2131299490;
  
  public static final int txt_addOwnGoods_topTip = 2131299491;
  
  public static final int txt_addPrimaryClassification_errorInfo = 2131299492;
  
  public static final int txt_addSupplyGoods_tip = 2131299493;
  
  public static final int txt_addSupplyGoods_topTip = 2131299494;
  
  public static final int txt_addTravelGoods_moneyOrder = 2131299495;
  
  public static final int txt_addTravelGoods_teamOrder = 2131299496;
  
  /**
   * txt_address follows txt_addTravelGoods_teamOrder because uppercase 'T' (84) sorts before
   * lowercase 'r' (114). This places all the txt_add names with a capital letter ahead of it.
   */
  public static final int txt_address = 2131299497;
  
  public static final int txt_askDialog_content = 2131299498;
  
  public static final int txt_askDialog_title = 2131299499;
  
  public static final int txt_browseImg_index = 2131299500;
  
  public static final int txt_businessMessage_content = 2131299501;
  
  public static final int txt_businessMessage_date = 2131299502;
  
  public static final int txt_businessMessage_title = 2131299503;
  
  public static final int txt_chooseLink_title = 2131299504;
  
  public static final int txt_classificationModel_name = 2131299505;
  
  public static final int txt_collection = 2131299506;
  
  public static final int txt_contact = 2131299507;
  
  public static final int txt_content = 2131299508;
  
  public static final int txt_couponItem_baseMoney = 2131299509;
  
  public static final int txt_couponItem_cutMoney = 2131299510;
  
  public static final int txt_dialog_getPwd_title = 2131299511;
  
  public static final int txt_editImage_topTip = 2131299512;
  
  public static final int txt_editLinkGoods_recommendCount = 2131299513;
  
  public static final int txt_editLinkGoods_setNewRecommend = 2131299514;
  
  public static final int txt_editLinkGoods_setShopRecommend = 2131299515;
  
  public static final int txt_editOwnGoodsPrice_moneyOrder = 2131299516;
  
  public static final int txt_editOwnGoodsPrice_teamOrder = 2131299517;
  
  public static final int txt_editSupplyPrice_currentCount = 2131299518;
  
  public static final int txt_editSupplyPrice_currentPrice = 2131299519;
  
  public static final int txt_editSupplyPrice_goodsName = 2131299520;
  
  public static final int txt_editSupplyPrice_sellPriceTitle = 2131299521;
  
  public static final int txt_editSupplyPrice_specName = 2131299522;
  
  public static final int txt_editSupplyPrice_specNameTitle = 2131299523;
  
  public static final int txt_editSupplyPrice_teamNum = 2131299524;
  
  public static final int txt_editSupplyPrice_teamPrice = 2131299525;
  
  public static final int txt_editSupplyPrice_teamPriceTitle = 2131299526;
  
  public static final int txt_filerItem_name = 2131299527;
  
  public static final int txt_fragment_name = 2131299528;
  
  public static final int txt_goodsSpec_commendUnit = 2131299529;
  
  public static final int txt_goodsSpec_supplyPrice = 2131299530;
  
  /**
   * txt_goodsSpec_commendUnit and txt_goodsSpec_supplyPrice precede txt_goods_num because 'S' (83)
   * sorts before '_' (95).
   */
  public static final int txt_goods_num = 2131299531;
  
  public static final int txt_homepage_auditInfo = 2131299532;
  
  public static final int txt_homepage_dayEarn = 2131299533;
  
  public static final int txt_homepage_dayEarnTitle = 2131299534;
  
  public static final int txt_homepage_goodsName = 2131299535;
  
  public static final int txt_homepage_goodsProfit = 2131299536;
  
  public static final int txt_homepage_goodsTitle = 2131299537;
  
  public static final int txt_homepage_message = 2131299538;
  
  public static final int txt_homepage_payNum = 2131299539;
  
  public static final int txt_homepage_sellGoodsNum = 2131299540;
  
  public static final int txt_homepage_visitNum = 2131299541;
  
  public static final int txt_hotGoodsModel_audit = 2131299542;
  
  public static final int txt_hotGoodsModel_description = 2131299543;
  
  public static final int txt_hotGoodsModel_firstDescription = 2131299544;
  
  public static final int txt_hotGoodsModel_firstOffSell = 2131299545;
  
  public static final int txt_hotGoodsModel_goodsCurrentPrice = 2131299546;
  
  public static final int txt_hotGoodsModel_goodsCurrentPrice_first = 2131299547;
  
  public static final int txt_hotGoodsModel_goodsName = 2131299548;
  
  public static final int txt_hotGoodsModel_goodsName_first = 2131299549;
  
  public static final int txt_hotGoodsModel_goodsOriginalPrice = 2131299550;
  
  public static final int txt_inputDialog_content = 2131299551;
  
  public static final int txt_inputDialog_secondTitle = 2131299552;
  
  public static final int txt_inputDialog_title = 2131299553;
  
  public static final int txt_inputMoney_title = 2131299554;
  
  public static final int txt_inputMoney_unit = 2131299555;
  
  public static final int txt_inputSecondClassification_errorTips = 2131299556;
  
  public static final int txt_inputSecondClassification_selectParent = 2131299557;
  
  public static final int txt_input_title = 2131299558;
  
  public static final int txt_item_tips_content = 2131299559;
  
  public static final int txt_item_title = 2131299560;
  
  public static final int txt_item_typeFilter = 2131299561;
  
  public static final int txt_joinStore_distributionGoodsTag = 2131299562;
  
  public static final int txt_joinStore_moneyTitle = 2131299563;
  
  public static final int txt_joinStore_selfGoodsTag = 2131299564;
  
  public static final int txt_joinStore_supplyGoodsTag = 2131299565;
  
  public static final int txt_joinStore_teamPrice = 2131299566;
  
  public static final int txt_joinStore_teamTitle = 2131299567;
  
  public static final int txt_joinStore_tipsContent = 2131299568;
  
  public static final int txt_joinStore_tipsTime = 2131299569;
  
  public static final int txt_linClassification_classificationName = 2131299570;
  
  /**
   * txt_linClassification_classificationName, just above, and the txt_linkClassification_ names
   * are different prefixes. "lin" followed by 'C' (67) sorts before "link", which explains their
   * order.
   */
  public static final int txt_linkClassification_iconTitle = 2131299571;
  
  public static final int txt_linkClassification_linkTitle = 2131299572;
  
  public static final int txt_linkClassification_nameTitle = 2131299573;
  
  public static final int txt_loadingDialog = 2131299574;
  
  public static final int txt_login_title1 = 2131299575;
  
  public static final int txt_mainStore_joinMoneyTitle = 2131299576;
  
  public static final int txt_mainStore_joinTeamPrice = 2131299577;
  
  public static final int txt_mainStore_joinTeamTitle = 2131299578;
  
  public static final int txt_mainStore_moneyTitle = 2131299579;
  
  public static final int txt_mainStore_selfGoodsTag = 2131299580;
  
  public static final int txt_mainStore_supplyGoodsTag = 2131299581;
  
  public static final int txt_mainStore_teamPrice = 2131299582;
  
  public static final int txt_mainStore_teamTitle = 2131299583;
  
  public static final int txt_mainStore_tipsContent = 2131299584;
  
  public static final int txt_mainStore_tipsTime = 2131299585;
  
  public static final int txt_manageGoods_bigGoodsStatus = 2131299586;
  
  public static final int txt_manageGoods_distributeGoodsTag = 2131299587;
  
  public static final int txt_manageGoods_goodsName = 2131299588;
  
  public static final int txt_manageGoods_goodsStatus = 2131299589;
  
  public static final int txt_manageGoods_incomePrice = 2131299590;
  
  public static final int txt_manageGoods_inventory = 2131299591;
  
  public static final int txt_manageGoods_maxPrice = 2131299592;
  
  public static final int txt_manageGoods_minPrice = 2131299593;
  
  public static final int txt_manageGoods_moneyTitle = 2131299594;
  
  public static final int txt_manageGoods_monthSell = 2131299595;
  
  public static final int txt_manageGoods_priceT = 2131299596;
  
  public static final int txt_manageGoods_selectAll = 2131299597;
  
  public static final int txt_manageGoods_selfGoodsTag = 2131299598;
  
  public static final int txt_manageGoods_supplyGoodsCheckStatus = 2131299599;
  
  public static final int txt_manageGoods_supplyGoodsTag = 2131299600;
  
  public static final int txt_manageGoods_supplyPrice = 2131299601;
  
  public static final int txt_manageGoods_supplyTime = 2131299602;
  
  public static final int txt_manageGoods_supplyTipsContent = 2131299603;
  
  public static final int txt_manageGoods_teamPrice = 2131299604;
  
  public static final int txt_manageGoods_teamTitle = 2131299605;
  
  public static final int txt_manageGoods_tipsContent = 2131299606;
  
  public static final int txt_manageGoods_tipsTime = 2131299607;
  
  public static final int txt_manageShop_addTitle = 2131299608;
  
  public static final int txt_manageShop_address = 2131299609;
  
  public static final int txt_manageShop_bannerLinkName = 2131299610;
  
  public static final int txt_manageShop_classificationTips = 2131299611;
  
  public static final int txt_manageShop_classificationTitle = 2131299612;
  
  public static final int txt_manageShop_couponTips = 2131299613;
  
  public static final int txt_manageShop_couponTitle = 2131299614;
  
  public static final int txt_manageShop_hotGoodsTips = 2131299615;
  
  public static final int txt_manageShop_hotGoodsTitle = 2131299616;
  
  public static final int txt_manageShop_or = 2131299617;
  
  public static final int txt_manageShop_payTitle = 2131299618;
  
  public static final int txt_manageShop_payTitle1 = 2131299619;
  
  public static final int txt_manageShop_recommendNewTips = 2131299620;
  
  public static final int txt_manageShop_recommendNewTitle = 2131299621;
  
  public static final int txt_manageShop_shopName = 2131299622;
  
  public static final int txt_messageDetail_content = 2131299623;
  
  public static final int txt_messageDetail_date = 2131299624;
  
  public static final int txt_messageDetail_title = 2131299625;
  
  public static final int txt_messageItem_text = 2131299626;
  
  public static final int txt_messageItem_time = 2131299627;
  
  public static final int txt_mine_title = 2131299628;
  
  public static final int txt_msg = 2131299629;
  
  public static final int txt_phone = 2131299630;
  
  public static final int txt_receiveMoneyCode_remind = 2131299631;
  
  public static final int txt_receiveMoneyCode_setMoney = 2131299632;
  
  public static final int txt_receiveMoneyCode_tag1 = 2131299633;
  
  public static final int txt_receiveMoneyCode_tip1 = 2131299634;
  
  /**
   * txt_receiveMoneyCode_tip1, tipTitle and title appear in that order because '1' (49) < 'T' (84)
   * and "tip" < "tit".
   */
  public static final int txt_receiveMoneyCode_tipTitle = 2131299635;
  
  public static final int txt_receiveMoneyCode_title = 2131299636;
  
  public static final int txt_recommendGoods_goodsCurrentPrice = 2131299637;
  
  public static final int txt_recommendGoods_goodsName = 2131299638;
  
  public static final int txt_recommendGoods_groupTeam = 2131299639;
  
  public static final int txt_recommendGoods_moneyTeam = 2131299640;
  
  public static final int txt_recommendNewGoods_addGoods = 2131299641;
  
  public static final int txt_recommendNewModel_description = 2131299642;
  
  public static final int txt_recommendNewModel_goodsCurrentPrice = 2131299643;
  
  public static final int txt_recommendNewModel_goodsName = 2131299644;
  
  public static final int txt_recommendNewModel_group = 2131299645;
  
  public static final int txt_recommendNewModel_recommendMessage = 2131299646;
  
  public static final int txt_recommendNewModel_shopName = 2131299647;
  
  public static final int txt_resetPwd_tips = 2131299648;
  
  public static final int txt_saveCode_name = 2131299649;
  
  public static final int txt_saveCode_tag = 2131299650;
  
  public static final int txt_selectPrimary_item = 2131299651;
  
  public static final int txt_sellerRecommend_group = 2131299652;
  
  public static final int txt_setting_hasNewVersion = 2131299653;
  
  public static final int txt_setting_new = 2131299654;
  
  public static final int txt_shequ_title = 2131299655;
  
  public static final int txt_shopClassification_name = 2131299656;
  
  public static final int txt_shopClassification_name1 = 2131299657;
  
  public static final int txt_shopClassification_num = 2131299658;
  
  public static final int txt_shopDecoration_couponTitle = 2131299659;
  
  public static final int txt_shopDecoration_payTitle1 = 2131299660;
  
  public static final int txt_shopTypeItem_title = 2131299661;
  
  /**
   * txt_spec_ ends in an underscore, which is legal in a Java identifier and makes it distinct
   * from any name without it. Its value is 2131299662.
   */
  public static final int txt_spec_ = 2131299662;
  
  public static final int txt_supplyPrice_title = 2131299663;
  
  public static final int txt_systemMessage_content = 2131299664;
  
  public static final int txt_systemMessage_date = 2131299665;
  
  public static final int txt_systemMessage_title = 2131299666;
  
  public static final int txt_tipsDialog_content = 2131299667;
  
  public static final int txt_tipsDialog_content1 = 2131299668;
  
  public static final int txt_tipsDialog_title = 2131299669;
  
  public static final int txt_title = 2131299670;
  
  public static final int txt_toast_message = 2131299671;
  
  public static final int txt_updateDialog_version = 2131299672;
  
  public static final int txt_userMessage_content = 2131299673;
  
  public static final int txt_userMessage_date = 2131299674;
  
  public static final int txt_userMessage_title = 2131299675;
  
  public static final int txt_vip_rightBtn = 2131299676;
  
  public static final int txt_vip_title = 2131299677;
  
  /**
   * type (2131299678) comes right before type2 (2131299679) because a name that is a prefix of
   * another sorts first. The same rule orders viewpage before viewpager.
   */
  public static final int type = 2131299678;
  
  public static final int type2 = 2131299679;
  
  public static final int uniform = 2131299680;
  
  public static final int up = 2131299681;
  
  public static final int useLogo = 2131299682;
  
  public static final int user_phone = 2131299683;
  
  public static final int user_type = 2131299684;
  
  /**
   * v, at 2131299685, leads the v_ run, which ends at v_zonghe (2131299701). That gives 701 - 685
   * + 1 = 17 fields.
   */
  public static final int v = 2131299685;
  
  public static final int v_background = 2131299686;
  
  public static final int v_feiyong = 2131299687;
  
  public static final int v_line = 2131299688;
  
  public static final int v_line_bufen = 2131299689;
  
  public static final int v_line_bufen_gys = 2131299690;
  
  public static final int v_line_more = 2131299691;
  
  public static final int v_line_peisong = 2131299692;
  
  public static final int v_line_peisong1 = 2131299693;
  
  public static final int v_line_peisong_gys = 2131299694;
  
  public static final int v_mark_line = 2131299695;
  
  public static final int v_phone_line = 2131299696;
  
  public static final int v_shequ_line = 2131299697;
  
  public static final int v_time = 2131299698;
  
  public static final int v_tip_line = 2131299699;
  
  public static final int v_track_line = 2131299700;
  
  public static final int v_zonghe = 2131299701;
  
  /**
   * version_layout follows v_zonghe because '_' (95) sorts before 'e' (101), so the v_ names all
   * come before the longer "ve" names.
   */
  public static final int version_layout = 2131299702;
  
  public static final int version_number = 2131299703;
  
  public static final int version_textview = 2131299704;
  
  public static final int vertical = 2131299705;
  
  public static final int video_chat_connect = 2131299706;
  
  public static final int video_chat_disconnect = 2131299707;
  
  public static final int video_preview = 2131299708;
  
  public static final int video_view_back = 2131299709;
  
  public static final int view = 2131299710;
  
  /**
   * viewColor precedes view_Support_distribution because 'C' (67) < '_' (95).
   * view_Support_distribution and view_Support_to in turn precede view_blank because 'S' (83) <
   * 'b' (98).
   */
  public static final int viewColor = 2131299711;
  
  public static final int view_Support_distribution = 2131299712;
  
  public static final int view_Support_to = 2131299713;
  
  public static final int view_blank = 2131299714;
  
  public static final int view_bottom = 2131299715;
  
  public static final int view_captainSearch_topBg = 2131299716;
  
  public static final int view_captainSearch_transparentBg = 2131299717;
  
  public static final int view_manageGoods_noGoods = 2131299718;
  
  public static final int view_offset_helper = 2131299719;
  
  /**
   * viewfinder_view follows view_offset_helper because the '_' after "view" sorts before 'f'.
   */
  public static final int viewfinder_view = 2131299720;
  
  public static final int viewpage = 2131299721;
  
  /**
   * viewpage (2131299721) and viewpager (2131299722) differ by one trailing letter in name and by
   * one in value. Reading one in place of the other gives a neighbouring but different number.
   */
  public static final int viewpager = 2131299722;
  
  public static final int viewshow = 2131299723;
  
  /**
   * vipTypeName comes before the vip_details_ names because 'T' (84) < '_' (95). The vip_details_
   * run then spans 2131299725 to 2131299739, which is 15 fields.
   */
  public static final int vipTypeName = 2131299724;
  
  public static final int vip_details_back_count = 2131299725;
  
  public static final int vip_details_bottom = 2131299726;
  
  public static final int vip_details_cancel = 2131299727;
  
  public static final int vip_details_finish_count = 2131299728;
  
  public static final int vip_details_first_date = 2131299729;
  
  public static final int vip_details_logo = 2131299730;
  
  public static final int vip_details_name = 2131299731;
  
  public static final int vip_details_nearly_count = 2131299732;
  
  public static final int vip_details_nearly_date = 2131299733;
  
  /**
   * vip_details_nearly_date1 follows vip_details_nearly_date directly because the shorter name is
   * its prefix, so their values differ by one.
   */
  public static final int vip_details_nearly_date1 = 2131299734;
  
  public static final int vip_details_note = 2131299735;
  
  public static final int vip_details_order_count = 2131299736;
  
  public static final int vip_details_phone = 2131299737;
  
  public static final int vip_details_save = 2131299738;
  
  public static final int vip_details_total = 2131299739;
  
  public static final int vip_seven_add_num = 2131299740;
  
  public static final int vip_today_add_num = 2131299741;
  
  public static final int vip_total_num = 2131299742;
  
  /**
   * visible follows vip_total_num because "vis" sorts after "vip".
   */
  public static final int visible = 2131299743;
  
  public static final int wait_markertip = 2131299744;
  
  public static final int wait_rel = 2131299745;
  
  public static final int webView_web = 2131299746;
  
  public static final int week1 = 2131299747;
  
  public static final int week2 = 2131299748;
  
  /**
   * Last and largest value, 2131299749. The span 2131299749 - 2131299339 + 1 = 411 matches the
   * number of fields, so the sequence has no gap and no repeat.
   */
  public static final int week3 = 2131299749;
}
