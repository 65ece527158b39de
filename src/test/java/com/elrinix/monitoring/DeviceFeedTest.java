/*
 * Robolectric tests of the device screen opened through TestSupport.openDevice for a signed-in
 * account: the header fields and image, the alarm and visual lists under the tab strip, renewal of
 * a bad token, tab switching, saving an alarm toggle, and where back leads with and without a
 * push. The tab helper clicks a strip entry and waits until a list panel has a child for every
 * item, so rows can then be read by index. Each test ends by driving its controller through pause,
 * stop and destroy.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6, 7, 8 and 13: the device screen's details, tabs, alarm toggles and back from a push. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeedTest {

    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Runs before each test so every opened screen has a stored session.
     */
    @Before
    public void signIn() {
        TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);
    }

    @Test
    public void deviceScreenShowsHeaderImageAlarmsAndVisuals() {
        // The flag is false here; the back test shows that true makes back lead to the dashboard.
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice("1", false);
        DeviceFeedActivity3 a = c.get();
        assertEquals("North Water Tank", TestSupport.text(a, R.id.tvDeviceLabel));
        assertEquals("TANK-001", TestSupport.text(a, R.id.tvDeviceUniqueIdName));
        assertEquals("Water Tank", TestSupport.text(a, R.id.tvDeviceType));
        assertEquals("active", TestSupport.text(a, R.id.tvDeviceStatus));
        assertEquals("Acme Water", TestSupport.text(a, R.id.tvDeviceCompany));
        ImageView image = a.findViewById(R.id.deviceImage);
        // The image arrives asynchronously; the wait ends once a bitmap drawable is set.
        TestSupport.waitFor("the device image", () -> image.getDrawable() instanceof BitmapDrawable);

        // Strip position 1 holds the alarms, 2 the visuals and 0 the graph, as tabsSwitchThePanels
        // also uses.
        RecyclerView alarms = tab(a, 1, R.id.recycleAlarmList);
        assertEquals(2, alarms.getChildCount());
        assertEquals("Low water level", text(alarms.getChildAt(0), R.id.tvAlarmName));
        // The first alarm starts on and the second off; alarmToggleIsSavedOnTheServer depends on
        // this.
        assertTrue(toggle(alarms, 0).isChecked());
        assertEquals("High temperature", text(alarms.getChildAt(1), R.id.tvAlarmName));
        assertFalse(toggle(alarms, 1).isChecked());

        // Each visual takes its unit from the chart at its index, past the charts from the last one.
        RecyclerView visuals = tab(a, 2, R.id.recycleVisulasImage);
        assertEquals(3, visuals.getChildCount());
        // Before any reading each value shows 0 above its name and unit.
        assertEquals("0\nWater level (%)", text(visuals.getChildAt(0), R.id.tvVisualValue));
        assertEquals("0\nTemperature inside (C)", text(visuals.getChildAt(1), R.id.tvVisualValue));
        assertEquals("0\nTemperature outside (C)", text(visuals.getChildAt(2), R.id.tvVisualValue));
        TestSupport.waitFor("the visual icons", () ->
                ((ImageView) visuals.getChildAt(2).findViewById(R.id.imvVisualImageIcon)).getDrawable() instanceof BitmapDrawable);
        c.pause().stop().destroy();
    }

    @Test
    public void expiredTokenIsRefreshedAndDetailsReload() {
        // An unknown token is stored before opening; the label still loading and the stored token
        // changing show it was refreshed.
        AppPreferences.setAccessToken(RuntimeEnvironment.getApplication(), "expired");
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice("2", false);
        assertEquals("Main Pump", TestSupport.text(c.get(), R.id.tvDeviceLabel));
        assertNotEquals("expired", AppPreferences.getAccessToken(RuntimeEnvironment.getApplication()));
        c.pause().stop().destroy();
    }

    @Test
    public void tabsSwitchThePanels() {
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice("1", false);
        DeviceFeedActivity3 a = c.get();
        int[] panels = {R.id.graphLayout, R.id.alarmLayout, R.id.recycleVisulasImage};
        // Visits tabs 1, 2 and then back to 0; for pos 2 the visuals panel must be VISIBLE and the
        // graph and alarm panels GONE.
        for (int pos : new int[] {1, 2, 0}) {
            tab(a, pos, panels[pos]);
            for (int p = 0; p < 3; p++) {
                assertEquals("tab " + pos + " panel " + p, p == pos ? View.VISIBLE : View.GONE,
                        a.findViewById(panels[p]).getVisibility());
            }
        }
        c.pause().stop().destroy();
    }

    @Test
    public void alarmToggleIsSavedOnTheServer() {
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice("1", false);
        RecyclerView alarms = tab(c.get(), 1, R.id.recycleAlarmList);
        // Turns the second alarm on; the save counts as finished once the latest dialog stops
        // showing.
        toggle(alarms, 1).performClick();
        TestSupport.waitFor("the alarm to be saved", () -> !ShadowDialog.getLatestDialog().isShowing());
        c.pause().stop().destroy();

        // A fresh screen reloads the alarms, so both toggles on means the change reached the
        // server.
        c = TestSupport.openDevice("1", false);
        alarms = tab(c.get(), 1, R.id.recycleAlarmList);
        assertTrue(toggle(alarms, 0).isChecked());
        assertTrue(toggle(alarms, 1).isChecked());
        c.pause().stop().destroy();
    }

    @Test
    public void backFromPushedDeviceOpensDashboardAsNewTask() {
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice("1", true);
        c.get().onBackPressed();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();

        c = TestSupport.openDevice("1", false);
        // Opened without a push, the back arrow only finishes the screen.
        c.get().findViewById(R.id.imvBack).performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void pushForAnotherDeviceWhileOnTopOpensThatDevice() {
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice("1", false);
        // as the push's notification sends it: single top, so it reaches the screen on top
        c.newIntent(new Intent(c.get(), DeviceFeedActivity3.class).putExtra(Constant.device_id, "2")
                .putExtra(Constant.isFromPush, true).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // The screen on top does not reuse itself for device 2: it finishes and starts a new one,
        // whose intent is taken next.
        assertTrue(c.get().isFinishing());
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        c.pause().stop().destroy();

        // Building that intent checks it shows device 2 and still sends back to the dashboard.
        ActivityController<DeviceFeedActivity3> pushed = Robolectric.buildActivity(DeviceFeedActivity3.class, next).setup();
        TestSupport.waitFor("the pushed device", () -> "Main Pump".equals(TestSupport.text(pushed.get(), R.id.tvDeviceLabel)));
        pushed.get().onBackPressed();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(pushed.get()).getNextStartedActivity().getComponent().getClassName());
        pushed.pause().stop().destroy();
    }

    /** Clicks the tab at pos in the tab strip and returns the recycler view once it has rows. */
    private static <T extends View> T tab(DeviceFeedActivity3 a, int pos, int id) {
        RecyclerView strip = a.findViewById(R.id.recycleTabSelection);
        strip.getChildAt(pos).performClick();
        T view = a.findViewById(id);
        // Non-list panels pass at once; a list waits until every adapter item has a child view.
        TestSupport.waitFor("the panel", () -> !(view instanceof RecyclerView)
                || ((RecyclerView) view).getChildCount() == ((RecyclerView) view).getAdapter().getItemCount());
        return view;
    }

    private static ToggleButton toggle(RecyclerView alarms, int row) {
        return alarms.getChildAt(row).findViewById(R.id.toggleAlarmStatus);
    }


    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
