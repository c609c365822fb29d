/*
 * Tests the settings screen, which is reached after login through the drawer menu, the profile
 * picture and the settings icon. It checks that a language choice is saved and that MainActivity
 * comes back in that locale with the profile open. It checks that changing the password needs the
 * right old password and is then accepted by the server's login. It checks that the contact rows
 * start mail and dialer intents, which the host records instead of opening.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.fragment.HomeFrag;
import com.alronia.fragment.MyProfileFrag;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;

import org.junit.Test;

import java.io.IOException;

public class SettingsActivityTest extends AppTest {

    /** Settings, opened from the toolbar of the profile screen. */
    private void openSettings() {
        logIn();
        // The drawer menu must be open before its profile picture can be tapped; the profile
        // toolbar then shows the settings icon.
        host.menu();
        host.tap("ivUserPic");
        host.tap("ivSetting");
    }

    private MainActivity main() {
        // Casts the top activity, so it must only be called while MainActivity is on top;
        // otherwise it throws ClassCastException.
        return (MainActivity) host.top();
    }

    @Test
    public void chosenLanguageIsSavedAndAppliedWhenMainStartsAgain() {
        openSettings();
        // Choosing Hindi saves the preference and restarts the app, so the activities before and
        // after this tap are not the same instances.
        host.tap("rbHindi");

        // The app starts again from MainActivity in Hindi, with the profile and settings reopened.
        assertEquals("hindi", SharedPreferenceWriter.getInstance(host.top()).getString("language"));
        assertTrue(((CompoundButton) host.view("rbHindi")).isChecked());
        host.back();
        // The saved value "hindi" is applied as the "hi" locale on the restarted MainActivity.
        assertEquals("hi", main().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(main().getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof MyProfileFrag);
        // Back from the profile goes home, not to the settings again.
        host.back();
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(main().getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFrag);
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws IOException {
        openSettings();
        host.tap("tvChangePassword");
        // The new and confirm fields keep their text after the refusal, so the second try only
        // types the old password again.
        host.type("edtOldPassword", "wrong1");
        host.type("edtNewPassword", "Secret12");
        host.type("edtConfirmPassword", "Secret12");
        host.tap("btnChangePassword");
        assertTrue(host.top() instanceof ChangePasswordActivity);
        assertEquals("Old password is incorrect.", ((TextView) host.view("snackbar_text")).getText().toString());

        host.type("edtOldPassword", "patient1");
        host.tap("btnChangePassword");
        assertTrue(host.top() instanceof SettingsActivity);
        // Logging in through the Retrofit service with the new password proves the server stored
        // it, not just that the screen closed.
        assertEquals("SUCCESS", ServicesConnection.getInstance().createService()
                .login("pat@example.com", "Secret12", "", "android", "", "", "").execute().body().getStatus());
    }

    @Test
    public void contactRowsOpenMailOrTheDialer() {
        openSettings();
        host.tap("llContact", 0);
        // The host records each outside intent in otherApps in launch order: index 0 comes from
        // row 0, index 1 from row 1.
        host.tap("llContact", 1);

        assertEquals(Intent.ACTION_SENDTO, host.otherApps.get(0).getAction());
        assertEquals("mailto:support@example.com", host.otherApps.get(0).getDataString());
        assertEquals(Intent.ACTION_DIAL, host.otherApps.get(1).getAction());
        assertEquals("tel:+12125550100", host.otherApps.get(1).getDataString());
    }
}
