package com.alronia.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

/**
 * Helpers every screen shares: messages, the loading dialog, the network check, the toolbar, the
 * input patterns, labels in black, and handing a mail address or phone number to another app.
 */
public class CommonUtilities {

    public static final String emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";

    /**
     * The number without its country code, which is picked apart.
     */
    public static final String MobilePattern = "[0-9]{7,15}";

    /**
     * At least one letter and one digit; the length is checked apart.
     */
    public static final String passwordPattern = "(?=.*[a-zA-Z])(?=.*[0-9]).*";

    /**
     * One dialog for all screens; a second show replaces the first.
     */
    private static Dialog loadingDialog;

    public static void snackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows a spinning progress bar that cannot be cancelled until dismissLoadingDialog.
     */
    public static void showLoadingDialog(Activity activity) {
        // Dismissed first, so an earlier dialog is not left on screen with nothing able to close
        // it.
        dismissLoadingDialog();
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(activity));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when it was not showing, so a repeated dismiss does nothing.
        loadingDialog = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which reads as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Keeps the keyboard hidden when the screen opens.
     */
    public static void hideSoftInput(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Makes toolbar the action bar with title in tvTitle and a back arrow that leaves the screen.
     */
    public static void setToolbar(final AppCompatActivity activity, Toolbar toolbar, TextView tvTitle, String title) {
        activity.setSupportActionBar(toolbar);
        // Hides the action bar's own title so it is not shown beside tvTitle.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        tvTitle.setText(title);
    }

    public static boolean isValidString(String value) {
        // Whitespace-only counts as invalid, like null and "".
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Opens a mail app with a new mail to email.
     */
    public static void sendMail(String email, Context context) {
        // SENDTO with "mailto:" is answered only by mail apps. With none installed, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /**
     * Opens the dialer with number filled in.
     */
    public static void callToNumber(String number, Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Shows text with its first labelLength characters, the label, in black.
     */
    public static void setUpBlackText(TextView textView, int labelLength, String text) {
        SpannableString spannable = new SpannableString(text);
        // labelLength must be between 0 and text.length(), or setSpan throws. For example, ("Fee:
        // 20", 4) colours "Fee:".
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
