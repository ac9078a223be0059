// Stand-in for the Getui push SDK (com.igexin.sdk): the SDK's entry point. Push servers are not
// rebuilt: the client id is made once per install and kept in SharedPreferences, feedback is kept in
// memory, and a message reaches the app the way the SDK hands one over: deliverTransmitMessage
// creates the registered GTIntentService subclass and calls its onReceiveMessageData.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final String PREFS = "igexin_sdk";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager instance;

    private Context appContext;
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private final List<String> sentFeedback = new ArrayList<>();

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the SDK with the app's PushService subclass. */
    public void initialize(Context context, Class<?> userServiceClass) {
        appContext = context.getApplicationContext();
        pushServiceClass = userServiceClass;
        reportClientId();
    }

    /** Names the app's GTIntentService subclass that receives the SDK's events. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        appContext = context.getApplicationContext();
        intentServiceClass = userIntentServiceClass;
        reportClientId();
    }

    /** This install's client id: made on first use, then kept. */
    public String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /** Acknowledges a message; kept in memory as "taskid,messageid,actionid". */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (taskid == null || messageid == null) {
            return false;
        }
        synchronized (sentFeedback) {
            sentFeedback.add(taskid + "," + messageid + "," + actionid);
        }
        return true;
    }

    /** The feedback sent so far, each as "taskid,messageid,actionid" (for tests). */
    public List<String> getSentFeedback() {
        synchronized (sentFeedback) {
            return Collections.unmodifiableList(new ArrayList<>(sentFeedback));
        }
    }

    /**
     * Hands a pass-through message to the registered GTIntentService subclass as the SDK does: a new
     * instance of the registered class, created, then onReceiveMessageData with the service as the
     * context. Runs on the calling thread (tests call it on the main thread).
     */
    public void deliverTransmitMessage(Context context, String taskId, String messageId, byte[] payload) {
        GTIntentService service = createIntentService(context);
        service.onReceiveMessageData(service, new GTTransmitMessage(taskId, messageId, payload));
        service.onDestroy();
    }

    /** Once the SDK is both initialised and told where to report, it reports this install's client id. */
    private void reportClientId() {
        if (pushServiceClass == null || intentServiceClass == null) {
            return;
        }
        final Context context = appContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service = createIntentService(context);
                service.onReceiveClientId(service, getClientid(context));
                service.onDestroy();
            }
        });
    }

    private GTIntentService createIntentService(Context context) {
        if (intentServiceClass == null) {
            throw new IllegalStateException("no GTIntentService registered (registerPushIntentService)");
        }
        GTIntentService service;
        try {
            service = intentServiceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + intentServiceClass.getName(), e);
        }
        service.attach(context.getApplicationContext());
        service.onCreate();
        return service;
    }
}
