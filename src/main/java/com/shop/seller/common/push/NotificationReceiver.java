/*
 * Handles the broadcast sent when a notification built by PushHandler.notifyMessage is tapped. It
 * reads the serialized PushDataBean from the "data" extra and switches on pushFlag. Depending on
 * the flag, it routes through ARouter to the goods management screen, the receipt record screen,
 * the MainActivity order tabs or the delivery group screen. Before opening either order screen it
 * calls ActivityUtil.removeActivitiesUntilMain. Tab indexes are derived from the pushData JSON and
 * from CommonData.isAutoGetOrder. Flags not listed in the switch do nothing.
 */
package com.shop.seller.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.bean.PushDataBean;
import com.shop.seller.common.utils.ActivityUtil;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * These flag groups pick the delivery screen tab through isContains: in-progress flags give
     * tab 1, the error flag gives 2 and cancelled flags give 3.
     */
    public final static String[] JHPS_TAB_ING = {"4027", "4028", "4029", "4030", "4031"};//正在派送
    public final static String[] JHPS_TAB_ERROR = {"4036"};//异常
    public final static String[] JHPS_TAB_CANCEL = {"4032", "4033", "4034"};//已取消

    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收到点击通知跳转事件后的 Intent 中携带了 data（PushDataBean 的）字段，获取此数据，判读相应消息类型，并执行相应动作
        if (intent != null) {
            PushDataBean data = (PushDataBean) intent.getSerializableExtra("data");
            // A missing or non-PushDataBean extra ends handling without any navigation.
            if (data == null) return;
            String orderId;
            String type = "";
            int currentFragment = 1;
            switch (data.pushFlag) {// 根据 pushFlag 执行相应操作
                case "4802":
                    // A null pushData is parsed as an empty object, so tabType is null and tab 0
                    // is used. Otherwise "6501" gives tab 1, "6502" gives tab 2 and any other
                    // value gives tab 0.
                    String tabType = JSON.parseObject(data.pushData == null ? "{}" : data.pushData).getString("tabType");
                    if (tabType == null) {
                        currentFragment = 0;
                    } else {
                        currentFragment = tabType.equals(String.valueOf(6501)) ? 1 :
                                (tabType.equals(String.valueOf(6502)) ? 2 : 0);
                    }
                    ARouter.getInstance()
                            .build("/manageGoods/ManageGoodsActivity")
                            .withInt("selectTab", currentFragment)
                            .navigation();
                    break;
                case "4805":
                    //自动接单——新订单通知；
                    try {
                        // Any failure to read orderId, including a null pushData, leaves it empty
                        // rather than cancelling the navigation.
                        orderId = JSON.parseObject(data.pushData).getString("orderId");
                    } catch (Exception e) {
                        orderId = "";
                    }
                    // The initial value is overwritten in both branches: tab 2 when auto-accept is
                    // off and tab 3 when it is on.
                    int fragment = currentFragment;
                    if (!CommonData.isAutoGetOrder) {
                        //点击通知栏进入i淘订单页，自动接单状态为未接单
                        fragment = 2;
                    } else {
                        //点击通知栏进入i淘订单页，自动接单状态为全部
                        fragment = 3;
                    }
                    jumpToOrderList(fragment, orderId);
                    break;
                // 4806 always opens the not-yet-accepted tab 2 with an empty orderId.
                case "4806":
                    //普通接单——新订单通知；
                    jumpToOrderList(2, "");//未接单页
                    break;
                case "4814":
                    //收款成功——收据；
                    ARouter.getInstance()
                            .build("/app/ReceiptRecordActivity")
                            .navigation();
                    break;
                case "4027": //即好配送订单状态推送
                case "4028":
                case "4029":
                case "4030":
                case "4031":
                case "4032":
                case "4033":
                case "4034":
                case "4036":
                    // Any exception here, such as a null pushData or a missing type, is swallowed,
                    // so the tap opens nothing.
                    try {
                        orderId = JSON.parseObject(data.pushData).getString("orderId");
                        type = JSON.parseObject(data.pushData).getString("type");
                        // Type "0" opens the delivery group screen; for example, flag 4033 is in
                        // JHPS_TAB_CANCEL and gives tab 3. Type "1" opens the MainActivity order
                        // list with the same tab rule as 4805. Any other type opens nothing.
                        if (type.equals("0")) {
                            currentFragment = isContains(JHPS_TAB_ING, data.pushFlag) ? 1
                                    : (isContains(JHPS_TAB_ERROR, data.pushFlag) ? 2
                                    : isContains(JHPS_TAB_CANCEL, data.pushFlag) ? 3 : 0);
                            jumpToJhpsOrderList(currentFragment, orderId);
                        }  else if (type.equals("1")) {
                            int fragmentTab;
                            if (!CommonData.isAutoGetOrder) {
                                //点击通知栏进入i淘订单页，自动接单状态为未接单
                                fragmentTab = 2;
                            } else {
                                //点击通知栏进入i淘订单页，自动接单状态为全部
                                fragmentTab = 3;
                            }
                            jumpToOrderList(fragmentTab, orderId);
                        }
                    } catch (Exception e) {

                    }
                    break;

            }
        }

    }

    /**
     * Clears the activity stack down to the main screen, then opens the delivery group screen with
     * the preTab and orderId extras.
     */
    public final void jumpToJhpsOrderList(int tab, String orderId) {
        ActivityUtil.removeActivitiesUntilMain();
        ARouter.getInstance()
                .build("/app/DeliverGroupActivity")
                .withInt("preTab", tab)
                .withString("orderId", orderId)
                .navigation();
    }

    public final void jumpToOrderList(int fragment, String orderId) {
        // 跳转到 MainActivity 的指定标签页
        ActivityUtil.removeActivitiesUntilMain();

        ARouter.getInstance()
                .build("/app/MainActivity")
                .withString("flag", "1")
                .withInt("index", fragment)
                .withString("orderId", orderId)
                .navigation();
    }

    /**
     * Returns true on the first array element equal to key, and false otherwise. A null key is
     * tolerated because equals is called on the element.
     */
    public boolean isContains(String[] a, String key) {
        boolean result = false;
        for (String item : a) {
            if (item.equals(key)) {
                return true;
            }
        }
        return result;
    }

}
