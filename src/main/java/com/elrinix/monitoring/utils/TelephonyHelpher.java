package com.elrinix.monitoring.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone that a login sends to the server.
 */
public class TelephonyHelpher {

    /**
     * Read once, when the class loads.
     */
    public static final String AndroidVersion = Build.VERSION.RELEASE;
    public static final String PhoneModel = Build.MODEL;

    /**
     * The IMEI, or "" where the phone state may not be read.
     */
    public static String getIMEINumber(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Null where the phone has no IMEI to give; a missing phone-state permission throws
            // SecurityException instead.
            String imei = telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
