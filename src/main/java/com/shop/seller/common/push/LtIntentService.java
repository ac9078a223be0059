/*
 * Receives callbacks from the igexin push SDK. The client id is stored both in CommonData.pushId
 * and, through SpUtil, under the key "pushId". Each transmitted message is acknowledged with
 * feedback code 90001. If the message has a payload, it is then handed to PushHandler.handlePush
 * on the main looper. The remaining callbacks only log or do nothing.
 */
package com.shop.seller.common.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.utils.SpUtil;

public class LtIntentService extends GTIntentService {

    /**
     * Created lazily from the context's main looper on the first message and reused for every
     * later message.
     */
    public Handler mHandler;

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        CommonData.pushId = clientid;
        new SpUtil(context).saveData("pushId", clientid);

    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData ->" + msg.getTaskId());
        if (mHandler == null) {
            mHandler = new Handler(context.getMainLooper());
        }
        final String taskid = msg.getTaskId();
        final String messageid = msg.getMessageId();
        final byte[] payload = msg.getPayload();

        // Feedback is sent before the payload check, so a message with a null payload is still
        // acknowledged.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Posting moves PushHandler's work onto the main thread, since that work can show a
            // dialog and post notifications.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PushHandler.handlePush(context, payload);
                }
            });
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GTIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + gtCmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + gtNotificationMessage.getMessageId());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

}
