/*
 * Static helpers the screens share, with no state of their own. They cover a blocking spinner, a
 * connectivity check, the logout dialog and action, image loading and a check of permission
 * results. logout clears the stored session before it starts the login screen, so that screen
 * opens with no session.
 */
package com.elrinix.monitoring.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.elrinix.monitoring.R;
import com.elrinix.monitoring.view.activity.LoginActivity;

public class Utils {

    /**
     * Shows a spinner that blocks the screen until cancelProgressDialog.
     */
    public static Dialog showProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Not cancelable, so back presses and outside taps leave the spinner up; only
        // cancelProgressDialog on the returned dialog removes it.
        dialog.setCancelable(false);
        // The window is made transparent so that only the spinner shows over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    public static void cancelProgressDialog(Dialog dialog) {
        // Accepts null or an already dismissed dialog, so callers may cancel more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The yes/no dialog (tv_message, btnYes, btnNo), asking to log out until its texts are changed;
     * the caller shows it.
     */
    public static Dialog showLogoutDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Ends the session on this phone and opens the login screen on a fresh task.
     */
    public static void logout(Context context) {
        AppPreferences.clearSession(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops every screen
        // behind it, so back cannot return to the signed-in ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Loads the image at url into imageView, scaled to fit the view.
     */
    public static void setResizeImage(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array, as when a permission request was interrupted, counts as refused.
        if (grantResults.length < 1) {
            return false;
        }
        // Every entry must be granted: {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
