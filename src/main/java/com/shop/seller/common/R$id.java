/*
 * Maps each view-element name to a fixed int, held as public static final int fields of one final
 * class with no methods and no mutable state, so there is no call order to keep. Each field is set
 * from an int literal, which makes it a compile-time constant. Java copies that number into every
 * class that reads it, so changing a value here has no effect on already-compiled callers until
 * they are rebuilt. No two fields share a value, so any of them may appear together as case labels
 * in one switch.
 */
package com.shop.seller.common;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no data and every field is read through the
 * class name, as in R$id.title. The dollar sign is an ordinary identifier character in Java, so
 * the name is used exactly as written when importing or qualifying these fields.
 */
public final class R$id {
    /**
     * Values in this class run from 2131296257 here to 2131299760 at year. All are positive and
     * below Integer.MAX_VALUE (2147483647), so they compare and sort as plain ints with no sign
     * surprises. They rise in listing order almost everywhere: BLOCK to BOTH is 2131296258 -
     * 2131296257 = 1.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    /**
     * Java names are case-sensitive, so BOTTOM and the lowercase bottom further down are separate
     * fields with separate values, 2131296259 and 2131296382, which are 123 apart. The same holds
     * for LEFT/left, NONE/none, NORMAL/normal, RIGHT/right and TOP/top. Picking the wrong case
     * still compiles but yields a different number.
     */
    public static final int BOTTOM = 2131296259;
    /**
     * Numbering skips here from 2131296259 to 2131296266, a gap of 7, and gaps recur throughout.
     * Code must not step from one identifier to the next by adding 1 or derive one field from
     * another by arithmetic; refer to each field by its name.
     */
    public static final int FixedBehind = 2131296266;
    public static final int FixedFront = 2131296267;
    /**
     * The mixed-case name is used as written; unlike the uppercase fields above, it has no
     * lowercase counterpart in this class.
     */
    public static final int IDcard = 2131296269;
    public static final int LEFT = 2131296275;
    public static final int MatchLayout = 2131296278;
    public static final int NONE = 2131296279;
    public static final int NORMAL = 2131296280;
    public static final int RIGHT = 2131296282;
    public static final int SELECT = 2131296284;
    public static final int Scale = 2131296287;
    public static final int TOP = 2131296288;
    public static final int TRIANGLE = 2131296289;
    public static final int Translate = 2131296290;
    /**
     * action and action0 are two distinct fields one apart (2131296291 and 2131296292); the
     * trailing digit is part of the name and the class derives neither value from the other.
     */
    public static final int action = 2131296291;
    public static final int action0 = 2131296292;
    public static final int action_bar = 2131296293;
    public static final int action_bar_activity_content = 2131296294;
    public static final int action_bar_container = 2131296295;
    public static final int action_bar_root = 2131296296;
    public static final int action_bar_spinner = 2131296297;
    public static final int action_bar_subtitle = 2131296298;
    public static final int action_bar_title = 2131296299;
    public static final int action_container = 2131296300;
    public static final int action_context_bar = 2131296301;
    public static final int action_divider = 2131296302;
    public static final int action_image = 2131296303;
    public static final int action_menu_divider = 2131296304;
    public static final int action_menu_presenter = 2131296305;
    public static final int action_mode_bar = 2131296306;
    public static final int action_mode_bar_stub = 2131296307;
    public static final int action_mode_close_button = 2131296308;
    public static final int action_text = 2131296309;
    public static final int actions = 2131296310;
    public static final int activity_chooser_view_content = 2131296311;
    public static final int add = 2131296315;
    public static final int alertTitle = 2131296317;
    public static final int alignBounds = 2131296318;
    public static final int alignMargins = 2131296319;
    public static final int allsize_textview = 2131296324;
    public static final int always = 2131296326;
    public static final int appsize_textview = 2131296329;
    public static final int async = 2131296330;
    public static final int auto = 2131296331;
    public static final int back = 2131296333;
    /**
     * The numbering jumps by 26 here, from back at 2131296333 to 2131296359, another reason never
     * to infer a field's value from its alphabetical neighbour.
     */
    public static final int beginning = 2131296359;
    public static final int bg_loading_progress = 2131296367;
    public static final int bg_photoBrowse = 2131296373;
    public static final int blocking = 2131296381;
    public static final int bottom = 2131296382;
    public static final int bottom_bar = 2131296383;
    public static final int btnCancel = 2131296385;
    public static final int btnSubmit = 2131296386;
    /**
     * Inner camelCase segments such as askDialog keep their exact case in the name.
     * btn_askDialog_cancel and btn_askDialog_confirm hold consecutive values (2131296436,
     * 2131296437), as do several other cancel/confirm pairs here, but nothing in the class
     * enforces that pairing.
     */
    public static final int btn_askDialog_cancel = 2131296436;
    public static final int btn_askDialog_confirm = 2131296437;
    public static final int btn_back = 2131296438;
    public static final int btn_camera_cancel = 2131296439;
    public static final int btn_camera_confirm = 2131296440;
    public static final int btn_camera_reTake = 2131296441;
    public static final int btn_camera_take = 2131296442;
    public static final int btn_chooseImagePop_album = 2131296454;
    public static final int btn_chooseImagePop_camera = 2131296455;
    public static final int btn_chooseImagePop_cancel = 2131296456;
    public static final int btn_chooseImagePop_chooseIcon = 2131296457;
    public static final int btn_cropImage_cancel = 2131296478;
    public static final int btn_cropImage_confirm = 2131296479;
    public static final int btn_cropImage_giveUp = 2131296480;
    public static final int btn_inputDialog_cancel = 2131296541;
    public static final int btn_inputDialog_confirm = 2131296542;
    public static final int btn_ok = 2131296634;
    public static final int btn_preview = 2131296648;
    public static final int btn_tipsDialog_confirm = 2131296698;
    public static final int btn_webView_collection = 2131296707;
    public static final int buttonPanel = 2131296710;
    public static final int cameraKitView_camera = 2131296713;
    public static final int cancel_action = 2131296714;
    public static final int cancel_bg = 2131296715;
    public static final int cancel_imageview = 2131296716;
    public static final int card = 2131296719;
    public static final int cb_check = 2131296736;
    public static final int cb_origin = 2131296752;
    public static final int center = 2131296777;
    public static final int checkView = 2131296797;
    public static final int checkbox = 2131296819;
    public static final int chronometer = 2131296824;
    public static final int circle = 2131296825;
    public static final int collapseActionView = 2131296853;
    public static final int content = 2131296876;
    public static final int contentPanel = 2131296877;
    public static final int content_container = 2131296878;
    public static final int content_layout = 2131296879;
    public static final int content_textview = 2131296881;
    public static final int continuous = 2131296882;
    public static final int custom = 2131296889;
    public static final int customPanel = 2131296890;
    public static final int cv_crop_image = 2131296891;
    public static final int day = 2131296895;
    public static final int decor_content_parent = 2131296900;
    public static final int default_activity_button = 2131296901;
    public static final int disableHome = 2131296945;
    public static final int divider = 2131296949;
    public static final int download_info_progress = 2131296951;
    public static final int edit_query = 2131296988;
    public static final int end = 2131297037;
    public static final int end_padder = 2131297038;
    public static final int errorView_web = 2131297045;
    public static final int expand_activities_button = 2131297109;
    public static final int expanded_menu = 2131297112;
    public static final int fill = 2131297113;
    public static final int focusMarkerContainer = 2131297120;
    public static final int footer_bar = 2131297121;
    public static final int forever = 2131297122;
    public static final int front = 2131297138;
    public static final int full = 2131297139;
    /**
     * The 52 fields with this prefix, from 2131297143 here to 2131297194 at getui_title_headsup,
     * form an unbroken run: 2131297194 - 2131297143 + 1 = 52, one value per field. The run exists
     * only because of the literals as written; inserting or renumbering one field breaks it, so do
     * not treat it as a range to loop over.
     */
    public static final int getui_big_bigtext_defaultView = 2131297143;
    public static final int getui_big_bigview_defaultView = 2131297144;
    public static final int getui_big_defaultView = 2131297145;
    public static final int getui_big_default_Content = 2131297146;
    public static final int getui_big_imageView_headsup = 2131297147;
    public static final int getui_big_imageView_headsup2 = 2131297148;
    public static final int getui_big_notification = 2131297149;
    public static final int getui_big_notification_content = 2131297150;
    public static final int getui_big_notification_date = 2131297151;
    public static final int getui_big_notification_icon = 2131297152;
    public static final int getui_big_notification_icon2 = 2131297153;
    public static final int getui_big_notification_title = 2131297154;
    public static final int getui_big_notification_title_center = 2131297155;
    public static final int getui_big_text_headsup = 2131297156;
    public static final int getui_bigview_banner = 2131297157;
    public static final int getui_bigview_expanded = 2131297158;
    public static final int getui_headsup_banner = 2131297159;
    public static final int getui_icon_headsup = 2131297160;
    public static final int getui_message_headsup = 2131297161;
    public static final int getui_notification_L = 2131297162;
    public static final int getui_notification_L_context = 2131297163;
    public static final int getui_notification_L_icon = 2131297164;
    public static final int getui_notification_L_line1 = 2131297165;
    public static final int getui_notification_L_line2 = 2131297166;
    public static final int getui_notification_L_line3 = 2131297167;
    public static final int getui_notification_L_right_icon = 2131297168;
    public static final int getui_notification_L_time = 2131297169;
    /**
     * The double underscore is part of this field's name. It is a separate field from
     * getui_notification_style2 (2131297187), and the two values differ by 17.
     */
    public static final int getui_notification__style2_title = 2131297170;
    public static final int getui_notification_bg = 2131297171;
    public static final int getui_notification_date = 2131297172;
    public static final int getui_notification_download_L = 2131297173;
    public static final int getui_notification_download_content = 2131297174;
    public static final int getui_notification_download_content_L = 2131297175;
    public static final int getui_notification_download_info_L = 2131297176;
    public static final int getui_notification_download_progressBar_L = 2131297177;
    public static final int getui_notification_download_progressbar = 2131297178;
    public static final int getui_notification_download_title_L = 2131297179;
    public static final int getui_notification_headsup = 2131297180;
    public static final int getui_notification_icon = 2131297181;
    public static final int getui_notification_icon2 = 2131297182;
    public static final int getui_notification_l_layout = 2131297183;
    public static final int getui_notification_style1 = 2131297184;
    public static final int getui_notification_style1_content = 2131297185;
    public static final int getui_notification_style1_title = 2131297186;
    public static final int getui_notification_style2 = 2131297187;
    public static final int getui_notification_style3 = 2131297188;
    public static final int getui_notification_style3_content = 2131297189;
    public static final int getui_notification_style4 = 2131297190;
    public static final int getui_notification_title_L = 2131297191;
    public static final int getui_root_view = 2131297192;
    public static final int getui_time_headsup = 2131297193;
    public static final int getui_title_headsup = 2131297194;
    public static final int gone = 2131297198;
    /**
     * highest (2131297257) and lowest (2131297972) are plain identifiers whose values rank
     * nothing; lowest is in fact the larger number.
     */
    public static final int highest = 2131297257;
    /**
     * The three fields with this prefix hold consecutive values, 2131297258 to 2131297260.
     */
    public static final int hms_message_text = 2131297258;
    public static final int hms_progress_bar = 2131297259;
    public static final int hms_progress_text = 2131297260;
    public static final int home = 2131297265;
    public static final int homeAsUp = 2131297266;
    public static final int horizontal = 2131297268;
    public static final int hour = 2131297269;
    public static final int ic_loading = 2131297284;
    public static final int icon = 2131297311;
    public static final int icon_group = 2131297313;
    public static final int ifRoom = 2131297317;
    public static final int im_io_webView_contact = 2131297318;
    public static final int image = 2131297320;
    public static final int img_camera_preview = 2131297346;
    public static final int img_item_cropImage = 2131297365;
    public static final int img_messageItem_avatar = 2131297372;
    public static final int info = 2131297412;
    public static final int invisible = 2131297415;
    public static final int italic = 2131297418;
    public static final int item_touch_helper_previous_elevation = 2131297438;
    public static final int iv_back = 2131297465;
    public static final int iv_close = 2131297484;
    public static final int iv_cover = 2131297489;
    public static final int iv_folder_check = 2131297497;
    public static final int iv_tab_icon = 2131297569;
    public static final int iv_thumb = 2131297572;
    public static final int layout_camera_preview = 2131297607;
    public static final int lazy = 2131297685;
    public static final int left = 2131297686;
    public static final int line = 2131297687;
    public static final int line1 = 2131297688;
    public static final int line3 = 2131297691;
    public static final int listMode = 2131297747;
    public static final int listView = 2131297749;
    public static final int list_item = 2131297771;
    public static final int ll_dir = 2131297849;
    public static final int ll_tap = 2131297935;
    public static final int lowest = 2131297972;
    public static final int margin = 2131298057;
    public static final int margin_bottom = 2131298059;
    public static final int masker = 2131298061;
    /**
     * The numeric order of these four follows the text order of their names, not the digits inside
     * them. max2160p is 2131298063 while max480p is 2131298064, so comparing these constants says
     * nothing about the numbers in the names.
     */
    public static final int max1080p = 2131298062;
    public static final int max2160p = 2131298063;
    public static final int max480p = 2131298064;
    public static final int max720p = 2131298065;
    public static final int media_actions = 2131298070;
    public static final int message = 2131298073;
    public static final int middle = 2131298090;
    public static final int min = 2131298091;
    public static final int month = 2131298097;
    public static final int multiply = 2131298111;
    public static final int name_layout = 2131298115;
    public static final int name_textview = 2131298116;
    public static final int never = 2131298124;
    public static final int none = 2131298127;
    public static final int normal = 2131298128;
    public static final int notification_background = 2131298129;
    public static final int notification_main_column = 2131298130;
    public static final int notification_main_column_container = 2131298131;
    public static final int off = 2131298135;
    public static final int on = 2131298136;
    /**
     * options1 to options3 are 2131298138 to 2131298140, and optionspicker is 2131298141. The
     * class offers no lookup by index, so code that needs one of these must name the field
     * directly.
     */
    public static final int options1 = 2131298138;
    public static final int options2 = 2131298139;
    public static final int options3 = 2131298140;
    public static final int optionspicker = 2131298141;
    public static final int outmost_container = 2131298157;
    public static final int packed = 2131298159;
    public static final int pager_browseImg = 2131298163;
    public static final int pager_cropImage = 2131298164;
    public static final int parent = 2131298175;
    public static final int parentPanel = 2131298176;
    public static final int percent = 2131298194;
    public static final int phone = 2131298195;
    public static final int photoView_browseImg = 2131298199;
    public static final int picture = 2131298200;
    public static final int pinch = 2131298202;
    public static final int progress_circular = 2131298219;
    public static final int progress_horizontal = 2131298221;
    public static final int progress_webView = 2131298223;
    /**
     * The 13 fields with this prefix run unbroken from 2131298224 to 2131298236 (2131298236 -
     * 2131298224 + 1 = 13); radio then skips to 2131298238.
     */
    public static final int push_big_bigtext_defaultView = 2131298224;
    public static final int push_big_bigview_defaultView = 2131298225;
    public static final int push_big_defaultView = 2131298226;
    public static final int push_big_notification = 2131298227;
    public static final int push_big_notification_content = 2131298228;
    public static final int push_big_notification_date = 2131298229;
    public static final int push_big_notification_icon = 2131298230;
    public static final int push_big_notification_icon2 = 2131298231;
    public static final int push_big_notification_title = 2131298232;
    public static final int push_big_pic_default_Content = 2131298233;
    public static final int push_big_text_notification_area = 2131298234;
    public static final int push_pure_bigview_banner = 2131298235;
    public static final int push_pure_bigview_expanded = 2131298236;
    public static final int radio = 2131298238;
    public static final int rectangle = 2131298259;
    public static final int recycler = 2131298261;
    public static final int right = 2131298297;
    public static final int right_btn = 2131298298;
    public static final int right_icon = 2131298300;
    public static final int right_side = 2131298301;
    public static final int rlt_head_view = 2131298399;
    public static final int rtv_msg_tip = 2131298401;
    public static final int screen = 2131298424;
    public static final int scrollIndicatorDown = 2131298426;
    public static final int scrollIndicatorUp = 2131298427;
    public static final int scrollView = 2131298428;
    public static final int scroll_layout = 2131298437;
    public static final int search_badge = 2131298439;
    public static final int search_bar = 2131298440;
    public static final int search_button = 2131298443;
    public static final int search_close_btn = 2131298444;
    public static final int search_edit_frame = 2131298445;
    public static final int search_go_btn = 2131298446;
    public static final int search_mag_icon = 2131298447;
    public static final int search_plate = 2131298448;
    public static final int search_src_text = 2131298449;
    public static final int search_voice_btn = 2131298450;
    public static final int select_dialog_listview = 2131298455;
    public static final int shortcut = 2131298474;
    public static final int showCustom = 2131298475;
    public static final int showHome = 2131298476;
    public static final int showTitle = 2131298477;
    public static final int size_layout = 2131298485;
    public static final int spacer = 2131298494;
    public static final int speed = 2131298496;
    public static final int split_action_bar = 2131298499;
    public static final int spread = 2131298500;
    public static final int spread_inside = 2131298501;
    public static final int src_atop = 2131298503;
    public static final int src_in = 2131298504;
    public static final int src_over = 2131298505;
    public static final int srl_classics_arrow = 2131298506;
    public static final int srl_classics_center = 2131298507;
    public static final int srl_classics_progress = 2131298508;
    public static final int srl_classics_title = 2131298509;
    public static final int srl_classics_update = 2131298510;
    public static final int standard = 2131298511;
    public static final int start = 2131298512;
    /**
     * This pair is the one place where listing order and value order disagree. statusbar_view is
     * 2131298516, but the next field, status_bar_latest_event_content, is 2131298515. Anything
     * that needs these constants sorted must sort by value rather than rely on source order; the
     * two values are still distinct.
     */
    public static final int statusbar_view = 2131298516;
    public static final int status_bar_latest_event_content = 2131298515;
    public static final int still = 2131298517;
    public static final int strict = 2131298518;
    public static final int submenuarrow = 2131298528;
    public static final int submit_area = 2131298529;
    public static final int tabMode = 2131298541;
    public static final int tap = 2131298566;
    public static final int tapWithMarker = 2131298567;
    public static final int text = 2131298568;
    public static final int text2 = 2131298569;
    public static final int textSpacerNoButtons = 2131298570;
    public static final int textSpacerNoTitle = 2131298571;
    /**
     * R$layout in this package also declares a field named texture_view, with the different value
     * 2131428031. The class qualifier decides which number a caller gets, so R$id.texture_view and
     * R$layout.texture_view are not interchangeable, even though both are plain ints and a mix-up
     * compiles.
     */
    public static final int texture_view = 2131298581;
    public static final int third_app_dl_progress_text = 2131298582;
    public static final int third_app_dl_progressbar = 2131298583;
    public static final int third_app_warn_text = 2131298584;
    public static final int time = 2131298585;
    public static final int timepicker = 2131298587;
    /**
     * title, tvTitle and tv_tab_title are three separate fields (2131298594, 2131298639 and
     * 2131299369); similar names share no value.
     */
    public static final int title = 2131298594;
    public static final int titleBar_webView = 2131298610;
    public static final int titleDividerNoCustom = 2131298611;
    public static final int title_template = 2131298617;
    public static final int top = 2131298619;
    public static final int topPanel = 2131298620;
    public static final int top_bar = 2131298621;
    public static final int translucent_view = 2131298631;
    public static final int tvTitle = 2131298639;
    public static final int tv_des = 2131298893;
    public static final int tv_dir = 2131298901;
    public static final int tv_folder_name = 2131298954;
    public static final int tv_image_count = 2131299024;
    public static final int tv_tab_title = 2131299369;
    /**
     * Values jump by 129 here, from tv_tab_title at 2131299369. The txt_ fields for one dialog,
     * such as the two askDialog ones at 2131299498 and 2131299499, sit next to each other
     * numerically.
     */
    public static final int txt_askDialog_content = 2131299498;
    public static final int txt_askDialog_title = 2131299499;
    public static final int txt_browseImg_index = 2131299500;
    public static final int txt_inputDialog_content = 2131299551;
    public static final int txt_inputDialog_secondTitle = 2131299552;
    public static final int txt_inputDialog_title = 2131299553;
    public static final int txt_loadingDialog = 2131299574;
    public static final int txt_messageItem_time = 2131299627;
    public static final int txt_tipsDialog_content = 2131299667;
    public static final int txt_tipsDialog_title = 2131299669;
    public static final int txt_toast_message = 2131299671;
    public static final int uniform = 2131299680;
    public static final int up = 2131299681;
    public static final int useLogo = 2131299682;
    public static final int version_layout = 2131299702;
    public static final int version_textview = 2131299704;
    public static final int vertical = 2131299705;
    public static final int viewpager = 2131299722;
    public static final int webView_web = 2131299746;
    public static final int withText = 2131299755;
    public static final int wrap = 2131299756;
    public static final int wrap_content = 2131299757;
    /**
     * year holds the largest value in the class, 2131299760, which is 3503 above the smallest,
     * BLOCK at 2131296257. Every value here is below the lowest one in R$layout (2131427328), so
     * an id constant and a layout constant from these two classes never coincide.
     */
    public static final int year = 2131299760;
}
