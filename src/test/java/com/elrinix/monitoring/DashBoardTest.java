/*
 * Robolectric tests of the device dashboard against a test backend: the list's rows and
 * pull-to-refresh, renewal of a bad access token, the alert when renewal is refused, search
 * filtering and opening a device from it or from a row, and log out. Each test signs in first and
 * most open the screen through open(), which waits for the list to fill; the assert helpers then
 * read row views, dialogs, the next started intent and the stored session values.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.model.DeviceListModel;
import com.elrinix.monitoring.network.ApiService;
import com.elrinix.monitoring.network.ServiceGenerator;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.elrinix.monitoring.view.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own backend rule.
     */
    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void listShowsCompanyDevicesAndPullReloads() throws Exception {
        Activity board = open(TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD));
        RecyclerView list = board.findViewById(R.id.reCycleViewDeviceList);
        assertEquals(3, list.getAdapter().getItemCount());
        // Last contact is shown as MM/dd/yyyy HH:mm followed by (GMT); the third device carries
        // the inactive icon.
        assertRow(list, 0, "TANK-001", "North Water Tank", "Last contact\n05/14/2024 09:21 (GMT)", R.drawable.icon_device_active);
        assertRow(list, 1, "PUMP-001", "Main Pump", "Last contact\n05/14/2024 08:02 (GMT)", R.drawable.icon_device_active);
        assertRow(list, 2, "DOOR-001", "Gate Door", "Last contact\n05/12/2024 17:45 (GMT)", R.drawable.icon_device_inactive);

        // The reading's JSON reply holds the response_time that the reloaded row must show as its
        // last contact.
        String sent = backend.server.sendReading("PUMP-001", Map.of("running", "1"));
        // Formatting that instant in UTC with the row's pattern drops the seconds, so a reading at
        // 08:02:59 shows 08:02.
        String time = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm").withZone(ZoneOffset.UTC)
                .format(Instant.parse(new JSONObject(sent).getString("response_time")));
        SwipeRefreshLayout swipe = board.findViewById(R.id.swipeContainer);
        TestSupport.pullToRefresh(swipe);
        // The swipe's refreshing flag clearing marks the reload as finished.
        TestSupport.waitFor("the reload", () -> !swipe.isRefreshing());
        assertRow(list, 1, "PUMP-001", "Main Pump", "Last contact\n" + time + " (GMT)", R.drawable.icon_device_active);
    }

    @Test
    public void unknownTokenIsRenewedAndListReloads() {
        Intent intent = TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);
        // Replaced after sign-in so the first list request carries a token the server does not
        // know; a different stored token afterwards shows it was renewed.
        AppPreferences.setAccessToken(app, "bogus");
        open(intent);
        assertNotEquals("bogus", AppPreferences.getAccessToken(app));
    }

    @Test
    public void refusedRenewalAlertsAndOkLogsOut() {
        Intent intent = TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);
        AppPreferences.setAccessToken(app, "bogus");
        // With the refresh token bad too, renewal is refused and the test expects the expiry
        // alert.
        AppPreferences.setRefreshAccessToken(app, "bogus");
        // Built directly rather than through open(), since the list never fills here.
        Activity board = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        // The alert comes only after the failed calls return, so this polls for the dialog and its
        // message view.
        TestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Your session has expired. Please sign in again.", text(alert, R.id.tv_message));
        // The expiry alert has one button: No is hidden and Yes reads OK.
        assertEquals(View.GONE, alert.findViewById(R.id.btnNo).getVisibility());
        assertEquals("OK", text(alert, R.id.btnYes));
        alert.findViewById(R.id.btnYes).performClick();
        assertLoggedOut(board);
    }

    @Test
    public void searchFiltersAndOpensChosenDevice() {
        Activity board = open(TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD));
        AutoCompleteTextView search = board.findViewById(R.id.autoCompleteSearch);
        // Each pair is typed text and the unique ids expected in the drop-down, comma-joined in
        // adapter order, with "" for no match; "tank-0" shows case is ignored and "GATE" matches a
        // device name rather than its id.
        String[][] cases = {{"tank-0", "TANK-001"}, {"GATE", "DOOR-001"}, {"sensor", "DOOR-001"},
                {"acme w", "TANK-001,PUMP-001,DOOR-001"}, {"globex", ""}};
        for (String[] c : cases) {
            search.setText(c[0]);
            // Filtering runs off the main thread, so the adapter is polled until it holds the
            // expected rows.
            TestSupport.waitFor("filter " + c[0], () -> c[1].equals(ids(search.getAdapter())));
        }
        // A tap on the one row left; Robolectric keeps the window GONE, so the drop-down is opened here.
        search.setText("door");
        TestSupport.waitFor("filter door", () -> "DOOR-001".equals(ids(search.getAdapter())));
        search.showDropDown();
        // mPopup is AutoCompleteTextView's private ListPopupWindow, read by reflection to reach
        // the list inside the drop-down.
        ListView drop = ReflectionHelpers.<ListPopupWindow>getField(search, "mPopup").getListView();
        TestSupport.waitFor("the drop-down row", () -> drop.getChildCount() == 1);
        // Clicking the one remaining row must open the device screen for DOOR-001, which carries
        // device id 3.
        drop.performItemClick(drop.getChildAt(0), 0, 0);
        assertOpened(board, "3");
    }

    @Test
    public void tappingARowOpensItsDevice() {
        Activity board = open(TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD));
        RecyclerView list = board.findViewById(R.id.reCycleViewDeviceList);
        // Position 1 is PUMP-001, opened with device id 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpened(board, "2");
    }

    @Test
    public void logOutAsksThenEndsSession() throws Exception {
        Activity board = open(TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD));
        String token = AppPreferences.getAccessToken(app);
        board.findViewById(R.id.tvLogout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out?", text(ask, R.id.tv_message));
        ask.findViewById(R.id.btnNo).performClick();
        // No only closes the dialog: the session stays and no screen is started.
        assertFalse(ask.isShowing());
        assertTrue(AppPreferences.isUserLoginNow(app));
        assertNull(shadowOf(board).getNextStartedActivity());

        board.findViewById(R.id.tvLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // peek leaves the intent in place, so assertLoggedOut can still take it.
        TestSupport.waitFor("the login screen", () -> shadowOf(board).peekNextStartedActivity() != null);
        assertLoggedOut(board);
        // The old token is refused with 401 after log out, so the session ended on the server as
        // well.
        assertEquals(401, ServiceGenerator.createService(ApiService.class)
                .getDeviceList(token, "application/json", "1").execute().code());
    }

    /**
     * Takes the next started intent, so a caller must not consume it first; cleared preferences
     * read back as empty strings.
     */
    private void assertLoggedOut(Activity board) {
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.isUserLoginNow(app));
        assertEquals("", AppPreferences.getAccessToken(app));
        assertEquals("", AppPreferences.getUserId(app));
        assertTrue(board.isFinishing());
    }

    private static void assertOpened(Activity board, String deviceId) {
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(DeviceFeedActivity3.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getStringExtra(Constant.device_id));
    }

    /**
     * Joins the filtered items' unique ids with commas, e.g. two items give "TANK-001,PUMP-001";
     * an empty adapter gives "".
     */
    private static String ids(ListAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(i > 0 ? "," : "").append(((DeviceListModel.DataBean) adapter.getItem(i)).getUnique_id());
        }
        return s.toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Activity open(Intent intent) {
        Activity board = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        RecyclerView list = board.findViewById(R.id.reCycleViewDeviceList);
        // The list comes from the backend, so this waits for an adapter and at least one laid-out
        // row.
        TestSupport.waitFor("the device list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return board;
    }

    private static void assertRow(RecyclerView list, int position, String uniqueId, String name, String lastContact, int icon) {
        list.measure(0, 0); // lays out the rows of a new adapter
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(uniqueId, ((TextView) row.findViewById(R.id.tvDeviceUniqueId_)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("Acme Water", ((TextView) row.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals(lastContact, ((TextView) row.findViewById(R.id.tvLastContacted)).getText().toString());
        // The icon is checked by the resource id Robolectric records for the drawable it created.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.imvDeviceStatus)).getDrawable()).getCreatedFromResId());
    }
}
