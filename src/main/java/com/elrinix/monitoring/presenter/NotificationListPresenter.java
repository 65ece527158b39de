/*
 * Loads the current user's notifications into the list screen and recovers from an expired access
 * token. getNotificationList sends the stored access token and user id, stops both the progress
 * dialog and the swipe spinner on any reply, and then shows either an empty state or the model.
 * When the error body carries response code 2, getRefreshToken posts the stored refresh token,
 * saves the new access token and calls getNotificationList again with the remembered
 * SwipeRefreshLayout. If the refresh is itself answered with code 2, an alert offers logout. Item
 * clicks index into the last loaded model, so a list must have loaded before onItemClick runs.
 */
package com.elrinix.monitoring.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.NotificationListContract;
import com.elrinix.monitoring.contract.SkipStepsCallBack;
import com.elrinix.monitoring.model.ErrorApiResponseModel;
import com.elrinix.monitoring.model.LoginModel;
import com.elrinix.monitoring.model.NotificationListModel;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.utils.Utils;
import com.elrinix.monitoring.view.activity.NotificationListActivity;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListPresenter extends BasePresenter implements NotificationListContract.Presenter {

    NotificationListContract.View view;
    /**
     * Holds the last response body; onItemClick indexes into its data list, so positions must
     * match what setUIData displayed.
     */
    NotificationListModel notificationListModel;
    /**
     * Kept so that the refresh path can repeat the list request with the same spinner.
     */
    SwipeRefreshLayout swipeContainer;

    public NotificationListPresenter(Context mContext) {
        this.mContext = mContext;
        if (mContext instanceof NotificationListActivity) {
            view = (NotificationListActivity) mContext;
        }
        if (view != null) {
            view.initView();
            view.initClickListener();
        }
    }


    @Override
    public void getNotificationList(final SwipeRefreshLayout  swipeContainer) {
        // Stored before the request so that getRefreshToken can send the same call again later.
        this.swipeContainer=swipeContainer;
        mProgressDialog = Utils.showProgressDialog(mContext);
        // prepareApiService is called before apiService is used; this request sends no JSON body.
        prepareApiService();
        // The arguments are the stored access token, the fixed string "application/json" and the
        // stored user id.
        Call<NotificationListModel> call = apiService.
                getNotificationListData(AppPreferences.getAccessToken(mContext),
                        "application/json",
                        AppPreferences.getUserId(mContext));
        call.enqueue(new Callback<NotificationListModel>() {
            @Override
            public void onResponse(Call<NotificationListModel> call, Response<NotificationListModel> response) {
                Utils.cancelProgressDialog(mProgressDialog);
                // Both spinners stop before any parsing, so an exception thrown below cannot leave
                // them running.
                swipeContainer.setRefreshing(false);
                try {

                    if (response.isSuccessful()) {
                        notificationListModel = response.body();
                        // A body with status false changes nothing, and the previous list stays on
                        // screen.
                        if (notificationListModel != null && notificationListModel.isStatus()) {
                            if (notificationListModel.getData().isEmpty())
                                view.setDataNoAvailable();
                            else
                                view.setUIData(notificationListModel);
                        }
                    } else {
                        if (response == null)
                            return;
                        // The error body is parsed with Gson into ErrorApiResponseModel; any parse
                        // failure is swallowed and the screen is left as it is.
                        ResponseBody errorBody = response.errorBody();
                        try {
                            if (errorBody != null) {
                                ErrorApiResponseModel errorBodyModel = new Gson()
                                        .fromJson(errorBody.charStream(), ErrorApiResponseModel.class);
                                // response code 2: access token expired
                                if (errorBodyModel.getResponseCode() == 2) {
                                    // Starts the refresh flow, which calls getNotificationList
                                    // again on success, so the list loads without further user
                                    // action.
                                    getRefreshToken();
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NotificationListModel> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                swipeContainer.setRefreshing(false);
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });
    }


    void getRefreshToken() {
        // Opens a fresh progress dialog in the shared field; the list request's dialog has already
        // been cancelled by this point.
        mProgressDialog = Utils.showProgressDialog(mContext);
        JSONObject jsonBody = null;
        String requestBody = "";
        try {
            jsonBody = new JSONObject();
            jsonBody.put("refresh_token", AppPreferences.getRefreshAccessToken(mContext));
            requestBody = jsonBody.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // prepareApiData must run before apiService.getRefreshToken reads the inherited body
        // field.
        prepareApiData(requestBody);
        Call<LoginModel.LoginDataModel> call = apiService.getRefreshToken(body);
        call.enqueue(new Callback<LoginModel.LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginModel.LoginDataModel> call, Response<LoginModel.LoginDataModel> response
            ) {
                Utils.cancelProgressDialog(mProgressDialog);
                LoginModel.LoginDataModel responseModel = response.body();
                if (response.isSuccessful()) {
                    // Only the access token is replaced on success; the stored refresh token is
                    // kept as it was.
                    if (responseModel.isAuth()) {
                        AppPreferences.setAccessToken(mContext, responseModel.getToken());
                        // The retry reuses the SwipeRefreshLayout saved by the first list request.
                        getNotificationList(swipeContainer);
                    }
                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            ErrorApiResponseModel errorBodyModel = new Gson().fromJson(response.errorBody()
                                    .charStream(), ErrorApiResponseModel.class);
                            // Code 2 from the refresh call means the refresh token was also
                            // refused, and the user is shown an alert with the server's message.
                            if (errorBodyModel.getResponseCode() == 2) {
                                showAlerts(errorBodyModel.getResponseMessage(),
                                        new SkipStepsCallBack() {
                                            @Override
                                            public void onSkipClick(Constant.SkipStepsEnum
                                                                            skipStep) {
                                                // Only the Right choice acts, by calling
                                                // Utils.logout; Left does nothing.
                                                switch (skipStep) {
                                                    case Left:

                                                        break;
                                                    case Right:
                                                        Utils.logout(mContext);
                                                        break;
                                                }
                                            }
                                        }, "", mContext.getResources().getString(R.string.ok_key),
                                        2);
                            }

                        } catch (Exception ex) {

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


    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The position comes straight from the view. The device id is passed as a string with
        // isFromPush set to true, the same extras that push notifications attach.
        bundle.putString(Constant.device_id, String.valueOf(notificationListModel.getData().get(position).getDeviceId()));
        bundle.putBoolean(Constant.isFromPush, true);
        view.navigate(bundle);
    }
}
