/*
 * Tests the My Health screen, opened from the drawer, by adding data while it is shown and
 * checking what appears when the user comes back from the records screen. A past history entry is
 * added through a server command, and a pharmacy record through the toolbar icon, the records
 * screen and a date picker. The tests check the past history row, the section header, the folding
 * of sections, and that deleting the last record brings the empty state back. Visibility is
 * checked through the fragment's own view fields, found in mainFrame.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * My Health (the drawer's myHealth item): the past history a doctor wrote and the user's record
 * sections, reloaded each time the user comes back from the records screen.
 */
public class MyHealthFragTest extends AppTest {

    @Test
    public void showsThePastHistoryAndTheRecordSectionsThatFoldOpenAndShut() {
        MainActivity main = logIn();
        host.drawer("myHealth");
        // The fragment is taken from mainFrame once, and the same instance is checked after
        // returning from the records screen.
        MyHealthFrag health = (MyHealthFrag) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        // With no history and no records, the screen shows the empty message and its animation.
        assertEquals(View.VISIBLE, health.tvNoData.getVisibility());
        assertEquals(View.VISIBLE, health.lottieAnimationView.getVisibility());

        // The history entry is added on the server while the screen is open; it appears only after
        // the records screen is left.
        server.command("add-history pat@example.com 1 Mild asthma, inhaler as needed");
        addPharmacyRecord();
        host.back();

        assertEquals(View.GONE, health.tvNoData.getVisibility());
        assertEquals(View.GONE, health.lottieAnimationView.getVisibility());
        assertEquals("Maria Lopez", text("tvDrName"));
        assertEquals("Mild asthma, inhaler as needed", text("tvAboutDr"));
        // A section's header shows the day its latest record was kept.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text("tvDatePharmacy"));
        // The pharmacy header shows the name of the record just added.
        assertEquals("Pharmacy Name : CVS Pharmacy", text("tvMedicalHistoryName"));
        // The hospital section has no records, so its header is hidden.
        assertEquals(View.GONE, health.clHospitalRecordHeader.getVisibility());

        host.tap("clPharmacy");
        // The first tap on the pharmacy header folds its list; a second tap opens it again.
        assertEquals(View.GONE, health.rvPharmacyRecords.getVisibility());
        host.tap("clPharmacy");
        assertEquals(View.VISIBLE, health.rvPharmacyRecords.getVisibility());
        host.tap("clPastMedicalHistoryHeader");
        // The past history header folds its section in the same way.
        assertEquals(View.GONE, health.clPastMedicalHistory.getVisibility());
    }

    @Test
    public void aSectionWhoseLastRecordIsDeletedShowsNoneOfItsRows() {
        MainActivity main = logIn();
        host.drawer("myHealth");
        addPharmacyRecord();
        host.back();
        assertEquals("Pharmacy Name : CVS Pharmacy", text("tvMedicalHistoryName"));

        host.tap("ivHealthHistory");
        host.tap("ivDeleteMedicalRecords");
        // tvYes confirms the delete dialog, which removes the only pharmacy record.
        host.tap("tvYes");
        host.back();

        MyHealthFrag health = (MyHealthFrag) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertEquals(View.VISIBLE, health.tvNoData.getVisibility());
        // Checking the whole screen's text shows that no old pharmacy row was left behind.
        assertFalse(host.screen().contains("CVS Pharmacy"));
    }

    /** Adds a pharmacy record through the toolbar's health icon, as a user does. */
    private void addPharmacyRecord() {
        host.tap("ivHealthHistory");
        host.tap("ivAddPharmacy");
        host.type("edtRecordName", "CVS Pharmacy");
        host.type("edtRecordType", "Dr. Ray Park");
        host.tap("tvRecordsDate");
        ((DatePicker) host.view("datePicker")).updateDate(2024, 4, 9);
        host.tap("button1");
        host.tap("btnAddRecord");
    }

    private String text(String idName) {
        // Works only for TextViews; any other view throws ClassCastException.
        return ((TextView) host.view(idName)).getText().toString();
    }
}
