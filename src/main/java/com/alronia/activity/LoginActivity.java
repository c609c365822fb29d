/*
 * Runs the sign-in screen: a typed email or phone and password are posted, with the stored push
 * token, language and the location read at start-up, to the login service. On a success status the
 * profile fields are copied into shared preferences, and the user is routed to card payment when
 * no subscription plan id came back, otherwise to the main screen. Google and Facebook sign-in
 * launch helper activities for a result, then check the returned social id with the server.
 * Forgot-password opens a dialog that checks the email, asks the server for an OTP, compares the
 * typed code with it and opens the change-password screen.
 */
package com.alronia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.model.OTPModel;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.FireBaseGoogleLogin;
import com.alronia.utility.FirebaseFacebookLogin;
import com.alronia.utility.GPSTracker;
import com.alronia.utility.ParamEnum;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Log tag used by printHashKey.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Request code that onActivityResult matches to send a Google result to
     * serviceCheckSocialToken; it must differ from FACEBOOK_REQ.
     */
    private static final int GOOGLE_REQ = 102;
    /**
     * Request code that onActivityResult matches to send a Facebook result to
     * serviceCheckSocialToken.
     */
    private static final int FACEBOOK_REQ = 103;
    /**
     * Set to this in onCreate so anonymous callbacks, where this is the callback object, can reach
     * the activity for preferences, toasts and snack bars.
     */
    public LoginActivity activity;
    /**
     * Bound by ButterKnife in onCreate; its text is sent unchanged as the login identifier.
     */
    @BindView(R.id.edtEmailLogin)
    EditText edtEmailLogin;
    /**
     * Bound by ButterKnife; its text is sent unchanged as the password.
     */
    @BindView(R.id.edtPasswordLogin)
    TextInputEditText edtPasswordLogin;
    /**
     * Created by showOtpDialog and dismissed by its close button or by verifyApiOTP on a matching
     * code; null until the first OTP dialog is shown.
     */
    Dialog dialogOTP;
    private boolean mPushTokenIsRegistered;
    private FirebaseAuth mAuth;
    private CountryCodePicker countryCodePicker;
    private String verificationCode = "";
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Starts empty and is replaced only when a login response carries a company name that is
     * non-empty and not the text "null"; dispatchCardActivity passes it on as an extra.
     */
    private String companyName = "";
    /**
     * Read once in onCreate and sent as strings with each password login, so the location is not
     * refreshed while the screen stays open.
     */
    private double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_login);
        activity = LoginActivity.this;
        ButterKnife.bind(this);
        // The token arrives asynchronously, so a login sent before it completes reads whatever
        // "device_token" already holds in preferences.
        getDeviceToken();
        CommonUtilities.hideSoftInput(this);
        mAuth = FirebaseAuth.getInstance();
        getCurrentLatLng();
        // Runs after the views and Firebase auth are set up; it may stop the calling service
        // client when this screen was opened after a token mismatch.
        getIntentData();
        printHashKey(activity);
    }

    /**
     * Computes a digest of each signing certificate of the installed package and logs it
     * Base64-encoded; the "SHA" algorithm name gives SHA-1, and Base64.DEFAULT ends the text with
     * a newline. Any failure is only logged, so start-up continues.
     */
    public static void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // One line is logged per signature the package manager reports.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i(TAG, "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            // A missing digest algorithm is caught first; any other failure, such as the package
            // lookup, falls to the general handler below.
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }

    /**
     * Asks Firebase Messaging for the current registration token and stores it under
     * "device_token", which serviceLogin and serviceCheckSocialToken read.
     */
    private void getDeviceToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the stored token is left as it was.
                if (!task.isSuccessful()) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                SharedPreferenceWriter.getInstance(activity).writeStringValue("device_token", token);
            }
        });
    }

    /**
     * ButterKnife routes taps on these five views here; the switch picks the action by view id.
     */
    @OnClick({R.id.btnLogin, R.id.tvSignUp, R.id.tvForgetPassword, R.id.ivFB, R.id.ivGoogle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // The login request is sent only when both fields are filled.
                if (validData())
                    serviceLogin();
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.tvForgetPassword:
                showForgotDialog();
                break;
            case R.id.ivFB:
                dispatchFacebookLogin();
                break;
            case R.id.ivGoogle:
                dispatchGoogleSignIn();
                break;
        }
    }

    /**
     * Checks only that each field is non-empty, email first; the first empty field gets focus and
     * a snack bar, and false stops the login. Text is not trimmed, so a password of a single space
     * passes.
     */
    private boolean validData() {
        if (edtEmailLogin.getText().toString().isEmpty()) {
            edtEmailLogin.requestFocus();
            CommonUtilities.snackBar(this, getString(R.string.please_enter_email_or_phone));
            return false;
        } else if (edtPasswordLogin.getText().toString().isEmpty()) {
            edtPasswordLogin.requestFocus();
            CommonUtilities.snackBar(this, getString(R.string.login_please_enter_passwords));
            return false;
        }
        return true;
    }

    /**
     * Acts only when the TYPE extra equals the token-mismatch text, ignoring case; then the push
     * token is unregistered and the client from the BaseActivity service interface is stopped.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            String type = getIntent().getStringExtra(ParamEnum.TYPE.theValue());
            if (type != null) {
                if (type.equalsIgnoreCase("token mismatch ...Please logOut.")) {
                    try {
                        // The interface is null-checked, and any exception is printed and
                        // swallowed, so the login screen still opens.
                        if (getSinchServiceInterface() != null) {
                            getSinchServiceInterface().unregisterPushToken();
                            getSinchServiceInterface().stopClient();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Takes one reading from GPSTracker at creation; these values feed the lat and lng login
     * parameters.
     */
    private void getCurrentLatLng() {
        GPSTracker gpsTracker = new GPSTracker(this);
        lat = gpsTracker.getLatitude();
        lng = gpsTracker.getLongitude();
    }

    /**
     * The helper activity's result comes back to onActivityResult under FACEBOOK_REQ.
     */
    private void dispatchFacebookLogin() {
        startActivityForResult(new Intent(this, FirebaseFacebookLogin.class), FACEBOOK_REQ);
    }

    /**
     * The helper activity's result comes back to onActivityResult under GOOGLE_REQ.
     */
    private void dispatchGoogleSignIn() {
        startActivityForResult(new Intent(this, FireBaseGoogleLogin.class), GOOGLE_REQ);
    }

    /**
     * Opens the main screen with the emergency pop-up flag set and finishes this screen, so Back
     * does not return to login.
     */
    private void dispatchMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("emergencyPopupShow", true);
        startActivity(intent);
        finish();
    }

    /**
     * Posts identifier, password, stored device token, platform value, stored language and
     * location to the login endpoint. Without a network it only shows the no-internet snack bar
     * and sends nothing.
     */
    private void serviceLogin() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().login(
                        edtEmailLogin.getText().toString(),
                        edtPasswordLogin.getText().toString(),
                        SharedPreferenceWriter.getInstance(this).getString("device_token"),
                        ParamEnum.ANDROID.theValue(),
                        SharedPreferenceWriter.getInstance(this).getString("language"),
                        String.valueOf(lat),
                        String.valueOf(lng));

                // Only an HTTP-successful response is handled; the body's status is then compared
                // with the SUCCESS value, ignoring case.
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The plan id is cleared first, then rewritten from the response
                                // further down.
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("subcription_plan_id", "");

                                // The first name is stored on its own and also used to build
                                // full_name below.
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_name", commonModel.getLogin().getName());

                                // The last name is appended only when it is non-null and its
                                // trimmed text is not "null"; name "Ana" with last name "null"
                                // stores "Ana", with last name "Ruiz" stores "Ana Ruiz".
                                if (commonModel.getLogin().getLast_name() != null && !commonModel.getLogin().getLast_name().trim().equalsIgnoreCase("null"))
                                    SharedPreferenceWriter.getInstance(activity).writeStringValue("full_name", commonModel.getLogin().getName() + " " + commonModel.getLogin().getLast_name());
                                else
                                    SharedPreferenceWriter.getInstance(activity).writeStringValue("full_name", commonModel.getLogin().getName());

                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_image", commonModel.getLogin().getImage());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("token", commonModel.getLogin().getToken());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_id", commonModel.getLogin().getUser_id());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_email", commonModel.getLogin().getEmail());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_reg_mobile", commonModel.getLogin().getMobile());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("member_code", commonModel.getLogin().getMember_code());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("office_address", commonModel.getLogin().getOffice_address());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("other_address", commonModel.getLogin().getOther_address());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("country_code", commonModel.getLogin().getCountry_code());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("group_id", commonModel.getLogin().getGroup_id());
                                // Overwrites the empty value written at the top of this branch
                                // with the server's plan id.
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("subcription_plan_id", commonModel.getLogin().getSubcription_plan_id());

                                // Only the first concierge doctor's id is kept; a null or empty
                                // list stores an empty id.
                                if (commonModel.getLogin().getConcierge_dr() != null && commonModel.getLogin().getConcierge_dr().size() != 0) {
                                    SharedPreferenceWriter.getInstance(activity).writeStringValue("concege_doctor_id", commonModel.getLogin().getConcierge_dr().get(0).getId());
                                } else {
                                    SharedPreferenceWriter.getInstance(activity).writeStringValue("concege_doctor_id", "");
                                }

                                // Sets companyName only for a non-null, non-empty name that is not
                                // the literal "null"; otherwise the earlier value stays.
                                if (commonModel.getLogin().getCompanyInfo() != null && commonModel.getLogin().getCompanyInfo().getName() != null
                                        && !commonModel.getLogin().getCompanyInfo().getName().isEmpty()
                                        && !commonModel.getLogin().getCompanyInfo().getName().equalsIgnoreCase("null")) {
                                    companyName = commonModel.getLogin().getCompanyInfo().getName();
                                }

                                // A plan id that is null, empty or the text "null" sends the user
                                // to add a card; any other value opens the main screen.
                                if (commonModel.getLogin().getSubcription_plan_id() == null || commonModel.getLogin().getSubcription_plan_id().isEmpty() || commonModel.getLogin().getSubcription_plan_id().equalsIgnoreCase("null")) {
                                    dispatchCardActivity();
                                } else {
                                    dispatchMainActivity();
                                }

                                // Marks the session as a password login; it still runs because
                                // starting and finishing activities do not stop this callback.
                                SharedPreferenceWriter.getInstance(activity).writeBooleanValue("is_social_login", false);

                            } else {
                                // A non-success status shows the server's message and keeps the
                                // user on this screen.
                                CommonUtilities.snackBar(activity, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Opens card payment in add-card mode with default-card, sign-up and emergency-pop-up flags
     * set and the stored companyName. finishAffinity closes this activity and those below it in
     * the task, so Back cannot return to login.
     */
    private void dispatchCardActivity() {
        Intent intent = new Intent(this, CardPaymentActivity.class);
        intent.putExtra("addCard", true);
        intent.putExtra("defaultCard", true);
        intent.putExtra("isComeSignUp", true);
        intent.putExtra("emergencyPopupShow", true);
        intent.putExtra("companyName", companyName);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Kept as a field so the serviceCheckMail callback can dismiss it; each showForgotDialog call
     * replaces it.
     */
    Dialog forgotDialog = null;

    /**
     * Builds a full-screen, transparent, title-less dialog asking for an email. The title feature
     * must be requested before setContentView, and the window size is set after the content.
     */
    private void showForgotDialog() {
        forgotDialog = new Dialog(this);
        forgotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        forgotDialog.setContentView(R.layout.dialog_forgot_password);
        forgotDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView ivCloseDialog = forgotDialog.findViewById(R.id.ivCloseDialog);
        Button btnSubmitPasss = forgotDialog.findViewById(R.id.btnSubmitPasss);
        // The dialog layout's email field uses the edtMailSignUp id.
        EditText edtMailForgotPass = forgotDialog.findViewById(R.id.edtMailSignUp);

        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotDialog.dismiss();
            }
        });

        btnSubmitPasss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API Called
                if (!edtMailForgotPass.getText().toString().isEmpty()) {
                    serviceCheckMail(edtMailForgotPass.getText().toString());
                } else {
                    Toast.makeText(activity, "Please enter your Email Address", Toast.LENGTH_SHORT).show();
                }
            }
        });

        forgotDialog.show();
    }

    /**
     * Reuses the email-existence check: a SUCCESS status means the address is not registered and
     * only a toast is shown. A failure status whose message equals "Email Id already exists.",
     * ignoring case, means the account exists, so the forgot dialog closes and an OTP is requested
     * with its dialog shown. Any other failure message is shown as a toast.
     */
    private void serviceCheckMail(String email) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // Sends the email and the stored language.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().checkEmail(
                        email, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                Toast.makeText(activity, "Email Address is not registered with us.", Toast.LENGTH_SHORT).show();
                            } else {
                                // The branch depends on this exact server message text; a changed
                                // wording falls through to the toast.
                                if (commonModel.getMessage().equalsIgnoreCase("Email Id already exists.")) {
                                    forgotDialog.dismiss();
                                    // OTP API Call : Email
                                    sendOTPApiCall(true, email);
                                } else {
                                    Toast.makeText(activity, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    private void serviceForgotPassword(String mail, final Dialog dialog, final String type) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().forgotPassword(
                        mail, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                if (type.equalsIgnoreCase(getString(R.string.submit))) {
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(activity, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    // OTP returned by the send-OTP API
    String apiOTP = "";


    /**
     * Requests an OTP for the email and, on a success status, stores the returned data as text in
     * apiOTP, replacing any earlier code. isShowOTPDialog is true for the first request, which
     * then opens the OTP dialog, and false for a resend, which keeps the open dialog.
     */
    private void sendOTPApiCall(boolean isShowOTPDialog, String email) {
        if (CommonUtilities.isNetworkAvailable(activity)) {
            try {
                Call<OTPModel> call = ServicesConnection.getInstance().createService().sendOTP(email);
                ServicesConnection.getInstance().enqueueWithoutRetry(call, activity, true, new Callback<OTPModel>() {
                    @Override
                    public void onResponse(Call<OTPModel> call, Response<OTPModel> response) {
                        if (response.isSuccessful()) {
                            OTPModel otpModel = response.body();
                            if (otpModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // verifyApiOTP compares the typed code with this value, so only
                                // the latest successful response counts.
                                apiOTP = otpModel.getData().toString();
                                if (isShowOTPDialog) {
                                    showOtpDialog(email);
                                }
                            } else {
                                // A non-success status shows the server's message and no dialog
                                // opens.
                                CommonUtilities.snackBar(activity, otpModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OTPModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(activity, getString(R.string.no_internet));
        }
    }

    /**
     * Results are handled only when data is non-null; the result code is not checked, so any
     * returned intent is passed on with the login type matching its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case GOOGLE_REQ:
                    serviceCheckSocialToken(data, ParamEnum.GOOGLE.theValue());
                    break;
                case FACEBOOK_REQ:
                    serviceCheckSocialToken(data, ParamEnum.FACEBOOK.theValue());
                    break;
            }
        }
    }

    /**
     * Sends the returned "socialid" extra with language, platform and stored device token. On an
     * HTTP-successful response it first marks a social login and clears the plan id and card list.
     * A SUCCESS status leads to the profile form with the social data; any other status is read as
     * an existing account whose details are stored before routing.
     */
    private void serviceCheckSocialToken(Intent data, String type) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().checkSocialToken(
                        data.getStringExtra("socialid"),
                        SharedPreferenceWriter.getInstance(this).getString("language"),
                        ParamEnum.ANDROID.theValue(),
                        SharedPreferenceWriter.getInstance(this).getString("device_token"));

                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();

                            // These three writes happen before the status check, so they apply to
                            // both branches.
                            SharedPreferenceWriter.getInstance(LoginActivity.this).writeBooleanValue("is_social_login", true);
                            SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("subcription_plan_id", "");
                            SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("card_list", "");

                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // This activity is not finished, so Back from the profile form
                                // returns here.
                                dispatchEditProfile(data, type);
                            } else {
                                // Details come from getUserdetial, not getLogin as in the password
                                // login.
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("user_id", commonModel.getUserdetial().getId());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("token", commonModel.getUserdetial().getToken());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("user_name", commonModel.getUserdetial().getName());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("user_image", commonModel.getUserdetial().getImage());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("user_reg_mobile", commonModel.getUserdetial().getMobile());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("user_email", commonModel.getUserdetial().getEmail());
                                // Name and last name are joined with one space exactly as
                                // returned.
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("full_name", commonModel.getUserdetial().getName() + " " + commonModel.getUserdetial().getLast_name());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("country_code", commonModel.getUserdetial().getCountry_code());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("office_address", commonModel.getUserdetial().getOffice_address());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("other_address", commonModel.getUserdetial().getOther_address());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("member_code", commonModel.getUserdetial().getMember_code());
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("group_id", commonModel.getUserdetial().getGroup_id());
                                // Replaces the empty plan id written before the status check.
                                SharedPreferenceWriter.getInstance(LoginActivity.this).writeStringValue("subcription_plan_id", commonModel.getUserdetial().getSubcription_plan_id());

                                // Same rule as the password login: only a non-empty name that is
                                // not "null" replaces companyName.
                                if (commonModel.getUserdetial().getCompanyInfo() != null && commonModel.getUserdetial().getCompanyInfo().getName() != null
                                        && !commonModel.getUserdetial().getCompanyInfo().getName().isEmpty()
                                        && !commonModel.getUserdetial().getCompanyInfo().getName().equalsIgnoreCase("null")) {
                                    companyName = commonModel.getUserdetial().getCompanyInfo().getName();
                                }
                                // Same routing as the password login: a missing, empty or "null"
                                // plan id goes to card payment, anything else to the main screen.
                                if (commonModel.getUserdetial().getSubcription_plan_id() == null || commonModel.getUserdetial().getSubcription_plan_id().isEmpty() || commonModel.getUserdetial().getSubcription_plan_id().equalsIgnoreCase("null")) {
                                    dispatchCardActivity();
                                } else {
                                    dispatchMainActivity();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Copies name, email, phone number, social id and image from the helper's result into the
     * profile form and adds the login type.
     */
    private void dispatchEditProfile(Intent data, String type) {
        Intent intent = new Intent(this, EditMyProfileActivity.class);
        intent.putExtra("name", data.getStringExtra("name"));
        intent.putExtra("email", data.getStringExtra("email"));
        intent.putExtra("phoneNumber", data.getStringExtra("phoneNumber"));
        intent.putExtra("socialid", data.getStringExtra("socialid"));
        intent.putExtra("image", data.getStringExtra("image"));
        intent.putExtra("type", type);
        startActivity(intent);
    }

    // Reset forgotten password using email / phone number

    private void dispatchChangePassword(String number) {
        // Records this class's name under the FROM key and the identifier (the email on the OTP
        // path) under NUMBER; this activity stays open.
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra(ParamEnum.FROM.theValue(), LoginActivity.class.getName());
        intent.putExtra(ParamEnum.NUMBER.theValue(), number);
        startActivity(intent);
    }

    /**
     * Builds a full-screen OTP dialog for the given email: close dismisses it, verify checks the
     * typed code against apiOTP, and resend asks for a new code without opening another dialog.
     */
    private void showOtpDialog(String email) {
        dialogOTP = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTP.setContentView(R.layout.dialog_otp);
        dialogOTP.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView ivCloseOtp = dialogOTP.findViewById(R.id.ivCloseOtp);
        Button btnVerify = dialogOTP.findViewById(R.id.btnVerify);
        TextView tvResend = dialogOTP.findViewById(R.id.tvResend);
        Pinview pvOtp = dialogOTP.findViewById(R.id.pvOtp);

        ivCloseOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOTP.dismiss();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before checking so the toast or the next screen is not
                // covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnVerify.getWindowToken(), 0);
                // Only emptiness is checked; the code's length is left to the comparison in
                // verifyApiOTP.
                if (!pvOtp.getValue().isEmpty()) {
                    verifyApiOTP(pvOtp.getValue(), email);
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.please_enter_otp), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes false so the open dialog is reused; the toast below shows right away,
                // before the server answers.
                sendOTPApiCall(false, email);
                Toast.makeText(activity, getString(R.string.otp_sent), Toast.LENGTH_SHORT).show();
            }
        });

        dialogOTP.show();
    }

    /**
     * Compares the typed code with the last stored apiOTP, ignoring case. With apiOTP "4821" and
     * input "4821" the dialog closes and change-password opens for the email; any other input
     * keeps the dialog open and shows the wrong-code toast.
     */
    private void verifyApiOTP(String otp, String email) {
        if (otp.equalsIgnoreCase(apiOTP)) {
            // Dismiss is guarded so a dialog already closed is not dismissed again.
            if (dialogOTP.isShowing()) {
                dialogOTP.dismiss();
            }
            dispatchChangePassword(email);
            Log.e("SigUpActivity", "OTP Match");
        } else {
            Log.e("SigUpActivity", "OTP Not Match");
            Toast.makeText(this, getString(R.string.verification_code_is_wrong), Toast.LENGTH_SHORT).show();
        }
    }


    /*********************
     * Fire Base OTP TO Send Mobile
     *********************/

    private void fireBaseAction(String number) {
        StartFireBaseLogin();
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + countryCodePicker.getFullNumberWithPlus() + number, 60,
                TimeUnit.SECONDS, this, mCallback);

    }

    private void StartFireBaseLogin() {
        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Log.d("", "otp verification completed");
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                //storing the verification id that is sent to the user

                verificationCode = s;
                mResendToken = forceResendingToken;
                Log.e("OTP Code", s);
            }
        };
    }

    private void verifyVerificationCode(String code, String number, Dialog dialog) {
        CommonUtilities.showLoadingDialog(this);
        try {
            PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(verificationCode, code);
            SignInWithPhone(phoneAuthCredential, number, dialog);
        } catch (Exception e) {
            //verification code is wrong
            Toast.makeText(this, "Verification Code is wrong", Toast.LENGTH_SHORT).show();
            CommonUtilities.dismissLoadingDialog();
        }

    }

    private void SignInWithPhone(PhoneAuthCredential phoneAuthCredential, String number, Dialog dialog) {
        mAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    //verification successful, open the change password screen
                    dispatchChangePassword(number);
                    dialog.dismiss();
                } else {
                    Toast.makeText(activity, "Incorrect OTP", Toast.LENGTH_SHORT).show();
                    CommonUtilities.dismissLoadingDialog();
                }
            }
        });
    }
}
