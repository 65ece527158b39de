/*
 * Declares login roles: the model supplies name, password, device token and an int validity
 * result, and the presenter handles login and forgot-password requests.
 */
package com.elrinix.monitoring.contract;

public interface LoginContract {
    interface View {
        void navigateDashBoard();

        void initView();

        void initClickListener();

    }

    interface Model {
        String getUserName();

        String getUserPassword();

        String getDeviceToken();

        int isValidData();
    }

    interface Presenter {
        void onLoginClick(String userName, String userPassword, String deviceToken);

        void onForgotPasswordClick(String userName);
    }
}
