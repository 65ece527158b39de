/*
 * Login screen that hands the trimmed email, the trimmed password and a Firebase id to
 * LoginPresenter when the button is tapped. The presenter answers through LoginContract.View, and
 * navigateDashBoard moves on to the dashboard. getAllPermission and onRequestPermissionsResult
 * form a loop that asks for READ_PHONE_STATE until it is granted or the system stops showing the
 * prompt.
 */
package com.elrinix.monitoring.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.LoginContract;
import com.elrinix.monitoring.presenter.LoginPresenter;
import com.elrinix.monitoring.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {

    private EditText edEmailAddress, edPassword;
    private Button btLogin;
    LoginPresenter loginPresenter;
    Context context;
    /**
     * Starts empty, and that value is the third argument of every login call.
     */
    private String firebaseId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        loginPresenter = new LoginPresenter(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin: {
                // Both fields are trimmed, so surrounding spaces never reach the presenter.
                loginPresenter.onLoginClick(edEmailAddress.getText().toString().trim(), edPassword.getText().toString().trim(),firebaseId);
                break;
            }
        }
    }

    @Override
    public void initView() {
        edEmailAddress = findViewById(R.id.etEmailAddress);
        edPassword = findViewById(R.id.etPassword);
        btLogin = findViewById(R.id.btnLogin);
    }

    @Override
    public void initClickListener() {
        btLogin.setOnClickListener(this);
    }

    @Override
    public void navigateDashBoard() {
        showIntent(DashBoardActivity.class);
        // Finishing removes login from the back stack, so back from the dashboard does not land
        // here.
        finish();
    }

    /**
     * Returns true when READ_PHONE_STATE is already granted. Otherwise it asks for the permission
     * and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    protected boolean getAllPermission(Context context) {
        int accessPhoneState = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (accessPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        final String[] permissions;
        if (!listPermissionsNeeded.isEmpty()) {
            permissions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        } else {
            // A null array marks "nothing missing", and the null check below skips the request in
            // that case.
            permissions = null;
        }
        if (permissions != null && permissions.length > 0) {
            requestMissingPermissions(permissions, context);
            return false;
        }
        return true;
    }

    protected void requestMissingPermissions(String[] permissions, final Context context) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        // 5005 is the request code handed back with the result.
        ActivityCompat.requestPermissions((Activity) context, permissions, 5005);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a denial the request is made again only while the system would still ask the user;
        // once it denies by itself (denied for good), asking again would only loop.
        if (!Utils.verifyPermissions(grantResults)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            getAllPermission(context);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
