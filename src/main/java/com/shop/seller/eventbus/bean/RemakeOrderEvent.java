package com.shop.seller.eventbus.bean;

/**
 * EventBus event posted when a delivery order has been re-made (re-ordered and paid).
 */
public class RemakeOrderEvent {
    public int type;
    public String message;

    public RemakeOrderEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
