/*
 * A BaseEvent that also carries the index of the main tab to switch to.
 */
package com.shop.seller.common.bean;

import com.shop.seller.common.BaseEvent;

public class SwitchTabEvent extends BaseEvent {
    //tab 的下标 0 首页 1 订单 2 管理
    public int tabIndex;

    public SwitchTabEvent(int type, Object data, int tabIndex) {
        super(type, data);
        this.tabIndex = tabIndex;
    }
}
