package com.shop.seller.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/** The app's version name and an id for this device. */
public class DeviceIdUtil {

    /** versionName of the installed app, "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An id built from the device's build properties: the same on every call and every start on one
     * device, different across device models; needs no permission.
     */
    public static String getDeviceId() {
        String devInfo = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST
                + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE
                + Build.USER;
        return UUID.nameUUIDFromBytes(devInfo.getBytes()).toString().replace("-", "");
    }
}
