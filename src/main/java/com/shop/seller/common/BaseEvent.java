/*
 * Generic event with a numeric type and an untyped payload; SwitchTabEvent extends it.
 */
package com.shop.seller.common;

public class BaseEvent {
    public int type;
    public Object data;

    public BaseEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
