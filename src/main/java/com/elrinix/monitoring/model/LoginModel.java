/*
 * Carries the email, password and push token from the login screen and checks them with
 * isValidData before any request. Through LoginDataModel it also holds the answer to a login or
 * refresh: the auth flag, new-user flag, message, access and refresh tokens, and the user's ids
 * and names. The credentials are fixed at construction, since there are no setters.
 */
package com.elrinix.monitoring.model;

import android.text.TextUtils;
import android.util.Patterns;

import com.elrinix.monitoring.contract.LoginContract;

/**
 * The credentials typed on the login screen, and the server's answer to a login or token refresh.
 */
public class LoginModel implements LoginContract.Model {

    private String userName;
    private String userPassword;
    private String deviceToken;

    public LoginModel(String userName, String userPassword, String deviceToken) {
        this.userName = userName;
        this.userPassword = userPassword;
        this.deviceToken = deviceToken;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserPassword() {
        return userPassword;
    }

    @Override
    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * 0 valid, 1 both fields blank, 2 blank email, 3 malformed email, 4 blank password.
     */
    @Override
    public int isValidData() {
        // Checks run in this order, so the first failing one decides the code: both fields blank
        // gives 1 rather than 2, and "abc" with a blank password gives 3, not 4. TextUtils.isEmpty
        // counts null and "" as blank, but "  " is not blank and falls through to the email check.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPassword)) {
            return 1;
        } else if (TextUtils.isEmpty(userName)) {
            return 2;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(userName).matches()) {
            return 3;
        } else if (TextUtils.isEmpty(userPassword)) {
            return 4;
        }
        return 0;
    }

    /**
     * Answer to a login or token refresh; any field missing from it stays null or false.
     */
    public static class LoginDataModel {
        private boolean auth;
        private boolean new_user;
        private String message;
        private String token;
        private String refresh_token;
        private UserDetailsBean user_details;

        public boolean isAuth() {
            return auth;
        }

        public boolean isNew_user() {
            return new_user;
        }

        public String getMessage() {
            return message;
        }

        public String getToken() {
            return token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public UserDetailsBean getUser_details() {
            return user_details;
        }

        /**
         * user_id is an int here, while AppPreferences stores the user id as text, so it has to be
         * converted when it is saved.
         */
        public static class UserDetailsBean {
            private int user_id;
            private String first_name;
            private String last_name;
            private int company_id;
            private int role_id;

            public int getUser_id() {
                return user_id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public int getCompany_id() {
                return company_id;
            }

            public int getRole_id() {
                return role_id;
            }
        }
    }
}
