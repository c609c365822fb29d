package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.FamilyHealthActivity;
import com.alronia.activity.LoginActivity;
import com.alronia.sharedpreference.SharedPreferenceWriter;

import org.junit.Test;

public class MyProfileFragTest extends AppTest {

    /**
     * Reads the first shown view with this id name; host.view throws IllegalStateException when
     * none is shown, so a missing field fails at the lookup and not as a null later.
     */
    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    @Test
    public void drawerHeaderOpensTheProfileWithPlanCompanyAndConciergeDoctor() {
        // Done before login, so the profile loaded after login already carries this doctor; the 3
        // given here is the value later expected under concege_doctor_id.
        server.command("accept-concierge lee@example.com 3");
        host.launch(LoginActivity.class, null);
        host.type("edtEmailLogin", "lee@example.com");
        host.type("edtPasswordLogin", "patient2");
        host.tap("btnLogin");
        host.tap("tvNo");

        // host.menu taps the toolbar's navigation icon to open the drawer; the profile opens from
        // the picture in the drawer's header.
        host.menu();
        host.tap("ivUserPic");

        assertEquals("Lee", text("tvNameProfile"));
        assertEquals("Sample", text("tvLastName"));
        // Code 1 is shown as the US, not as the first country of code 1 (American Samoa).
        assertTrue(text("textView_selectedCountry").contains("US"));
        assertEquals("Premium", text("tvPlan"));
        assertEquals("$ 29.99", text("tvPrice"));
        assertEquals("Acme Corp", text("tvCompanyName"));
        assertEquals("Aisha Khan", text("txtDoctorName"));
        assertEquals("$ 180", text("txtFee"));
        assertEquals("3", SharedPreferenceWriter.getInstance(host.top()).getString("concege_doctor_id"));
    }

    @Test
    public void familyMemberIsAddedOpenedWithRecordsAndEdited() {
        logIn();
        host.menu();
        host.tap("ivUserPic");
        host.tap("tvFamily");
        assertEquals("Sam Example", ((TextView) host.view("tvFamilyName", 0)).getText().toString());

        host.tap("btnAddFamilyMember");
        host.type("edtMemberName", "Ann Example");
        // button1 has no app id, so host.id falls back to the platform's android.R.id.button1, the
        // positive button of the dialog the date field opens.
        host.tap("tvDOB");
        host.tap("button1");
        host.select("spnGender", 2);
        host.select("spnRelations", 1);
        host.tap("btnAddMember");
        // The new member is the second row (index 1), after the member already listed at index 0.
        assertEquals("Ann Example", ((TextView) host.view("tvFamilyName", 1)).getText().toString());

        host.tap("clFamilyMember", 1);
        assertTrue(host.top() instanceof FamilyHealthActivity);
        assertEquals("Ann Example", text("tvMemberName"));
        assertEquals("Spouse", text("tvRelationship"));
        // A record kept for her shows in her health page.
        host.tap("btnMedicalRecords");
        host.tap("ivAddOther");
        host.type("edtRecordName", "Flu shot");
        host.tap("tvRecordDate");
        host.tap("button1");
        host.tap("btnAddRecord");
        // Back leaves the records screen, so the health page shows the record just added.
        host.back();
        assertTrue(text("tvMedicalHistoryName").contains("Flu shot"));

        host.tap("ivEditMember");
        host.type("edtMemberName", "Anne Example");
        host.tap("btnAddMember");
        assertEquals("Anne Example", text("tvMemberName"));
        // Back to the family list: the row shows the new name too, not only the member's page.
        host.back();
        assertEquals("Anne Example", ((TextView) host.view("tvFamilyName", 1)).getText().toString());
    }
}
