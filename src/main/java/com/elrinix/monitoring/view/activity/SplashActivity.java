/*
 * Splash screen that starts two independent tasks on create. It fetches a Firebase instance-id
 * token only when none is stored, saving the token to AppPreferences when the fetch succeeds. It
 * also schedules LoginActivity to open after 2000 ms. The two do not wait on each other, so login
 * can open before the token is saved.
 */
package com.elrinix.monitoring.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elrinix.monitoring.BuildConfig;
import com.elrinix.monitoring.R;
import com.elrinix.monitoring.utils.AppPreferences;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SplashActivity extends BaseActivity {
    private String fireBaseId;


    boolean isFromPush;
    /**
     * Created during construction on the main thread, so the delayed runnable runs on the main
     * thread and can start activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        fetchFirebaseToken();
        openLoginAfterDelay();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Shows the splash screen for a short delay, then opens the login page
     */
    public void openLoginAfterDelay() {
        // onDestroy removes the pending run, so leaving within the 2000 ms delay opens nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Logs the build's version name and code at error level just before leaving the
                // splash.
                Log.e("Version Details", "Version Name  " + BuildConfig.VERSION_NAME + "  Version Code  " + BuildConfig.VERSION_CODE);
                callLoginPage();
            }
        }, 2000);
    }

    private void checkAppNeedToUpdateOrNot() {
    }

    private void callLoginPage() {
        showIntent(LoginActivity.class);
        // Finishing keeps the splash out of the back stack behind login.
        finish();
    }

    private void fetchFirebaseToken() {
        // A stored non-empty token is reused, and no new fetch is made.
        if (AppPreferences.getFirebaseToken(this).length() == 0){
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    fireBaseId=instanceIdResult.getToken();
                    // The application context is used because the splash may already have finished
                    // by the time this callback arrives.
                    AppPreferences.setFirebaseToken(getApplicationContext(),fireBaseId);

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);

    }
}
