// Stand-in for the Getui push SDK (com.igexin.sdk): the SDK's push connection service, which the app
// subclasses and declares. Push servers are not rebuilt, so the service holds no connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
