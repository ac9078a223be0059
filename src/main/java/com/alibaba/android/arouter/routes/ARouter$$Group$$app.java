/*
 * Registers every route of the "app" group into a path-to-metadata map when the router loads that
 * group, and each route points at an activity class. Each key is the route path as callers write
 * it. The metadata stores the same path in lower case along with the group name "app", and nested
 * paths under /app/btPrinter stay in that group. A few routes also carry a map from parameter name
 * to an integer type code, which the router uses when injecting extras into the target activity.
 * Because put replaces, a repeated key would keep only its last entry; all keys here are distinct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.shop.seller.ui.activity.DistributionManagementReActivity;
import com.shop.seller.ui.activity.LoginRegisterActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.OrderRemarksActivity;
import com.shop.seller.ui.activity.PaymentDeskActivity;
import com.shop.seller.ui.activity.ReceiptRecordActivity;
import com.shop.seller.ui.activity.RechargeFlowActivity;
import com.shop.seller.ui.activity.BankCardActivity;
import com.shop.seller.ui.activity.ScanQRCodeWebActivity;
import com.shop.seller.ui.activity.WalletWithdrawalActivity;
import com.shop.seller.ui.activity.WithdrawalStateActivity;
import com.shop.seller.ui.btprinter.activity.BlueToothPrinterActivity;
import com.shop.seller.ui.btprinter.activity.BluetoothConnectResultActivity;
import com.shop.seller.ui.btprinter.activity.BtPrinterHelperActivity;
import com.shop.seller.ui.jhps.activity.DeliverGroupActivity;
import com.shop.seller.ui.jhps.activity.JhpsOrderDetailActivity;
import com.shop.seller.ui.jhps.activity.RefundDetailActivity;
import com.shop.seller.ui.jhps.activity.ViewPositionActivity;
import com.shop.seller.ui.samecityorder.activity.CommonAddressActivity;
import com.shop.seller.ui.samecityorder.activity.RecipientAddressActivity;
import com.shop.seller.ui.samecityorder.activity.SelectAddressActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the class come the lower-cased path, the group, the parameter-type map (null when none
    // is declared), then priority -1 and extra Integer.MIN_VALUE, which every route in this file
    // shares.
    atlas.put("/app/CommonAddressActivity", RouteMeta.build(RouteType.ACTIVITY, CommonAddressActivity.class, "/app/commonaddressactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/DeliverGroupActivity", RouteMeta.build(RouteType.ACTIVITY, DeliverGroupActivity.class, "/app/delivergroupactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/DistributionManagementReActivity", RouteMeta.build(RouteType.ACTIVITY, DistributionManagementReActivity.class, "/app/distributionmanagementreactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/JhpsOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, JhpsOrderDetailActivity.class, "/app/jhpsorderdetailactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LoginRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, LoginRegisterActivity.class, "/app/loginregisteractivity", "app", null, -1, Integer.MIN_VALUE));
    // The double-brace anonymous HashMap declares one parameter, firstSelectTab, with its type
    // code.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", new HashMap<String, Integer>() {{put("firstSelectTab", 3); }}, -1, Integer.MIN_VALUE));
    // orderId carries the same type code here as in the payment desk route.
    atlas.put("/app/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/app/orderdetailactivity", "app", new HashMap<String, Integer>() {{put("orderId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/OrderRemarksActivity", RouteMeta.build(RouteType.ACTIVITY, OrderRemarksActivity.class, "/app/orderremarksactivity", "app", null, -1, Integer.MIN_VALUE));
    // All four parameters share one type code, so payBody, payType, orderId and totalPrice are
    // injected as the same kind of value. Insertion order into the HashMap does not matter.
    atlas.put("/app/PaymentDeskActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentDeskActivity.class, "/app/paymentdeskactivity", "app", new HashMap<String, Integer>() {{put("payBody", 8); put("payType", 8); put("orderId", 8); put("totalPrice", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/RechargeFlowActivity", RouteMeta.build(RouteType.ACTIVITY, RechargeFlowActivity.class, "/app/rechargeflowactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/RecipientAddressActivity", RouteMeta.build(RouteType.ACTIVITY, RecipientAddressActivity.class, "/app/recipientaddressactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/RefundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RefundDetailActivity.class, "/app/refunddetailactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ReceiptRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReceiptRecordActivity.class, "/app/receiptrecordactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ScanQRCodeWebActivity", RouteMeta.build(RouteType.ACTIVITY, ScanQRCodeWebActivity.class, "/app/scanqrcodewebactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/SelectAddressActivity", RouteMeta.build(RouteType.ACTIVITY, SelectAddressActivity.class, "/app/selectaddressactivity", "app", null, -1, Integer.MIN_VALUE));
    // The settlement account is the seller's bank card screen.
    atlas.put("/app/SettlementAccountActivity", RouteMeta.build(RouteType.ACTIVITY, BankCardActivity.class, "/app/settlementaccountactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ViewPositionActivity", RouteMeta.build(RouteType.ACTIVITY, ViewPositionActivity.class, "/app/viewpositionactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/WalletWithdrawalActivity", RouteMeta.build(RouteType.ACTIVITY, WalletWithdrawalActivity.class, "/app/walletwithdrawalactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/WithdrawalStateActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawalStateActivity.class, "/app/withdrawalstateactivity", "app", null, -1, Integer.MIN_VALUE));
    // The key keeps the mixed-case btPrinter segment while only the stored path is lower-cased.
    // The group stays "app", the path's first segment.
    atlas.put("/app/btPrinter/BlueToothPrinterActivity", RouteMeta.build(RouteType.ACTIVITY, BlueToothPrinterActivity.class, "/app/btprinter/bluetoothprinteractivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/btPrinter/BluetoothConnectResultActivity", RouteMeta.build(RouteType.ACTIVITY, BluetoothConnectResultActivity.class, "/app/btprinter/bluetoothconnectresultactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/btPrinter/BtPrinterHelperActivity", RouteMeta.build(RouteType.ACTIVITY, BtPrinterHelperActivity.class, "/app/btprinter/btprinterhelperactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
