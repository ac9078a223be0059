package com.shop.seller.eventbus.bean;

/** EventBus message: a delivery order was placed again (type 1 = success), with a message. */
public class RemakeOrderEvent {
    public int type;
    public String message;

    public RemakeOrderEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
