/*
 * Checks the notification list screen. The tests cover opening it from the dashboard bell, rows
 * filled from the backend's notifications, and a row tap that opens the device screen. They also
 * cover recovery after the server rejects the access token, pull-to-refresh, and the empty state
 * for a user with no notifications. Each test signs in through TestSupport.signIn, builds the
 * screen with Robolectric, then waits in waitForRows or TestSupport.waitFor until the network
 * answer has reached the RecyclerView. Row contents are read by adapter position through the view
 * holders.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.elrinix.monitoring.view.activity.NotificationListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void bellOpensTheUsersNotificationsAndATapOpensTheDevice() {
        // The dashboard is built from the intent the login screen started, so it starts as it
        // would right after a real sign-in.
        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD)).setup().get();
        // The bell is expected to start NotificationListActivity. The intent it sent is then used
        // to build the list, so the list gets the same extras.
        dashboard.findViewById(R.id.imvNotificationAnimate).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), open.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(NotificationListActivity.class, open).setup().get();
        // The backend returns only notifications whose user_id matches both the path and the
        // token's user, which gives 3 rows for the admin.
        RecyclerView rows = waitForRows(list, 3);
        // The page label shows when there are rows; the empty-state test checks that it is hidden
        // otherwise.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvPageLabel).getVisibility());
        assertEquals("North Water Tank: water level below 20%", text(rows, 0, R.id.tvNotificationDesc));
        // seed sentTime "2024-05-14 09:15:02" etc., shown as "MMM dd hh:mm a"
        assertEquals("May 14 09:15 AM", text(rows, 0, R.id.tvNotificationTime));
        assertEquals("May 12 05:44 PM", text(rows, 1, R.id.tvNotificationTime));

        // The second row belongs to device "3". Tapping it is expected to open the device screen
        // as a push would, and to close the list.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent device = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceFeedActivity3.class.getName(), device.getComponent().getClassName());
        assertEquals("3", device.getStringExtra(Constant.device_id));
        assertTrue(device.getBooleanExtra(Constant.isFromPush, false));
        assertTrue(list.isFinishing());
    }

    @Test
    public void expiredTokenIsRefreshedAndPullToRefreshReloads() {
        TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);
        // The backend has never issued "bogus", so the first request gets 401 with response_code
        // 2. The screen is expected to get a new token with the refresh token, after which the
        // rows still load and the stored token is no longer "bogus".
        AppPreferences.setAccessToken(RuntimeEnvironment.getApplication(), "bogus");
        Activity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView rows = waitForRows(list, 3);
        assertNotEquals("bogus", AppPreferences.getAccessToken(list));

        // The test expects a reload to install a new adapter. A changed adapter together with a
        // stopped spinner therefore marks the end of the reload.
        RecyclerView.Adapter<?> first = rows.getAdapter();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeContainer);
        // setRefreshing(true) inside pullToRefresh shows the spinner as a swipe would; the wait
        // below expects the screen to clear it.
        TestSupport.pullToRefresh(swipe);
        TestSupport.waitFor("the reload", () -> rows.getAdapter() != first && !swipe.isRefreshing());
        // The backend data is unchanged, so the reload brings back the same 3 rows.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsTheNoDataState() {
        // This account has no notifications, so the backend returns an empty data array.
        TestSupport.signIn("operator@acme.test", "secret2");
        Activity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        View noData = list.findViewById(R.id.tvPageNoData);
        // The empty state only appears once the answer has arrived, so the test polls for it.
        TestSupport.waitFor("the no-data state", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.tvPageLabel).getVisibility());
    }

    /**
     * Waits for an exact count. A count that never matches fails with "timed out waiting for the
     * notifications" after TestSupport.waitFor's 10 s limit.
     */
    private static RecyclerView waitForRows(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.reCycleViewNotificationList);
        TestSupport.waitFor("the notifications", () -> rows.getAdapter() != null
                && rows.getAdapter().getItemCount() == count);
        return rows;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound view, so only rows
     * that are laid out can be read here.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
