/*
 * Covers login by phone or email, the checks on empty fields, logout, the forgot-password code
 * flow, and sign-in through a provider account for new and known users. The static helpers read
 * the app's shared preferences and fetch a profile with the app's own service client, so each
 * check sees both what the app stored and what the server holds. Codes are taken from the
 * activity's apiOTP field, which the tests treat as the right code.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import device.Host;

public class LoginActivityTest extends AppTest {

    /**
     * Static so other test classes can share it; it reads through the application context, so it
     * still works after the activity has gone.
     */
    static String pref(String key) {
        return SharedPreferenceWriter.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String snackbar(Host host) {
        return text(host.view("snackbar_text"));
    }

    /** The user's profile as the server now holds it, read with the app's own client. */
    static CommonModel profile(String token) throws IOException {
        // Returns the whole body with its message, so callers can also check a refusal such as an
        // ended session.
        return ServicesConnection.getInstance().createService().userProfile(token, "").execute().body();
    }

    @Test
    public void logInWithThePhoneNumberStoresTheSessionAndAsksTheEmergencyQuestion() {
        host.launch(LoginActivity.class, null);
        host.type("edtEmailLogin", "5550100");
        host.type("edtPasswordLogin", "patient1");
        host.tap("btnLogin");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(host.top().getString(R.string.emergency), text(host.view("tvTitleDialog")));
        assertFalse(pref("token").isEmpty());
        assertEquals("5550100", pref("user_reg_mobile"));
        assertEquals("Pat Example", pref("full_name"));
        // Login also stores the plan id from the server's answer.
        assertEquals("1", pref("subcription_plan_id"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersRefusal() {
        LoginActivity login = host.launch(LoginActivity.class, null);
        host.tap("btnLogin");
        // The email is checked before the password, so each tap reports only the first missing
        // field.
        assertEquals(login.getString(R.string.please_enter_email_or_phone), snackbar(host));

        host.type("edtEmailLogin", "pat@example.com");
        host.tap("btnLogin");
        assertEquals(login.getString(R.string.login_please_enter_passwords), snackbar(host));

        host.type("edtPasswordLogin", "wrong1");
        host.tap("btnLogin");
        // The refusal shows the server's own message as is, and no token is stored.
        assertEquals("Invalid email or password.", snackbar(host));
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("", pref("token"));
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndClearsIt() throws IOException {
        logIn();
        String token = pref("token");
        host.drawer("logout");
        host.tap("tvYes");

        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("", pref("token"));
        assertEquals("", pref("member_code"));
        // The old token now gets the server's mismatch message, so the session ended on the server
        // and was not only cleared on the device.
        assertEquals("token mismatch ...Please logOut.", profile(token).getMessage());
    }

    @Test
    public void forgotPasswordSetsANewPasswordAfterTheEmailedCode() {
        LoginActivity login = host.launch(LoginActivity.class, null);
        host.tap("tvForgetPassword");
        host.type("edtMailSignUp", "pat@example.com");
        host.tap("btnSubmitPasss");

        // A wrong code is the real one plus one, wrapped to four digits: 9999 becomes 0000 and
        // 0042 becomes 0043, so it never equals apiOTP; apiOTP must be numeric.
        String wrong = String.format("%04d", (Integer.parseInt(login.apiOTP) + 1) % 10000);
        host.type("pvOtp", wrong);
        host.tap("btnVerify");
        assertEquals(login.getString(R.string.verification_code_is_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);

        // The right code leads on to the new-password step within LoginActivity.
        host.type("pvOtp", login.apiOTP);
        host.tap("btnVerify");
        host.type("edtNewPassword", "newpass7");
        host.type("edtConfirmPassword", "newpass7");
        host.tap("btnChangePassword");
        assertEquals("Password updated.", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the change reached the server.
        host.type("edtEmailLogin", "pat@example.com");
        host.type("edtPasswordLogin", "newpass7");
        host.tap("btnLogin");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void forgotPasswordRefusesAnUnknownEmail() {
        host.launch(LoginActivity.class, null);
        host.tap("tvForgetPassword");
        host.type("edtMailSignUp", "nobody@example.com");
        host.tap("btnSubmitPasss");

        assertEquals("Email Address is not registered with us.", ShadowToast.getTextOfLatestToast());
        // After the refusal the typed email stays in the field.
        assertEquals("nobody@example.com", text(host.view("edtMailSignUp")));
    }

    /**
     * Signs in with a provider's account through the sign-in stand-in; a new account then fills in
     * the profile screen, confirms the emailed code and lands on the plan step.
     */
    private void socialSignUp(String providerButton, String email, String name, String mobile) {
        host.launch(LoginActivity.class, null);
        host.tap(providerButton);
        // text1 and input take the account's email and name in the sign-in dialog, and button1
        // confirms.
        host.type("text1", email);
        host.type("input", name);
        host.tap("button1");

        // A new account lands on the profile editor; the cast fails the test if it does not.
        EditMyProfileActivity profile = (EditMyProfileActivity) host.top();
        assertEquals(email, text(host.view("edtEmailIDProfile")));
        host.type("edtNumberProfile", mobile);
        host.tap("tvDOB");
        host.tap("button1");
        host.select("spGender", 2);
        host.tap("tvSelectedAddress");
        host.tap("tvSaveLocation");
        host.type("tvOtherAddress", "10036");
        host.tap("btnSaveProfile");
        // The code sent for the phone is read from the editor's apiOTP.
        host.type("pvOtp", profile.apiOTP);
        host.tap("btnVerify");
    }

    @Test
    public void aNewFacebookUserFinishesInTheProfileScreenAndGoesToThePlanStep() throws IOException {
        socialSignUp("ivFB", "fay@example.com", "Fay Book", "5550144");

        assertTrue(host.top() instanceof CardPaymentActivity);
        assertEquals("5550144", pref("user_reg_mobile"));
        assertEquals("fay@example.com", pref("user_email"));
        CommonModel profile = profile(pref("token"));
        // The name given at sign-in is split at the space: "Fay Book" becomes first name Fay and
        // last name Book.
        assertEquals("Fay", profile.getUserProfile().getName());
        assertEquals("Book", profile.getUserProfile().getLast_name());
        // Gender position 2 in the spinner is stored as lowercase female.
        assertEquals("female", profile.getUserProfile().getGender());
        assertEquals("+1", profile.getUserProfile().getCountry_code());
        assertEquals("1560 Broadway, New York, New York 10036", profile.getUserProfile().getAddress());
    }

    @Test
    public void aKnownGoogleUserIsLoggedInWithTheWholeSession() {
        socialSignUp("ivGoogle", "gus@example.com", "Gus Green", "5550155");
        String firstToken = pref("token");
        host.launch(LoginActivity.class, null);
        host.tap("ivGoogle");
        host.type("text1", "gus@example.com");
        // A known account enters only the email; the name and the profile screen are skipped.
        host.tap("button1");

        // Still without a plan, so the plan step again, with a fresh session.
        assertTrue(host.top() instanceof CardPaymentActivity);
        // Each login issues a fresh token, so the second differs from the first.
        assertNotEquals(firstToken, pref("token"));
        assertEquals("gus@example.com", pref("user_email"));
        assertEquals("Gus Green", pref("full_name"));
        assertEquals("+1", pref("country_code"));
    }
}
