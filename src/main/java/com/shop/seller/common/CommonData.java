/*
 * Holds the logged-in seller's session as static fields shared across the app. init fills them
 * from SpUtil and tags Bugtags reports with the seller id, phone and shop name. clear wipes the
 * stored values and blanks the main fields. The fields are only as fresh as the last init, so init
 * must run before they are read.
 */
package com.shop.seller.common;

import android.content.Context;

import com.bugtags.library.Bugtags;
import com.shop.seller.common.utils.SpUtil;

public class CommonData {
    public static String sessionId;//用户唯一标识
    public static String sellerId;//商家id
    public static String userType;//用户类型
    public static boolean sellerRegister;//商家是否注册
    public static boolean isAutoGetOrder = false;//自动接单
    public static String sellerPhone;
    public static String businessProject;//业务项目
    public static String knightSessionId;//骑士唯一标识
    public static String pushId;//平台id
    /**
     * Latitude, Longitude and cityID are neither loaded by init nor reset by clear.
     */
    public static double Latitude;  //纬度
    public static double Longitude; //经度
    public static String cityID;   //城市ID
    public static String imgSmall;  //小图
    public static String imgMiddle;//中图
    public static String imgNormal;//源图

    /** Roles a seller can switch to (changeMainRole): the shop itself, supplier, distributor, both. */
    public static final String OTHER_FLAG_MAIN = "8800";
    public static final String OTHER_FLAG_SUPPLIER = "8801";
    public static final String OTHER_FLAG_DISTRIBUTOR = "8804";
    public static final String OTHER_FLAG_SUPPLIER_AND_DISTRIBUTOR = "8805";

    /** A headquarters account (8802), which runs several stores. */
    public static boolean isMainShop() {
        // The constant comes first, so a null userType before init yields false instead of
        // throwing.
        return "8802".equals(userType);
    }

    public static boolean isTravelAccount() {
        // Null-safe in the same way; true only when the business project code is "026".
        return "026".equals(businessProject);
    }

    public static void init(Context context) {
        SpUtil spUtil = new SpUtil(context);
        sellerId = spUtil.getString("sellerId");
        sessionId = spUtil.getString("sessionId");//用户唯一标识
        businessProject = spUtil.getString("businessProject");//业务项目
        sellerPhone = spUtil.getString("sellerPhone"); //商家电话
        sellerRegister = spUtil.getBoolean("sellerRegister");
        pushId = spUtil.getString("pushId");
        imgNormal = spUtil.getString("imgN");
        imgMiddle = spUtil.getString("imgB");
        imgSmall = spUtil.getString("imgS");
        knightSessionId = spUtil.getString("knightSessionId");
        userType = spUtil.getString("ut");
        // This is the one read here that passes an explicit default of false.
        isAutoGetOrder = spUtil.getBoolean("AUTO_GET_ORDER", false);
        Bugtags.setUserData("userId:", CommonData.sellerId);
        Bugtags.setUserData("userPhone:", CommonData.sellerPhone);
        Bugtags.setUserData("userShopName:", spUtil.getString("sellerShopName"));

    }

    /**
     * 清除用户的一些信息
     */
    public static void clear(Context context) {
        SpUtil spUtil = new SpUtil(context);
        spUtil.clear();
        // businessProject, isAutoGetOrder and the three image fields are not reset here, so they
        // keep their values until the next init.
        sessionId = "";
        sellerId = "";
        sellerPhone = "";
        sellerRegister = false;
        pushId = "";
        knightSessionId = "";
        userType = "";
    }

}
