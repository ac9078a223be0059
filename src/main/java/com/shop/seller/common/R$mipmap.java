/*
 * Maps six image names to distinct, rising compile-time int constants, from 2131492886 to
 * 2131493071, read statically with no state.
 */
package com.shop.seller.common;

public final class R$mipmap {
    public static final int checkbox_checked = 2131492886;
    public static final int checkbox_normal = 2131492887;
    public static final int grid_camera = 2131492888;
    public static final int ic_launcher = 2131492891;
    public static final int ic_launcher_365 = 2131492892;
    public static final int text_indicator = 2131493071;
}
