/*
 * Gives each name here a fixed int identifier, one public constant per name, with names in
 * alphabetical order and values strictly ascending from 2131558401 to 2131558424.
 */
package com.shop.seller.common;

/**
 * Each field is a compile-time constant, so Java copies its number into every reading class, and
 * callers must be recompiled after a value changes.
 */
public final class R$raw{
        public final static int got_chief_vip=2131558401;
        public final static int got_chief_vip_money=2131558402;
        public final static int got_chief_vip_ys=2131558403;
        public final static int group_suc_lt=2131558404;
        public final static int group_suc_ys=2131558405;
        public final static int keep=2131558406;
        public final static int new_order_tip=2131558407;
        /**
         * Values skip 2131558408 after new_order_tip, so never derive an id by adding one to a
         * neighbour.
         */
        public final static int pending_order_lt=2131558409;
        public final static int pending_order_ys=2131558410;
        public final static int scan_success=2131558411;
        public final static int user_already_pay_tip=2131558412;
        public final static int voice_bluetooth_disconnect=2131558413;
        public final static int voice_buyer_cancel=2131558414;
        public final static int voice_delivery_5min_nobody_get=2131558415;
        public final static int voice_delivery_error=2131558416;
        public final static int voice_ilintao_new_order=2131558417;
        public final static int voice_make_delivery=2131558418;
        public final static int voice_no_money=2131558419;
        public final static int voice_platform_cancel=2131558420;
        public final static int voice_rider_arrived_buyer=2131558421;
        public final static int voice_rider_arrived_shop=2131558422;
        public final static int voice_rider_get_order=2131558423;
        public final static int voice_rider_start_delivery=2131558424;
    }
