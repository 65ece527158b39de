/*
 * Drives the dashboard: it loads the device list, reacts to item taps, and handles logout and
 * token expiry. getDeviceList sends the stored access token and company id, and hands a successful
 * reply whose status is true to the view. An error reply with response_code 2 calls
 * getRefreshToken, which stores the new access token and reruns getDeviceList with the same swipe
 * container. If the refresh itself returns code 2, a one-button alert leads to a local logout.
 * deviceListModel holds the last loaded list for onItemClick.
 */
package com.elrinix.monitoring.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.DashBoardContract;
import com.elrinix.monitoring.contract.SkipStepsCallBack;
import com.elrinix.monitoring.model.DeviceListModel;
import com.elrinix.monitoring.model.ErrorApiResponseModel;
import com.elrinix.monitoring.model.LoginModel;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.utils.Utils;
import com.elrinix.monitoring.view.activity.DashBoardActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardPresenter extends BasePresenter implements DashBoardContract.Presenter {


    DashBoardContract.View view;
    DeviceListModel deviceListModel;
    private SwipeRefreshLayout swipeContainer;

    public DashBoardPresenter(Context mContext)
    {
        this.mContext = mContext;
        // Only when the context is a DashBoardActivity does view get set and initView and
        // initClickListener run; for any other context view stays null.
        if (mContext instanceof DashBoardActivity) {
            this.view = (DashBoardActivity) mContext;
        }
        if (view != null) {
            view.initView();
            view.initClickListener();
        }
    }

    @Override
    public void getDeviceList(SwipeRefreshLayout swipeContainer) {
        // Kept so that getRefreshToken can rerun this load with the same container once a new
        // token arrives; it may be null.
        this.swipeContainer = swipeContainer;
        mProgressDialog = Utils.showProgressDialog(mContext);
        prepareApiService();
        Call<DeviceListModel> call = apiService.getDeviceList(AppPreferences.getAccessToken(mContext), "application/json", String.valueOf(AppPreferences.getCompanyId(mContext)));
        call.enqueue(new Callback<DeviceListModel>() {
            @Override
            public void onResponse(Call<DeviceListModel> call, Response<DeviceListModel> response) {

                // The dialog and the pull-to-refresh spinner both stop before the status is
                // checked, so they clear on success and on error alike.
                Utils.cancelProgressDialog(mProgressDialog);
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
                try {
                    if (response.isSuccessful()) {
                        deviceListModel = response.body();
                        if (deviceListModel != null) {
                            // A reply whose status is false leaves the screen unchanged and shows
                            // no message.
                            if (deviceListModel.isStatus()) {
                                view.setUIData(deviceListModel);
                            }
                        }
                    } else {
                        if (response == null) {
                            return;
                        }
                        try {
                            if (response != null && response.errorBody() != null) {
                                Gson gson = new Gson();
                                // Only response_code 2 starts a refresh. Any other code, or an
                                // error body Gson cannot parse, is dropped without a message.
                                ErrorApiResponseModel errorBean = gson.fromJson(response.errorBody().charStream(), ErrorApiResponseModel.class);
                                if (errorBean.getResponseCode() == 2) {
                                    getRefreshToken();
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }

                } catch (Exception e) {
                    // Catches failures from reading the reply or from view.setUIData, so they are
                    // printed rather than thrown on the main thread.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DeviceListModel> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
                // Runs when no HTTP reply arrives at all, for example on a timeout or with no
                // network; an HTTP error status goes to onResponse instead.
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });

    }


    /**
     * Uses the last loaded list; position must index into deviceListModel's data, which
     * is null until a load succeeds.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.device_id, String.valueOf(deviceListModel.getData().get(position).getDevice_id()));
        // The bundle carries the tapped device's id as text under Constant.device_id.
        view.navigate(bundle);
    }

    @Override
    public void logOut() {
        launchLogoutDialog();
    }


    public void launchLogoutDialog() {
        // Uses the same layout as showAlerts, but the texts keep their layout defaults. Yes
        // dismisses the dialog and logs out through the server; no only dismisses it.
        dialog = Utils.showLogoutDialog(mContext);
        dialog.show();
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                logOutApi();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }


    void getRefreshToken() {
        mProgressDialog = Utils.showProgressDialog(mContext);
        String jsonString = "";

        try {
            JSONObject jsonObject = new JSONObject();
            // Sends the stored refresh token as the refresh_token field. prepareApiData must run
            // next so that body and apiService are ready for the call below.
            jsonObject.put("refresh_token", AppPreferences.getRefreshAccessToken(mContext));
            jsonString = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        prepareApiData(jsonString);
        // api called

        Call<LoginModel.LoginDataModel> call = apiService.getRefreshToken(body);
        call.enqueue(new Callback<LoginModel.LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginModel.LoginDataModel> call, Response<LoginModel.LoginDataModel> response) {
                Utils.cancelProgressDialog(mProgressDialog);
                // Read before the success check; it is null for a non-2xx status, and only the
                // success branch reads it.
                LoginModel.LoginDataModel loginDataModel = response.body();
                if (response.isSuccessful()) {
                    if (loginDataModel.isAuth()) {
                        String accessToken = loginDataModel.getToken();
                        AppPreferences.setAccessToken(mContext, accessToken);
                        // Retries the list with the new token. If that list call again gets code
                        // 2, another refresh starts, so each round costs two requests.
                        getDeviceList(swipeContainer);
                    }
                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            Gson gson = new Gson();
                            ErrorApiResponseModel errorBean = gson.fromJson(response.errorBody().charStream(), ErrorApiResponseModel.class);
                            if (errorBean.getResponseCode() == 2) {
                                // An empty no text together with value 2 hides the no button,
                                // leaving one OK button; tapping it reports Right and logs the
                                // user out locally.
                                showAlerts(errorBean.getResponseMessage(), new SkipStepsCallBack() {
                                    @Override
                                    public void onSkipClick(Constant.SkipStepsEnum skipStepsEnum) {
                                        if (skipStepsEnum.equals(Constant.SkipStepsEnum.Right)) {
                                            Utils.logout(mContext);
                                        }
                                    }
                                }, "", mContext.getResources().getString(R.string.ok_key), 2);
                            }

                        } catch (Exception ignored) {

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel.LoginDataModel> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });


    }

    void logOutApi() {
        mProgressDialog = Utils.showProgressDialog(mContext);
        String jsonString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends the stored user id under the email key, alongside Device set to Mobile.
            // prepareApiData also builds the service used by the call below.
            jsonObject.put("email", AppPreferences.getUserId(mContext));
            jsonObject.put("Device", "Mobile");
            jsonString = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepareApiData(jsonString);
        // api called

        Call<ErrorApiResponseModel> call = apiService.logoutApi(AppPreferences.getUserId(mContext));
        call.enqueue(new Callback<ErrorApiResponseModel>() {
            @Override
            public void onResponse(Call<ErrorApiResponseModel> call, Response<ErrorApiResponseModel> response) {
                Utils.cancelProgressDialog(mProgressDialog);
                // Local logout happens for any HTTP reply, error statuses included, so the user is
                // signed out whatever the server answers.
                Utils.logout(mContext);

            }

            @Override
            public void onFailure(Call<ErrorApiResponseModel> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                showToast(getResourceString(R.string.no_response_come_from_server));
                // A network failure also ends in a local logout, after the toast.
                Utils.logout(mContext);
            }
        });
    }
}
