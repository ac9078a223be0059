/*
 * Turns a raw push payload into sounds and system notifications. handlePush decodes the bytes as
 * JSON into a PushDataBean and switches on pushFlag. Depending on the flag, it plays a raw audio
 * clip or speaks an amount through VoicePlay, and most flags also call notifyMessage.
 * notifyMessage posts a notification whose tap broadcasts the bean to NotificationReceiver, which
 * performs the navigation. Some flags only play a sound, 4827 shows a dialog that leads to the
 * login screen, and unlisted flags are only logged.
 */
package com.shop.seller.common.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.shop.seller.common.R;
import com.shop.seller.common.bean.PushDataBean;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.utils.ActivityUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.audio.VoicePlay;
import com.shop.seller.common.wrapper.BaseDialog;

/**
 * 处理推送发送过来的消息
 */

public class PushHandler {

    /**
     * Used as the request code for each PendingIntent and incremented per notification. Because of
     * this, notifications with the same action and target do not overwrite each other's extras
     * through FLAG_UPDATE_CURRENT.
     */
    public static int notificationId = 0;
    public static String TAG = "PushHandler";

    // 用于处理通知消息与播放语音的入口。
    public static void handlePush(Context context, byte[] payload) {
        if (payload == null) return;
        // The bytes are decoded with the platform default charset, which on Android is UTF-8.
        String json = new String(payload);
        PushDataBean data = JSON.parseObject(json, PushDataBean.class);
        // A payload without a pushFlag is dropped before any sound, notification or log.
        if (data == null || data.pushFlag == null) return;

        /*

        4003	余额不足
        4027	严选跑腿用户下单超过5分钟，还在待揽件	提醒
        4028	骑手接单	提醒
        4029	骑手到店	提醒
        4030	骑手已取件开始派送	提醒
        4031	骑手已送单	提醒
        4032	配送中超时取消	提醒
        4033	严选跑腿平台取消	提醒
        4034	严选跑腿客户取消	提醒
        4036	配送异常，请联系商家处理	提醒


        4805	自动接单-有新订单通知
        4814	收款成功-收据
        4816	商家开通会员成功
        4823	待接订单
        4824	有新订单通知
        4825	用户已支付
        * */

        // 根据消息类型播放语音并发出通知
        switch (data.pushFlag) {
            // These flags post a notification without playing any clip of their own.
            case "4800":
            case "4801":
            case "4802":
            case "4803":
            case "4804":
            case "4807":
            case "4808":
            case "4809":
            case "4810":
            case "4811":
            case "4812":
            case "4813":
                notifyMessage(context, data);
                break;
            case "4805":
                Util.playRawAudio(context, R.raw.voice_ilintao_new_order);
                notifyMessage(context, data);
                break;
            case "4806":
                Util.playRawAudio(context, R.raw.group_suc_lt);
                notifyMessage(context, data);
                break;
            // If pushData holds a payCost, VoicePlay speaks that amount with the scan_success_num
            // prompt. An empty pushData or an empty payCost falls back to the fixed scan_success
            // clip.
            case "4814":
                if (TextUtils.isEmpty(data.pushData)) {
                    Util.playRawAudio(context, R.raw.scan_success);
                } else {
                    String payCost = JSON.parseObject(data.pushData).getString("payCost");
                    if (TextUtils.isEmpty(payCost)) {
                        Util.playRawAudio(context, R.raw.scan_success);
                    } else {
                        VoicePlay.with(context).play(payCost, "scan_success_num", false);
                    }
                }
                notifyMessage(context, data);
                break;
            // Uses the same choice as 4814, but with the got_chief_vip_money clip and the
            // got_chief_vip_money_num prompt.
            case "4815":
                if (TextUtils.isEmpty(data.pushData)) {
                    Util.playRawAudio(context, R.raw.got_chief_vip_money);
                } else {
                    String payCost = JSON.parseObject(data.pushData).getString("payCost");
                    if (TextUtils.isEmpty(payCost)) {
                        Util.playRawAudio(context, R.raw.got_chief_vip_money);
                    } else {
                        VoicePlay.with(context).play(payCost, "got_chief_vip_money_num", false);
                    }
                }
                notifyMessage(context, data);
                break;
            case "4816":
                Util.playRawAudio(context, R.raw.got_chief_vip);
                notifyMessage(context, data);
                break;
            // Uses the same sound choice as 4814, but no notification is posted, so there is
            // nothing to tap.
            case "4817":

                if (TextUtils.isEmpty(data.pushData)) {
                    Util.playRawAudio(context, R.raw.scan_success);
                } else {
                    String payCost = JSON.parseObject(data.pushData).getString("payCost");
                    if (TextUtils.isEmpty(payCost)) {
                        Util.playRawAudio(context, R.raw.scan_success);
                    } else {
                        VoicePlay.with(context).play(payCost, "scan_success_num", false);
                    }
                }
                break;

            case "4818":
                ActivityUtil.getLastActivity();
                break;
            case "4033":
                Util.playRawAudio(context, R.raw.voice_platform_cancel);
                notifyMessage(context, data);
                break;
            case "4034":
                Util.playRawAudio(context, R.raw.voice_buyer_cancel);
                notifyMessage(context, data);
                break;
            case "4003":
                Util.playRawAudio(context, R.raw.voice_no_money);
                notifyMessage(context, data);
                break;
            case "4031":
                Util.playRawAudio(context, R.raw.voice_rider_arrived_buyer);
                notifyMessage(context, data);
                break;
            case "4029":
                Util.playRawAudio(context, R.raw.voice_rider_arrived_shop);
                notifyMessage(context, data);
                break;
            case "4027":
                Util.playRawAudio(context, R.raw.voice_delivery_5min_nobody_get);
                notifyMessage(context, data);
                break;
            case "4028":
                Util.playRawAudio(context, R.raw.voice_rider_get_order);
                notifyMessage(context, data);
                break;
            case "4030":
                Util.playRawAudio(context, R.raw.voice_rider_start_delivery);
                notifyMessage(context, data);
                break;
            // 4032 posts a notification with no clip.
            case "4032":
                notifyMessage(context, data);
                break;
            case "4036":
                Util.playRawAudio(context, R.raw.voice_delivery_error);
                notifyMessage(context, data);
                break;
            // 4823 to 4825 only play a clip; they post no notification.
            case "4823":
                Util.playRawAudio(context, R.raw.pending_order_lt);
                break;
            case "4824":
                Util.playRawAudio(context, R.raw.new_order_tip);
                break;
            case "4825":
                Util.playRawAudio(context, R.raw.user_already_pay_tip);
                break;
            case "4827":
                // The dialog is built on whichever activity ActivityUtil reports as the most
                // recent one.
                AskDialog.AskHelper askHelper = new AskDialog.AskHelper(ActivityUtil.getLastActivity());
                askHelper.setContent("恭喜您升级为i邻淘多门店商家总账号，请退出重新登陆体验新功能。");
                askHelper.setConfirmBtnText("我知道了");
                askHelper.setCallback(new BaseDialog.DialogBtnCallback() {
                    @Override
                    public void onConfirm(Bundle bundle) {
                        Activity activity = ActivityUtil.getLastActivity();
                        // The login navigation is posted to that activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ARouter.getInstance()
                                        .build("/app/LoginRegisterActivity")
                                        .navigation();
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                askHelper.showAskDialog();
                break;
            default:
                break;
        }
        // Reached for every payload that has a pushFlag, including flags the switch ignores.
        Log.d(TAG, "==handlePush: " + json);

    }

    /**
     * Posts one notification per call, using the push title and message. Tapping it sends a
     * "notification_clicked" broadcast that carries the whole bean to NotificationReceiver.
     */
    public static void notifyMessage(Context context, PushDataBean data) {
        String title = data.pushTitle;
        String message = data.pushMessage;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service the method returns before anything happens, including
        // the Util.makeShake call.
        if (notificationManager == null) return;

        Util.makeShake(context);

        int type;
        try {
            // The numeric pushFlag becomes the notification id, and a non-numeric flag gives 0.
            type = Integer.parseInt(data.pushFlag);
        } catch (Exception e) {
            type = 0;
        }
        // 点击通知时发送广播给 NotificationReceiver
        Intent intent = new Intent(context, NotificationReceiver.class);

        intent.setAction("notification_clicked");
        intent.putExtra("data", data);
        // Because of the post-increment, the first notification uses request code 0, the next uses
        // 1, and so on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 获取默认声音的 Uri
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // 使用 builder 构造每条通知消息
        String channelID = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0之后创建通知渠道，否则不显示通知消息。
            // Every flag shares this single high-importance channel, whose id is the package name.
            NotificationChannel channel = new NotificationChannel(channelID, "i邻淘商家", NotificationManager.IMPORTANCE_HIGH);
            // 创建完channel之后，以后创建相同ID的channel会不起作用。所以要改变某些channel的状态，可以改变id，重新定义这些状态。
            notificationManager.createNotificationChannel(channel);
        }
        // The flag-based channel id passed here is replaced by setChannelId on the next line, so
        // the package-name channel is always used.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(type)); //可以为notification指定一个channel id，之后就可以专门针对这类推送消息进行屏蔽自己不想接收的消息。
        builder.setChannelId(channelID); //这个channelID必须与NotificationChannel创建时传入的id相同，否则通知的优先级设置可能不起作用。
        builder.setAutoCancel(true); // 允许自动删除通知
        builder.setSmallIcon(R.mipmap.ic_launcher); // 设置小图标
        builder.setContentTitle(title); // 设置标题
        builder.setContentText(message); // 设置通知内容
        // The default notification sound is set on the builder. On Android 8.0 and later, the
        // channel's settings decide the sound instead.
        builder.setSound(soundUri); // 设置声音

        builder.setContentIntent(pendingIntent); // 设置通知跳转点
        // Since the id is the flag, a second push with the same flag replaces the one still shown;
        // for example, two 4805 pushes leave only the second visible.
        notificationManager.notify(type, builder.build());
    }

}
