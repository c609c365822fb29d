/*
 * Tests sign-up, reached from the login screen. fillIn fills every required field, accepts the
 * terms and returns the activity, so tests can read its views and the OTP the server sent back.
 * signUp taps sign up, types that OTP and verifies. Success lands on CardPaymentActivity, and the
 * profile and member list are then read back from the server with the saved token. The other tests
 * each leave out or break one input and check the snackbar text, plus apiOTP staying empty to show
 * that no OTP was requested.
 */
package com.alronia.activity;

import static com.alronia.activity.LoginActivityTest.pref;
import static com.alronia.activity.LoginActivityTest.profile;
import static com.alronia.activity.LoginActivityTest.snackbar;
import static com.alronia.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.utility.ParamEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

public class SignUpActivityTest extends AppTest {

    /** Opens sign-up from the login screen and fills in all that is asked, the terms accepted. */
    private SignUpActivity fillIn(String email, String mobile) {
        // The activity is launched through the login screen, so sign-up opens as the user reaches
        // it, and the top activity is the new SignUpActivity.
        host.launch(LoginActivity.class, null);
        host.tap("tvSignUp");
        SignUpActivity signUp = (SignUpActivity) host.top();
        host.type("edtFullName", "Sara");
        host.type("edtLastName", "Stone");
        host.type("edtMailSignUp", email);
        host.type("edtPhoneNumber", mobile);
        host.tap("tvDOBSignUp");
        // button1 is the dialog's positive button, which accepts the date the picker already
        // shows.
        host.tap("button1");
        host.select("spnGender", 2);
        host.tap("tvAddress");
        // Saving a location fills the address; the zip code typed next fills city and state, which
        // the first test checks.
        host.tap("tvSaveLocation");
        host.type("edtZipCode", "10036");
        host.type("edtPasswordSignUp", "sara1234");
        host.type("edtConfirmPass", "sara1234");
        // Only one of the English and Hindi terms blocks is visible, depending on the language, so
        // the checkbox in the visible one is ticked.
        host.tap(signUp.clTermsConditionEn.getVisibility() == View.VISIBLE ? "cbTermsCondition" : "cbTermsConditionHindi");
        return signUp;
    }

    private void addMember() {
        // tvAddMember opens the member form; once a member is added, it shows that member's name.
        host.tap("tvAddMember");
        host.type("edtMemberName", "Max Stone");
        host.tap("tvDOB");
        host.tap("button1");
        host.select("spnGender", 1);
        host.select("spnRelations", 2);
        host.tap("btnAddMember");
    }

    private void signUp(SignUpActivity signUp) {
        host.tap("btnSignUp");
        // The OTP comes from the activity's apiOTP field, which holds what the server sent, so the
        // test needs no message to read it.
        host.type("pvOtp", signUp.apiOTP);
        host.tap("btnVerify");
    }

    private List<CommonResponse> members() throws IOException {
        // Reads the members saved on the server with the token stored at sign-up, so it is only
        // valid after signUp has succeeded.
        return ServicesConnection.getInstance().createService().memberList(pref("token"), "").execute().body().getMemberList();
    }

    @Test
    public void signUpRegistersTheUserWithFamilyGroupAndInsuranceAndOpensThePlanStep() throws IOException {
        SignUpActivity signUp = fillIn("sara@example.com", "5550166");
        // City and state were filled from the zip code that fillIn typed, not typed by the test.
        assertEquals("New York", text(signUp.edtCity));
        assertEquals("New York", text(signUp.edtState));
        assertTrue(text(signUp.tvAddress).startsWith("1560 Broadway"));
        addMember();
        assertEquals("Max Stone", text(signUp.tvAddMember));
        host.type("etGroupId", "ACME100");
        host.tap("img_front");
        // Taking the front insurance photo through the camera view makes sign-up upload it; the
        // profile later shows an uploads path.
        host.tap("cameraView");
        signUp(signUp);

        assertTrue(host.top() instanceof CardPaymentActivity);
        assertEquals("Acme Corp", text(host.view("tvCompanyName")));
        assertEquals("5550166", pref("user_reg_mobile"));
        assertEquals("sara@example.com", pref("user_email"));
        assertEquals("Sara Stone", pref("full_name"));
        CommonResponse user = profile(pref("token")).getUserProfile();
        // No country code was typed, so "+1" is the value the app or server assigned.
        assertEquals("+1", user.getCountry_code());
        assertEquals("ACME100", user.getGroup_id());
        assertEquals("10036", user.getZipcode());
        assertTrue(user.getAddress().startsWith("1560 Broadway"));
        assertTrue(user.getInsurance_front().contains("/uploads/"));
        assertEquals("Max Stone", members().get(0).getName());
    }

    @Test
    public void aRemovedFamilyMemberIsNotSent() throws IOException {
        SignUpActivity signUp = fillIn("sara@example.com", "5550166");
        addMember();
        // Tapping the filled member row again removes the member, and the label goes back to its
        // add text.
        host.tap("tvAddMember");
        assertEquals(signUp.getString(R.string.add_family_member), text(signUp.tvAddMember));
        signUp(signUp);

        assertTrue(host.top() instanceof CardPaymentActivity);
        assertTrue(members().isEmpty());
    }

    @Test
    public void signUpStopsAtATakenEmailOrAnUnknownGroup() {
        SignUpActivity signUp = fillIn("pat@example.com", "5550166");
        host.tap("btnSignUp");
        assertEquals("Email Id already exists.", snackbar(host));
        // An empty apiOTP shows that the refused sign-up never got as far as asking for an OTP.
        assertEquals("", signUp.apiOTP);

        host.type("edtMailSignUp", "sara@example.com");
        // Once the email is accepted, the next check to fail is the group id.
        host.type("etGroupId", "NOPE1");
        host.tap("btnSignUp");
        assertEquals(signUp.getString(R.string.please_enter_valid_group_id), snackbar(host));
        assertEquals("", signUp.apiOTP);
    }

    @Test
    public void anUnknownZipOrNoAddressStopsSignUp() {
        SignUpActivity signUp = host.launch(SignUpActivity.class, null);
        host.type("edtZipCode", "99999");
        // An unknown zip code is refused as soon as it is typed, and the city stays empty.
        assertEquals(signUp.getString(R.string.plz_enter_zip_valid_code), snackbar(host));
        assertEquals("", text(signUp.edtCity));

        host.type("edtFullName", "Sara");
        host.type("edtLastName", "Stone");
        host.type("edtMailSignUp", "sara@example.com");
        host.type("edtPhoneNumber", "5550166");
        host.tap("tvDOBSignUp");
        host.tap("button1");
        host.select("spnGender", 1);
        // Every other field is filled, so the missing address is the only reason left for the
        // refusal.
        host.tap("btnSignUp");
        assertEquals(signUp.getString(R.string.please_select_address), snackbar(host));
    }

    /** The date spinners of the date dialog showing. */
    static DatePicker datePicker() {
        // Assumes the latest dialog is an AlertDialog whose content view is the DatePicker; any
        // other dialog makes the casts throw.
        return (DatePicker) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
    }

    @Test
    public void theBirthDatePickerOpensAgainOnTheChosenDate() {
        host.launch(SignUpActivity.class, null);
        host.tap("tvDOBSignUp");
        // DatePicker months start at zero, so 4 here means the fifth month.
        datePicker().updateDate(1980, 4, 17);
        host.tap("button1");
        host.tap("tvDOBSignUp");
        assertEquals(1980, datePicker().getYear());
    }

    @Test
    public void theTermsLinkOpensTheUsTerms() {
        SignUpActivity signUp = host.launch(SignUpActivity.class, null);
        // As in fillIn, the link in the visible terms block is tapped.
        host.tap(signUp.clTermsConditionEn.getVisibility() == View.VISIBLE ? "tvTermsCondition" : "tvTermsConditionHindi");

        assertTrue(host.top() instanceof WebViewAct);
        assertEquals(ParamEnum.TERMS_AND_CONDITION_US.theValue(), host.top().getIntent().getStringExtra(ParamEnum.WEB_URL.theValue()));
    }
}
