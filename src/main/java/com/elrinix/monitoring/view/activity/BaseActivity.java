package com.elrinix.monitoring.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrinix.monitoring.contract.NotificationBellIconShake;
import com.elrinix.monitoring.utils.Constant;

/**
 * Screen-to-screen navigation shared by the activities, and the bell: while a screen that set a
 * notifier is in front, each push's bell broadcast reaches its shakeBellIcon.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Must match the action of the bell broadcast sent on each push.
     */
    public static final String ACTION_SHAKE_BELL = "com.elrinix.monitoring.notification.bell.event.shake";

    private NotificationBellIconShake bellIconShake;

    private final BroadcastReceiver bellReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the count extra reads as 0.
            bellIconShake.shakeBellIcon(intent.getIntExtra(Constant.notificationCount, 0));
        }
    };

    public void showIntent(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void showIntent(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the screen as the root of a new task, clearing the screens behind it.
     */
    public void intentNewTask(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Call during onCreate, before onResume; onResume registers the receiver only when a notifier
     * is already set.
     */
    public void setShakeNotificationBellIconNotifier(NotificationBellIconShake bellIconShake) {
        this.bellIconShake = bellIconShake;
    }

    /**
     * Registered only while in front, so a screen in the background never shakes its bell.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bellIconShake != null) {
            registerReceiver(bellReceiver, new IntentFilter(ACTION_SHAKE_BELL));
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring the registration in onResume.
        if (bellIconShake != null) {
            unregisterReceiver(bellReceiver);
        }
        super.onPause();
    }
}
