/*
 * Checks the profile editor reached from the patient's profile screen: a full save with picture
 * uploads, the birth-date picker reopening on its value, a phone change gated by a verification
 * code, refusal of a number held by another account, and cancelling the concierge doctor. Results
 * are checked on screen and also on the server, by fetching the profile with the app's own service
 * client and the stored token, so a value that is shown but not saved fails. Code dialogs are
 * counted among the dialogs Robolectric has recorded by the code field they contain.
 */
package com.alronia.activity;

import static com.alronia.activity.SignUpActivityTest.datePicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class EditMyProfileActivityTest extends AppTest {

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    private String getString(int id) {
        // Strings come from the top activity, so they are resolved with the resources of the
        // current configuration.
        return host.top().getString(id);
    }

    /** The patient's profile as the server stand-in now holds it. */
    private CommonResponse profileOnServer() throws IOException {
        String token = SharedPreferenceWriter.getInstance(host.top()).getString("token");
        // Runs synchronously with Retrofit's execute on the test thread; an unsuccessful response
        // has a null body, so the chain throws instead of returning a profile.
        return ServicesConnection.getInstance().createService().userProfile(token, "").execute().body().getUserProfile();
    }

    /** The patient's own profile, opened from the toolbar's edit icon over the profile screen. */
    private void openEditor() {
        logIn();
        host.menu();
        host.tap("ivUserPic");
        host.tap("ivEditIcon");
    }

    private int shownOtpDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The recorded list also keeps dismissed dialogs, so only dialogs still showing and
            // holding the code field are counted.
            if (dialog.isShowing() && dialog.findViewById(R.id.pvOtp) != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void editedProfileIsSavedWithItsPictures() throws IOException {
        openEditor();
        host.type("edtNameProfile", "Patricia");
        host.tap("tvDOB");
        host.tap("button1");
        String dob = text("tvDOB");
        host.select("spGender", 2);
        // Saving the location fills the street address; typing a zip code afterwards fills the
        // city and state, which are checked next.
        host.tap("tvSelectedAddress");
        host.tap("tvSaveLocation");
        host.type("tvOtherAddress", "07102");
        assertEquals("Newark", text("tvOfficeAddressEdit"));
        assertEquals("New Jersey", text("tvState"));
        // Profile picture from the camera, insurance front from the gallery, insurance back from
        // the camera; all three must end up uploaded.
        host.tap("ivPickImage");
        host.tap("cameraView");
        host.tap("img_front");
        host.tap("galleryView");
        host.tap("img_back");
        host.tap("cameraView");
        host.tap("btnSaveProfile");

        // Saved, the profile screen shows the new values.
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Patricia", text("tvNameProfile"));
        assertEquals("Female", text("tvGenderProfile"));
        assertEquals("Newark", text("tvCity"));
        CommonResponse profile = profileOnServer();
        assertEquals(dob, profile.getDob());
        assertEquals("1560 Broadway, New York, New York 10036", profile.getAddress());
        // String.valueOf of the double gives its shortest decimal form, so the server must hold
        // the latitude as exactly that text.
        assertEquals(String.valueOf(40.7580), profile.getAddress_latitude());
        assertEquals("07102", profile.getZipcode());
        assertEquals("+1", profile.getCountry_code());
        for (String picture : new String[]{profile.getImage(), profile.getInsurance_front(), profile.getInsurance_back()}) {
            // Each picture URL must lie under the server's uploads path; the URL itself is the
            // failure message.
            assertTrue(picture, picture.startsWith(server.url() + "uploads/"));
        }
        // The booking addresses are not overwritten by the city and the zip code.
        assertEquals("", profile.getOffice_address());
        assertEquals("", profile.getOther_address());
    }

    @Test
    public void theBirthDatePickerOpensAgainOnTheChosenDate() {
        openEditor();
        host.tap("tvDOB");
        datePicker().updateDate(1980, 4, 17);
        host.tap("button1");
        host.tap("tvDOB");
        assertEquals(1980, datePicker().getYear());
    }

    @Test
    public void changedPhoneIsVerifiedByCodeThenTheProfileUpdated() throws IOException {
        openEditor();
        host.type("edtNumberProfile", "5550199");
        host.tap("btnSaveProfile");
        assertEquals(1, shownOtpDialogs());

        // The third word of the server's answer to the otp command is the code; the wrong code is
        // 1111 if that code is 0000 and 0000 otherwise, so it never matches.
        String code = server.command("otp 5550199").split(" ")[2];
        host.type("pvOtp", code.equals("0000") ? "1111" : "0000");
        host.tap("btnVerify");
        assertEquals(getString(R.string.verification_code_is_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the number on the server unchanged.
        assertEquals("5550100", profileOnServer().getMobile());

        host.type("pvOtp", code);
        host.tap("btnVerify");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("5550199", text("tvNumberProfile"));
        assertEquals("5550199", profileOnServer().getMobile());
        // The new number is the user's calling name from now on.
        assertEquals("5550199", SharedPreferenceWriter.getInstance(host.top()).getString("user_reg_mobile"));
        // The state begins with the user count; two means the change updated the existing account
        // rather than adding one.
        assertTrue(server.command("state").startsWith("users 2;"));
    }

    @Test
    public void phoneOfAnotherAccountIsRefusedBeforeAnyCode() throws IOException {
        openEditor();
        host.type("edtNumberProfile", "5550101");
        host.tap("btnSaveProfile");

        // The duplicate is refused before any code is sent, so no code dialog appears.
        assertEquals(0, shownOtpDialogs());
        assertEquals("Mobile number already exists.", text("snackbar_text"));
        assertEquals("5550100", profileOnServer().getMobile());
    }

    @Test
    public void conciergeDoctorIsCancelledAfterTheConfirmation() {
        // Accepted before login, so the editor shows the doctor and the cancel button.
        server.command("accept-concierge pat@example.com 1");
        openEditor();
        assertEquals("Maria Lopez", text("txtDoctorName"));
        // Cancelling asks for confirmation first; only Yes sends it, and tvNo then closes the
        // success dialog.
        host.tap("btnCancelConceige");
        host.tap("tvYes");
        assertEquals(getString(R.string.request_cancel_successfully), text("tvMsgDialog"));
        host.tap("tvNo");

        assertTrue(host.top() instanceof MainActivity);
        // Back on the main screen the concierge section is gone, and the server holds no concierge
        // for the patient.
        assertEquals(View.GONE, host.top().findViewById(R.id.constraintLayoutConcierge).getVisibility());
        assertTrue(server.command("state").contains("concierge none"));
    }
}
