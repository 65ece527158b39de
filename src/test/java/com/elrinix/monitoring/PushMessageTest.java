/*
 * Delivers pushes straight to MyFirebaseMessagingService.onMessageReceived and checks what
 * follows. It reads the notifications posted to the shadow NotificationManager and the bell on
 * whichever screen is open. Each push carries title, body and deviceId as data. When signed in, a
 * push is expected to post a notification whose content intent opens DeviceFeedActivity3 for that
 * device; when signed out, nothing is posted. assertBellShakes steps the main looper one task at a
 * time until the bell's AnimatedIconView holds a new NotificationAlert. It then checks that an
 * animation is attached and that the badge shows the expected count.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elrinix.monitoring.service.MyFirebaseMessagingService;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.elrinix.monitoring.view.activity.NotificationListActivity;
import com.elrinix.monitoring.view.customview.AnimatedIconView;
import com.elrinix.monitoring.view.customview.NotificationAlert;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void pushPostsANotificationOpeningTheDeviceAndShakesTheDashboardBell() {
        // Signing in first matters because signedOutPushPostsNothing expects pushes to be dropped
        // when there is no session.
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD)).setup().get();
        push("1");

        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        // getSavedIntent returns the intent the PendingIntent was built from, so its target and
        // extras can be checked without firing it.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(DeviceFeedActivity3.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra(Constant.device_id));
        assertTrue(open.getBooleanExtra(Constant.isFromPush, false));
        // the badge counts the notifications that are still shown
        assertBellShakes(dashboard, 1);
    }

    @Test
    public void signedOutPushPostsNothing() {
        // No signIn here, so the app holds no session even though the backend is running.
        push("1");
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void bellShakesOnTheDeviceAndNotificationScreens() {
        // setClass keeps the extras of the sign-in intent but points it at DeviceFeedActivity3,
        // and device "1" is added.
        Intent intent = TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD)
                .setClass(RuntimeEnvironment.getApplication(), DeviceFeedActivity3.class)
                .putExtra(Constant.device_id, "1");
        ActivityController<DeviceFeedActivity3> device = Robolectric.buildActivity(DeviceFeedActivity3.class, intent).setup();
        push("1");
        assertBellShakes(device.get(), 1);
        // The device screen is taken through pause, stop and destroy before the list opens, so the
        // second push is checked on the list screen alone.
        device.pause().stop().destroy();

        Activity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        push("2");
        // Although a push has just arrived, the list screen's bell is expected to report a count
        // of 0, unlike the device screen's 1.
        assertBellShakes(list, 0);
    }

    @Test
    public void eachPushNotificationOpensItsOwnDevice() {
        TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);
        // more pushes than the 50 actions the pending intents once drew from
        for (int i = 0; i < 51; i++) {
            // Each push gets its own body, "device i", so every posted notification's text can be
            // matched with the device id in its intent.
            push(String.valueOf(i), "device " + i);
        }
        List<Notification> posted = notifications().getAllNotifications();
        // Only non-emptiness is asserted, and the loop checks whichever notifications remain
        // posted.
        assertFalse(posted.isEmpty());
        for (Notification n : posted) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            // For example, the push with i = 7 has body "device 7" and should carry extra "7", so
            // "device " + "7" must equal the notification text.
            assertEquals("device " + open.getStringExtra(Constant.device_id),
                    n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    private static void push(String deviceId) {
        push(deviceId, "Water level low");
    }

    /**
     * A new service instance is built and created for every push. The data entries are what the
     * service reads; "x@fcm" only fills the builder's required destination.
     */
    private static void push(String deviceId, String body) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x@fcm").addData("title", "Alarm")
                        .addData("body", body).addData("deviceId", deviceId).build());
    }

    private static void assertBellShakes(Activity screen, int count) {
        AnimatedIconView bell = screen.findViewById(R.id.imvNotificationAnimate);
        NotificationAlert before = bell.getAnimatedIcon();
        // task by task, so the shake is seen before the frames that play it out
        for (int i = 0; i < 500 && bell.getAnimatedIcon() == before; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A non-null animation means the shake is attached to the bell view at this point.
        assertNotNull(bell.getAnimation());
        assertEquals(count, bell.getAnimatedIcon().getNotificationCount());
    }

    /**
     * The shadow keeps every notification the app posted during the current test.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
