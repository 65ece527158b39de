/*
 * Receives a broadcast and only logs that a notification was clicked, taking no other action.
 */
package com.elrinix.monitoring.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationClickBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Notification","click yes");
    }
}
