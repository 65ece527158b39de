/*
 * Drives the login screen by binding the hosting activity as the view, preparing it, and going
 * straight to the dashboard when preferences already mark a logged-in user. A login click builds a
 * LoginModel and turns its validation code into a toast. When the input is valid and the device is
 * online, it posts a JSON body with the credentials, push token and device details through the
 * inherited apiService. An authenticated reply for a user not flagged as new is saved field by
 * field into AppPreferences before the view navigates. The saved login flag is what this
 * constructor checks on the next launch.
 */
package com.elrinix.monitoring.presenter;

import android.content.Context;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.LoginContract;
import com.elrinix.monitoring.model.LoginModel;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.TelephonyHelpher;
import com.elrinix.monitoring.utils.Utils;
import com.elrinix.monitoring.view.activity.LoginActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {
    /**
     * Set only when the context passed in is a LoginActivity; otherwise it stays null and the
     * constructor skips all view setup.
     */
    LoginContract.View view;

    public LoginPresenter(Context mContext) {
        this.mContext = mContext;
        if (mContext instanceof LoginActivity) {
            view = (LoginActivity) mContext;
        }
        // initView and initClickListener run before the login check, so the screen is wired even
        // when navigation follows at once.
        if (view != null) {
            view.initView();
            view.initClickListener();
            if (AppPreferences.isUserLoginNow(mContext)) {
                view.navigateDashBoard();
            }
        }
    }

    @Override
    public void onLoginClick(String userName, String userPassword,String deviceToken) {
        LoginModel loginModel = new LoginModel(userName, userPassword,deviceToken);

        // isValidData() returns 0 for valid input, otherwise an error code
        switch (loginModel.isValidData()) {
            // Each non-zero code shows its own message and stops there; codes outside 0 to 4 reach
            // default and are ignored without feedback.
            case 1:
                showToast(getResourceString(R.string.blank_email_and_password_error_msg));
                break;
            case 2:
                showToast(getResourceString(R.string.blank_email_id_error_msg));
                break;
            case 3:
                showToast(getResourceString(R.string.email_error_msg));
                break;
            case 4:
                showToast(getResourceString(R.string.blank_password_error_msg));
                break;
            // The network check happens only after validation passes, so invalid input is reported
            // even when offline.
            case 0:
                if (!Utils.isNetWorkAvailable(mContext)) {
                    showToast(getResourceString(R.string.no_internet_connection_available));
                } else {
                    loginValidationApi(loginModel);
                }
                break;
            default:
                break;
        }
    }


    void loginValidationApi(LoginModel loginModel) {
        // The dialog is kept in the inherited field so that either callback can cancel it.
        mProgressDialog = Utils.showProgressDialog(mContext);
        JSONObject jsonBody = null;
        String requestBody = "";
        try {

            jsonBody = new JSONObject();
            jsonBody.put("email", loginModel.getUserName());
            jsonBody.put("password", loginModel.getUserPassword());
            // push_id is read from the Firebase token stored in AppPreferences.
            jsonBody.put("push_id", AppPreferences.getFirebaseToken(mContext));

            jsonBody.put("imei", TelephonyHelpher.getIMEINumber(mContext));
            jsonBody.put("os_version", TelephonyHelpher.AndroidVersion);
            jsonBody.put("os_type", "Android");
            jsonBody.put("model_no", TelephonyHelpher.PhoneModel);

            requestBody = jsonBody.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // prepareApiData is given the JSON string before apiService.userLogin reads the inherited
        // body field, so this order must be kept.
        prepareApiData(requestBody);
        Call<LoginModel.LoginDataModel> call = apiService.userLogin(body);

        call.enqueue(new Callback<LoginModel.LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginModel.LoginDataModel> call, Response<LoginModel.LoginDataModel> response) {
                // The dialog is dismissed first in both callbacks, whatever the outcome.
                Utils.cancelProgressDialog(mProgressDialog);
                LoginModel.LoginDataModel responseModel = response.body();
                if (response.isSuccessful()) {
                    // Login succeeds only when the body exists, isAuth is true and isNew_user is
                    // false; an authenticated new user takes the else branch and sees the server
                    // message.
                    if (responseModel != null && responseModel.isAuth() && !responseModel.isNew_user()) {
                        AppPreferences.setAccessToken(mContext, responseModel.getToken());
                        AppPreferences.setRefreshAccessToken(mContext, responseModel.getRefresh_token());
                        AppPreferences.setEmailId(mContext, loginModel.getUserName());
                        AppPreferences.setIsUserLoginNow(mContext, true);
                        AppPreferences.setPASSWORD(mContext, loginModel.getUserPassword());

                        // The numeric user id is stored in its string form, so an id of 42 is
                        // saved as "42".
                        AppPreferences.setUserId(mContext, String.valueOf(responseModel.getUser_details().getUser_id()));
                        AppPreferences.setUserFname(mContext, responseModel.getUser_details().getFirst_name());
                        AppPreferences.setUserLname(mContext, responseModel.getUser_details().getLast_name());
                        AppPreferences.setCompanyId(mContext, responseModel.getUser_details().getCompany_id());
                        AppPreferences.setRoleId(mContext, responseModel.getUser_details().getRole_id());
                        // Navigation comes after every preference write, so the dashboard can read
                        // the new token and user fields.
                        view.navigateDashBoard();
                    } else {
                        // A rejected login shows the server's message, or a generic user-not-found
                        // string when there is no body.
                        if (responseModel != null)
                            showToast(responseModel.getMessage());
                        else
                            showToast(getResourceString(R.string.user_not_exist));
                    }
                } else {
                    // For a non-2xx status a message appears only if a body was parsed; otherwise
                    // the dialog just closes.
                    if (responseModel != null)
                        showToast(responseModel.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginModel.LoginDataModel> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                // Covers network or conversion failures with one generic message.
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });

    }


    @Override
    public void onForgotPasswordClick(String email) {

    }

}
