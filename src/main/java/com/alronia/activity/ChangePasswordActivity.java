/*
 * Checks the password fields on button tap and, only when every check passes, sends one of two
 * requests chosen by isForgotPassword. That flag is computed once in onCreate from the FROM extra
 * and decides three things together: whether the old-password field is shown, whether validation
 * requires it, and which endpoint is called. The response either closes the screen with a toast or
 * shows the server's message in a snackbar.
 */
package com.alronia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new password. From settings it asks for the old password too (changePassword); from the
 * login screen's forgot-password flow (FROM is LoginActivity's name, NUMBER the verified email)
 * it sets the new one for that account (updatePassword) and goes back to the login screen.
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    /**
     * Fixed for the life of the screen; a missing or different FROM extra leaves it false, which
     * is the settings flow.
     */
    private boolean isForgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        CommonUtilities.setToolbar(this, findViewById(R.id.toolbar), findViewById(R.id.tvTitle), getString(R.string.change_password));
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        // String.equals returns false for null, so a caller that sends no FROM extra gets the
        // change-password flow.
        isForgotPassword = LoginActivity.class.getName().equals(getIntent().getStringExtra(ParamEnum.FROM.theValue()));
        if (isForgotPassword) {
            // The field is only hidden; whatever it holds is read by neither validation nor the
            // updatePassword call.
            edtOldPassword.setVisibility(View.GONE);
        }
        findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    serviceChangePassword();
                }
            }
        });
    }

    /**
     * The new password follows the sign-up rules.
     */
    private boolean validation() {
        String newPassword = edtNewPassword.getText().toString();
        // Checks run in this order and stop at the first failure, so each tap shows at most one
        // snackbar.
        if (!isForgotPassword && edtOldPassword.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_old_password));
            return false;
        } else if (newPassword.isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_password));
            return false;
        } else if (newPassword.length() < 6 || newPassword.length() > 15) {
            CommonUtilities.snackBar(this, getString(R.string.password_should_be_between));
            return false;
        } else if (!newPassword.matches(CommonUtilities.passwordPattern)) {
            CommonUtilities.snackBar(this, getString(R.string.password_solid_validation));
            return false;
        } else if (edtConfirmPassword.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_confirm_the_password));
            return false;
        } else if (!newPassword.equals(edtConfirmPassword.getText().toString())) {
            CommonUtilities.snackBar(this, getString(R.string.password_confirm_pass_same));
            return false;
        }
        return true;
    }

    /**
     * On success the server's message is shown and the screen closes; otherwise the message, such
     * as a wrong old password, is shown and the screen stays.
     */
    private void serviceChangePassword() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                String language = SharedPreferenceWriter.getInstance(this).getString("language");
                Call<CommonModel> call;
                if (isForgotPassword) {
                    // No token is sent here; the account is named by the NUMBER extra.
                    call = ServicesConnection.getInstance().createService().updatePassword(edtNewPassword.getText().toString(), edtConfirmPassword.getText().toString(), getIntent().getStringExtra(ParamEnum.NUMBER.theValue()), language);
                } else {
                    // The logged-in user is named by the stored token, and the old password goes
                    // to the server to be checked there.
                    call = ServicesConnection.getInstance().createService().changePassword(edtOldPassword.getText().toString(), edtNewPassword.getText().toString(), edtConfirmPassword.getText().toString(), SharedPreferenceWriter.getInstance(this).getString("token"), language);
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // A non-2xx response does nothing: no message is shown and the screen
                        // stays open.
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                Toast.makeText(ChangePasswordActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                CommonUtilities.snackBar(ChangePasswordActivity.this, commonModel.getMessage());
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
}
