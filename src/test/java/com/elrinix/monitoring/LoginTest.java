/*
 * Exercises the login screen under Robolectric against the HTTP backend that the Backend rule
 * restarts before each test. One test signs in through TestSupport.signIn and then checks what
 * AppPreferences holds. It also checks that a second LoginActivity goes straight on to the
 * dashboard. The other tests type into the email and password fields through clickLogin and
 * compare the newest toast with the expected message. Validation codes from LoginModel.isValidData
 * are checked beside the toast each code leads to.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.elrinix.monitoring.model.LoginModel;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.elrinix.monitoring.view.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A new rule instance per test means a new server loaded from its seed, so tokens issued in
     * one test are unknown in the next.
     */
    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void signInStoresSessionAndOpensDashboard() {
        // signIn only returns once the dashboard intent has been started, so the login answer has
        // already been handled when the assertions below run.
        TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);

        assertTrue(AppPreferences.isUserLoginNow(app));
        String access = AppPreferences.getAccessToken(app);
        // The backend issues both tokens as 24 random bytes in hex, 48 characters each, so they
        // are expected to be non-empty and different from each other.
        assertNotEquals("", access);
        assertNotEquals("", AppPreferences.getRefreshAccessToken(app));
        assertNotEquals(access, AppPreferences.getRefreshAccessToken(app));
        // The user id is kept as a string and the company id as an int; both are 1 for the admin
        // account.
        assertEquals("1", AppPreferences.getUserId(app));
        assertEquals(1, AppPreferences.getCompanyId(app));

        // Opened again, the login screen goes straight on to the dashboard.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DashBoardActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Besides forwarding, the login activity is expected to finish itself.
        assertTrue(again.isFinishing());
    }

    @Test
    public void invalidInputShowsItsMessage() {
        // A one-character password such as "x" still yields 0, the valid code, so no minimum
        // length beyond non-empty is expected; the third constructor argument is empty in every
        // case here.
        assertEquals(0, new LoginModel("a@b.test", "x", "").isValidData());
        // Each row holds the email, the password, the expected isValidData code and the string
        // resource of the expected toast. "admin@acme" has no dot after the @ and is expected to
        // count as malformed (code 3).
        Object[][] cases = {
                {"", "", 1, R.string.blank_email_and_password_error_msg},
                {"", "secret1", 2, R.string.blank_email_id_error_msg},
                {"admin@acme", "secret1", 3, R.string.email_error_msg},
                {TestSupport.ADMIN, "", 4, R.string.blank_password_error_msg},
        };
        // One activity serves every case, and clickLogin reads the newest toast, so a click that
        // showed no toast would return the previous case's text and fail the comparison.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (Object[] c : cases) {
            assertEquals(c[2], new LoginModel((String) c[0], (String) c[1], "").isValidData());
            assertEquals(app.getString((Integer) c[3]), clickLogin(login, (String) c[0], (String) c[1]));
        }
        // No invalid input may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedOrOfflineLoginShowsWhy() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // For a wrong password the backend answers auth false with "Invalid email or password",
        // and the toast is expected to carry that text. The answer arrives asynchronously, so the
        // test polls for it.
        clickLogin(login, TestSupport.ADMIN, "wrong");
        TestSupport.waitFor("the server's answer", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));

        // With no active network, the offline check is expected to run before any request, so its
        // toast already exists when clickLogin returns and no wait is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.no_internet_connection_available), clickLogin(login, TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Neither attempt may have stored a session.
        assertFalse(AppPreferences.isUserLoginNow(app));
    }

    @Test
    public void deniedPhoneStateIsAskedAgainOnlyWhileTheSystemWouldAsk() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // denied for good: the system denies at once, so asking again would loop
        login.onRequestPermissionsResult(5005, phoneState, denied);
        // By default the shadow reports no rationale, so the screen must not ask again and no
        // request is recorded.
        assertNull(shadowOf(login).getLastRequestedPermission());

        // Turning the rationale flag on makes shouldShowRequestPermissionRationale return true,
        // the case where the system would still show its dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        login.onRequestPermissionsResult(5005, phoneState, denied);
        // 5005 is both the code the result arrives with and the code the renewed request is
        // expected to use.
        assertEquals(5005, shadowOf(login).getLastRequestedPermission().requestCode);
    }

    /**
     * Returns the toast synchronously, which fits the checks done before any network call. For
     * answers that come from the server, callers wait with TestSupport.waitFor instead.
     */
    private static String clickLogin(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.etEmailAddress)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
