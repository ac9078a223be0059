/*
 * Holds one QR record's id, code image and creation date, all as strings.
 */
package com.shop.seller.http.bean;

public class QRRecordBean {

    public String id;
    public String codeImg;
    public String createDate;
}
