/*
 * Lets implementers hand out their DeliverGroupActivity instance through one getter.
 */
package com.shop.seller.ui.jhps.callback;

import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;

/**
 * 能够获取配送批量发单的activity对象
 */
public interface DeliveryGroupCallback {
    DeliverGroupActivity getActivity();
}
