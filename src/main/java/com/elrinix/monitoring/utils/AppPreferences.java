/*
 * Reads and writes the session and the Firebase push token in one private SharedPreferences file.
 * The session is the access and refresh tokens, the login flag, email, password, user and company
 * ids, names and role. Every setter opens its own editor and applies it, so each write is queued
 * to disk in the background instead of waited for. Getters fall back to "", 0 or false when a key
 * was never written, and clearSession is the only call that removes keys.
 */
package com.elrinix.monitoring.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session and the push token, kept in the app's SharedPreferences.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "monitoring_preferences";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_ACCESS_TOKEN = "refresh_access_token";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String IS_USER_LOGIN_NOW = "is_user_login_now";
    private static final String EMAIL_ID = "email_id";
    private static final String PASSWORD = "password";
    private static final String USER_ID = "user_id";
    private static final String USER_FNAME = "user_fname";
    private static final String USER_LNAME = "user_lname";
    private static final String COMPANY_ID = "company_id";
    private static final String ROLE_ID = "role_id";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app; asking again by the same name returns the same
        // shared instance, so no handle is cached here.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later without reporting
        // failure, so a read right after a write already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String value) {
        put(context, ACCESS_TOKEN, value);
    }

    public static String getRefreshAccessToken(Context context) {
        return prefs(context).getString(REFRESH_ACCESS_TOKEN, "");
    }

    public static void setRefreshAccessToken(Context context, String value) {
        put(context, REFRESH_ACCESS_TOKEN, value);
    }

    public static String getFirebaseToken(Context context) {
        return prefs(context).getString(FIREBASE_TOKEN, "");
    }

    public static void setFirebaseToken(Context context, String value) {
        put(context, FIREBASE_TOKEN, value);
    }

    /**
     * False until a login sets it, and false again after clearSession.
     */
    public static boolean isUserLoginNow(Context context) {
        return prefs(context).getBoolean(IS_USER_LOGIN_NOW, false);
    }

    public static void setIsUserLoginNow(Context context, boolean value) {
        prefs(context).edit().putBoolean(IS_USER_LOGIN_NOW, value).apply();
    }

    public static void setEmailId(Context context, String value) {
        put(context, EMAIL_ID, value);
    }

    /**
     * The password is stored as given; this class has no getter for it or for the email.
     */
    public static void setPASSWORD(Context context, String value) {
        put(context, PASSWORD, value);
    }

    /**
     * The user id is held as text, unlike the company id, which is an int; reading this key with
     * getInt would throw.
     */
    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    public static void setUserId(Context context, String value) {
        put(context, USER_ID, value);
    }

    public static void setUserFname(Context context, String value) {
        put(context, USER_FNAME, value);
    }

    public static void setUserLname(Context context, String value) {
        put(context, USER_LNAME, value);
    }

    public static int getCompanyId(Context context) {
        return prefs(context).getInt(COMPANY_ID, 0);
    }

    public static void setCompanyId(Context context, int value) {
        put(context, COMPANY_ID, value);
    }

    public static void setRoleId(Context context, int value) {
        put(context, ROLE_ID, value);
    }

    /**
     * Forgets the signed-in user; the push token belongs to the phone and stays.
     */
    public static void clearSession(Context context) {
        // Read before clearing, because clear() removes this key as well.
        String firebaseToken = getFirebaseToken(context);
        // Editor.clear() is carried out before the puts of the same editor, whatever the call
        // order, so the token survives the single apply.
        prefs(context).edit().clear().putString(FIREBASE_TOKEN, firebaseToken).apply();
    }
}
