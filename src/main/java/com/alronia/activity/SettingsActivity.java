/*
 * Builds the settings screen in onCreate: it checks the radio button of the stored language, wires
 * the three language buttons and the change-password link to onClick, and asks the server for the
 * support contacts. A language tap goes through serviceSaveLanguage, which writes the stored
 * preference only after the server reports success. When the server reports another status, the
 * call fails, or there is no network, showLanguage re-checks the stored choice so the buttons
 * again match what is saved. Both server calls send the stored token, and the contacts call also
 * sends the stored language.
 */
package com.alronia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.adapter.ContactAdapter;
import com.alronia.model.CommonModel;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.LocaleHelper;
import com.alronia.utility.ParamEnum;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings: the app's language (English, Hindi or Spanish), changing the password, and the
 * contacts of the support team. It is the one place that writes the "language" preference.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A tap checks a button at once, before the server has answered. showLanguage later rewrites
     * all three from the stored preference when needed.
     */
    private RadioButton rbEnglish, rbHindi, rbSpanish;
    /**
     * Gets its adapter only after a successful contacts response, so until then it shows nothing.
     */
    private RecyclerView rvContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CommonUtilities.setToolbar(this, findViewById(R.id.toolbar), findViewById(R.id.tvTitle), getString(R.string.settings));
        rbEnglish = findViewById(R.id.rbEnglish);
        rbHindi = findViewById(R.id.rbHindi);
        rbSpanish = findViewById(R.id.rbSpanish);
        rvContactUs = findViewById(R.id.rvContactUs);
        rvContactUs.setLayoutManager(new LinearLayoutManager(this));
        // setChecked does not fire click listeners, so showing the stored language never starts a
        // save request.
        showLanguage();
        rbEnglish.setOnClickListener(this);
        rbHindi.setOnClickListener(this);
        rbSpanish.setOnClickListener(this);
        findViewById(R.id.tvChangePassword).setOnClickListener(this);
        // The contacts request is made each time the screen is created.
        serviceContactUs();
    }

    @Override
    public void onClick(View view) {
        // A tap on the language that is already checked still reaches here and calls the server
        // again.
        switch (view.getId()) {
            case R.id.rbEnglish:
                // The first argument is the value sent to the server, saved in preferences and
                // compared by showLanguage. The second is the locale code applied on success, for
                // example "hi" for Hindi.
                serviceSaveLanguage(ParamEnum.ENGLISH.theValue(), "en");
                break;
            case R.id.rbHindi:
                serviceSaveLanguage(ParamEnum.HINDI.theValue(), "hi");
                break;
            case R.id.rbSpanish:
                serviceSaveLanguage(ParamEnum.SPANISH.theValue(), "es");
                break;
            case R.id.tvChangePassword:
                // The password change happens in ChangePasswordActivity; this screen stays on the
                // back stack.
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * Checks the stored language's button; with none stored, none is checked.
     */
    private void showLanguage() {
        String language = SharedPreferenceWriter.getInstance(this).getString("language");
        // Each comparison ignores case, so a stored "ENGLISH" matches just as a lowercase value
        // would.
        rbEnglish.setChecked(language.equalsIgnoreCase(ParamEnum.ENGLISH.theValue()));
        rbHindi.setChecked(language.equalsIgnoreCase(ParamEnum.HINDI.theValue()));
        rbSpanish.setChecked(language.equalsIgnoreCase(ParamEnum.SPANISH.theValue()));
    }

    /**
     * Saves the language on the server, then stores it and applies its locale. The app then starts
     * again from MainActivity, whose settings route reopens the profile and this screen, so every
     * screen is built in the new language.
     */
    private void serviceSaveLanguage(final String language, final String localeCode) {
        // With no network nothing is sent; the tapped button is moved back to the stored language
        // and a message is shown.
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().saveLanguage(SharedPreferenceWriter.getInstance(this).getString("token"), language);
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The preference is written before the restart, so showLanguage
                                // and the contacts request on the reopened screen use the new
                                // value.
                                SharedPreferenceWriter.getInstance(SettingsActivity.this).writeStringValue("language", language);
                                LocaleHelper.setLocale(SettingsActivity.this, localeCode);
                                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                // The extra's value is this class's simple name,
                                // "SettingsActivity", so it changes if the class is renamed.
                                intent.putExtra(ParamEnum.TYPE.theValue(), SettingsActivity.class.getSimpleName());
                                startActivity(intent);
                                // finishAffinity closes every activity in this task, so no screen
                                // built in the old language stays on the back stack.
                                finishAffinity();
                            } else {
                                // The stored language is still the old one here, so showLanguage
                                // moves the check back to it before the server's message is shown.
                                showLanguage();
                                CommonUtilities.snackBar(SettingsActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // A failed call also reverts the buttons, but shows no message.
                        showLanguage();
                    }
                });
            } catch (Exception e) {
                // An exception while building or queuing the call is only printed.
                e.printStackTrace();
            }
        } else {
            showLanguage();
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Lists the support contacts; a tap on one opens mail or the dialer.
     */
    private void serviceContactUs() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // Sends the token and the stored language together in the contacts request.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().contactUs(SharedPreferenceWriter.getInstance(this).getString("token"), SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Each successful response replaces the adapter with a new one
                                // built from the returned list.
                                rvContactUs.setAdapter(new ContactAdapter(SettingsActivity.this, commonModel.getContactus()));
                            } else {
                                CommonUtilities.snackBar(SettingsActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    // A failed request leaves the list as it was and shows no message.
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
