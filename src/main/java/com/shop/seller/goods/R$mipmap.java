/*
 * Holds named int identifiers for mipmap images as public static final constants, in ASCII name
 * order with rising values, and nothing else.
 */
package com.shop.seller.goods;

public final class R$mipmap {
    /**
     * The lowest value here, 2131492868, is 64831 above the highest layout identifier, 2131428037,
     * so no number here equals one in R$layout. Editing any value needs callers recompiled, since
     * the constants are copied into them.
     */
    public static final int bg_order_remind_s = 2131492868;
    public static final int bg_supplierrating = 2131492877;
    public static final int checkbox_checked = 2131492886;
    public static final int checkbox_normal = 2131492887;
    public static final int grid_camera = 2131492888;
    public static final int ic_launcher = 2131492891;
    public static final int ic_launcher_365 = 2131492892;
    public static final int icon_bluephone_dec = 2131492909;
    public static final int icon_darkblue_questionmark = 2131492926;
    public static final int icon_downwards_nor = 2131492933;
    public static final int icon_downwards_sel = 2131492934;
    public static final int icon_lightgold_questionmark = 2131492955;
    public static final int icon_message = 2131492968;
    public static final int icon_mycollectproduct = 2131492974;
    public static final int icon_no_classification = 2131492977;
    public static final int icon_nogoods = 2131492978;
    public static final int icon_rightwards_yellow = 2131493006;
    public static final int icon_search = 2131493010;
    public static final int pic_downwardarrow = 2131493048;
    public static final int pic_downwardarrow_blue = 2131493049;
    public static final int pic_suspension_blank = 2131493070;
    public static final int text_indicator = 2131493071;
}
