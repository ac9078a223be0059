// Stand-in for the Bugtags crash/bug reporting SDK (com.bugtags.library). Reporting is not rebuilt:
// the stand-in only keeps what the app hands it (app key, the resumed activity, user data) in memory.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class Bugtags {
    private static final Map<String, String> userData = new LinkedHashMap<>();
    private static String appKey;
    private static Application application;
    private static Activity resumedActivity;

    private Bugtags() {
    }

    /** Starts reporting for the app; invocationEvent picks how a user opens the report (none here). */
    public static void start(String appKey, Application application, int invocationEvent) {
        Bugtags.appKey = appKey;
        Bugtags.application = application;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /** Key events would open the report screen; there is none, so they only pass through. */
    public static void onDispatchKeyEvent(Activity activity, KeyEvent event) {
    }

    /** Tags later reports with key = value. */
    public static synchronized void setUserData(String key, String value) {
        userData.put(key, value);
    }

    public static synchronized String getUserData(String key) {
        return userData.get(key);
    }
}
