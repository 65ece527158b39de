package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.elrinix.monitoring.view.activity.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.StandInBackend;

/**
 * Shared by the tests: the stand-in backend as a rule, waiting for network answers on the main
 * looper, and signing in through the login screen.
 */
public final class TestSupport {

    public static final String ADMIN = "admin@acme.test";
    public static final String ADMIN_PASSWORD = "secret1";

    private TestSupport() {
    }

    /**
     * Starts the stand-in backend, fresh from its seed, before each test and stops it after.
     */
    public static class Backend extends ExternalResource {
        /**
         * Public so a test can reach the running server.
         */
        public StandInBackend server;

        @Override
        protected void before() throws Throwable {
            server = StandInBackend.start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds; network answers arrive there.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock limit, not looper time: network answers come from real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task queued on the main looper, including callbacks posted by network
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Gives the network threads time to work between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in on the login screen as a user would; returns the intent that opens the dashboard.
     */
    public static Intent signIn(String email, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailAddress)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Peek, not get, so the intent is still there for getNextStartedActivity below.
        waitFor("the dashboard to open", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // A failed sign-in starts nothing and times out above instead of reaching this check.
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens the device screen as the dashboard (or, with fromPush, a push) does and waits for the
     * device's details.
     */
    public static ActivityController<DeviceFeedActivity3> openDevice(String deviceId, boolean fromPush) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceFeedActivity3.class)
                .putExtra(Constant.device_id, deviceId).putExtra(Constant.isFromPush, fromPush);
        ActivityController<DeviceFeedActivity3> c = Robolectric.buildActivity(DeviceFeedActivity3.class, intent).setup();
        // A non-empty device label marks that the details have arrived.
        TestSupport.waitFor("the device details", () -> text(c.get(), R.id.tvDeviceLabel).length() > 0);
        return c;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pulls to refresh: the layout's own refresh listener, as a swipe calls it (it has no public
     * trigger).
     */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        // Set first, as a real pull leaves it, so the screen's own stop of the spinner can be
        // seen.
        swipe.setRefreshing(true);
        // Relies on the private field name mListener; if it is renamed, getField fails.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }
}
