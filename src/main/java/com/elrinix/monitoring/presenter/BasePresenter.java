/*
 * Gives presenters shared helpers for toasts, string lookups, API setup, starting and stopping
 * services, and a two-button confirm dialog. Every helper goes through mContext, which a subclass
 * must set before calling any of them. The prepare methods fill apiService, and the body variants
 * also fill body, which the following call reads. One of them must therefore run before each
 * request.
 */
package com.elrinix.monitoring.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.SkipStepsCallBack;
import com.elrinix.monitoring.network.ApiService;
import com.elrinix.monitoring.network.ServiceGenerator;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BasePresenter {

    public Context mContext;
    ApiService apiService;
    RequestBody body;
    /**
     * Each request that shows a progress dialog overwrites this field, so it points at the most
     * recent one.
     */
    public Dialog mProgressDialog = null;
    public Dialog skipDialog;
    public Dialog dialog = null;
    public Dialog dialog2 = null;


    public void showToast(String message) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so neither case shows
        // a toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }


    public String getResourceString(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    /**
     * Creates a new service on every call, so each request gets a fresh Retrofit instance from
     * ServiceGenerator.
     */
    public void prepareApiData(String jsonString) {
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        apiService = ServiceGenerator.createService(ApiService.class);
    }

    public void prepareApiService() {
        apiService = ServiceGenerator.createService(ApiService.class);
    }


    public void prepareApiDataForm(String imagePath) {
        body = RequestBody.create(MediaType.parse("multipart/form-data"), imagePath);
        apiService = ServiceGenerator.createService(ApiService.class);
    }


    public void startServices(Class<?> mClass) {
        Intent mIntent = new Intent(mContext, mClass);
        mContext.startService(mIntent);
    }

    public void startServices(Class<?> mClass, Bundle mBundle) {
        Intent mIntent = new Intent(mContext, mClass);
        mIntent.putExtras(mBundle);
        mContext.startService(mIntent);
    }

    public void stopServices(Class<?> mClass) {
        Intent mIntent = new Intent(mContext, mClass);
        mContext.stopService(mIntent);
    }

    /**
     * The dialog's layout must hold btnYes, btnNo and tv_message views, or the lookups below
     * return null. A value of 1 hides the yes button, 2 hides the no button, and any other value
     * shows both. Each button dismisses the dialog first; yes then reports Right and no reports
     * Left. The dialog replaces the shared dialog field, which the logout dialog also uses.
     */
    public void showAlerts(String message, SkipStepsCallBack skipStepsCallBack, String btnNo, String btnYes, int value) {
        dialog = Utils.showLogoutDialog(mContext);
        TextView btnYesNew = dialog.findViewById(R.id.btnYes);
        TextView btnNoNew = dialog.findViewById(R.id.btnNo);
        TextView messageTextView = dialog.findViewById(R.id.tv_message);
        messageTextView.setText(message);
        btnYesNew.setText(btnYes);
        btnNoNew.setText(btnNo);
        switch (value) {
            case 1:
                btnYesNew.setVisibility(View.GONE);
                break;
            case 2:
                btnNoNew.setVisibility(View.GONE);
                break;
        }

        btnYesNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                skipStepsCallBack.onSkipClick(Constant.SkipStepsEnum.Right);
            }
        });

        btnNoNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                skipStepsCallBack.onSkipClick(Constant.SkipStepsEnum.Left);
            }
        });
        dialog.show();
    }

}
