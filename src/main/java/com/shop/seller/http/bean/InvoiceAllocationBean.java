/*
 * Holds coupon, delivery and reservation-list flags and a reservation message as strings.
 */
package com.shop.seller.http.bean;

public class InvoiceAllocationBean {

    public String couponFlag;
    public String deliveryFlag;
    public String deliveryTools;
    public String reservationListFlag;
    public String reservationListMessage;

}
