/*
 * Each test logs in, opens a set of records, and drives the record dialogs through the UI. It then
 * checks the saved rows by their label texts and the photo and record lists by their adapter
 * counts. pickDate and attachPhoto wrap the date dialog and the photo picker, and count and text
 * read the lists and fields by id name. The cases cover every record type's add dialog, editing,
 * deleting after confirmation, records kept apart per family member, a refused incomplete record,
 * and a save that fails.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;

import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.AppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Medical records through MedicalHistoryActivity, opened from My Health's toolbar icon (the user's
 * own) or from a family member's page, with photos from the camera and gallery apps, on the native
 * graphics of the device stand-in (the dialogs draw the photos they hold).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicalHistoryActivityTest extends AppTest {

    @Test
    public void addsAHospitalRecordWithThePhotosLeftInTheDialog() {
        openOwnRecords();
        host.tap("ivAddHospitalRecord");
        host.type("edtHospitalName", "Mercy General");
        host.type("edtProviderName", "Dr. Ruth Lee");
        host.type("tvProviderSpeciality", "Cardiology");
        pickDate("tvDateService", 2024, 3, 5);
        attachPhoto("cameraView");
        attachPhoto("galleryView");
        // Two photos are in the dialog; deleting the second leaves one, and the saved row must
        // show only that one.
        assertEquals(2, count("rvHospitalRecord"));
        // The index picks the second matching delete icon, that of the second photo.
        host.tap("ivDeleteRecord", 1);
        assertEquals(1, count("rvHospitalRecord"));
        host.tap("btnAddRecord");

        assertEquals("Hospital Name : Mercy General", text("tvMedicalHistoryName"));
        assertEquals("Provider Speciality : Cardiology", text("tvProviderTypeMedical"));
        assertEquals("Provider Name : Dr. Ruth Lee", text("tvProvideNameMedical"));
        // Month 3 goes to the picker as 2, since it counts from zero, and comes back formatted as
        // 03/05/2024.
        assertEquals("Date of Service : 03/05/2024", text("tvDateOfServiceMedical"));
        // The row shows the photos the server now holds for it.
        assertEquals(1, count("rvMedicalHospitalRecord"));
    }

    @Test
    public void editsALabRecordWithItsPhotoFilledIn() {
        openOwnRecords();
        host.tap("ivAddLabRecord");
        host.type("edtRecordName", "Quest Diagnostics");
        host.type("edtRecordType", "Dr. Amy Chen");
        pickDate("tvRecordsDate", 2024, 1, 20);
        attachPhoto("galleryView");
        host.tap("btnAddRecord");

        // Editing reopens the dialog filled from the saved record, its photo listed too.
        host.tap("ivEditHospitalRecord");
        assertEquals("Quest Diagnostics", text("edtRecordName"));
        assertEquals("Dr. Amy Chen", text("edtRecordType"));
        assertEquals("01/20/2024", text("tvRecordsDate"));
        assertEquals(1, count("rvSpecialistRecord"));
        host.type("edtRecordName", "LabCorp");
        host.tap("btnAddRecord");

        assertEquals("Lab Name : LabCorp", text("tvMedicalHistoryName"));
        // For lab records the second field is labelled as a prescription name.
        assertEquals("Prescription Name : Dr. Amy Chen", text("tvProviderTypeMedical"));
        assertEquals(1, count("rvMedicalHospitalRecord"));
    }

    @Test
    public void deletesATherapyRecordOnceConfirmed() {
        openOwnRecords();
        host.tap("ivAddTherapist");
        host.type("edtRecordName", "Back rehab");
        pickDate("tvRecordDate", 2024, 2, 1);
        host.tap("btnAddRecord");

        host.tap("ivDeleteMedicalRecords");
        // No keeps the record; only Yes deletes it.
        host.tap("tvNo");
        assertEquals("Therapist Name : Back rehab", text("tvMedicalHistoryName"));
        host.tap("ivDeleteMedicalRecords");
        host.tap("tvYes");
        assertEquals(0, count("rvTherapistRecords"));
    }

    @Test
    public void aFamilyMembersRecordsAreKeptApartFromTheUsers() {
        MainActivity main = logIn();
        // Opened without animation so that the user name in the drawer can be tapped at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        host.tap("tvUserName");
        host.tap("tvFamily");
        host.tap("clFamilyMember");
        host.tap("btnMedicalRecords");
        host.tap("ivAddOther");
        host.type("edtRecordName", "Peanut allergy");
        pickDate("tvRecordDate", 2023, 7, 14);
        host.tap("btnAddRecord");
        assertEquals("Description : Peanut allergy", text("tvMedicalHistoryName"));
        assertEquals("Date of Service : 07/14/2023", text("tvDateOfServiceMedical"));

        // Two backs return to the main screen, and the user's own records must not include the
        // family member's.
        host.back();
        host.back();
        host.drawer("myHealth");
        host.tap("ivHealthHistory");
        assertEquals(0, count("rvOtherRecords"));
    }

    @Test
    public void aRecordWithoutItsNameIsRefusedAndTheDialogKeepsWhatWasTyped() {
        openOwnRecords();
        host.tap("ivAddSpecialistRcd");
        host.type("edtRecordType", "Pediatric");
        pickDate("tvRecordsDate", 2024, 4, 2);
        host.tap("btnAddRecord");

        // With the name missing a toast refuses the record, and the dialog stays open with what
        // was typed.
        assertEquals("Please fill in the name and the date.", ShadowToast.getTextOfLatestToast());
        assertEquals("Pediatric", text("edtRecordType"));
        host.tap("ivCloseRecords");
        assertEquals(0, count("rvSpecialityRecords"));
    }

    @Test
    public void photosOfAClosedDialogAreNotSentWithTheNextRecord() {
        openOwnRecords();
        host.tap("ivAddHospitalRecord");
        attachPhoto("cameraView");
        // Closing the dialog must discard the photos it holds.
        host.tap("ivCloseRecords");

        host.tap("ivAddPharmacy");
        // The next dialog's photo list starts empty.
        assertEquals(0, count("rvSpecialistRecord"));
        host.type("edtRecordName", "CVS Pharmacy");
        host.type("edtRecordType", "Dr. Ray Park");
        pickDate("tvRecordsDate", 2024, 5, 9);
        host.tap("btnAddRecord");

        assertEquals("Pharmacy Name : CVS Pharmacy", text("tvMedicalHistoryName"));
        assertEquals(0, count("rvMedicalHospitalRecord"));
    }

    @Test
    public void aSaveThatCannotReachTheServerSaysSoAndKeepsTheDialog() throws Exception {
        openOwnRecords();
        host.tap("ivAddLabRecord");
        host.type("edtRecordName", "Quest Diagnostics");
        pickDate("tvRecordsDate", 2024, 1, 20);
        cutServerOff();
        host.tap("btnAddRecord");

        // The failure is reported by a toast, and the dialog stays open with its name still filled
        // in.
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals("Quest Diagnostics", text("edtRecordName"));
    }

    private void openOwnRecords() {
        logIn();
        host.drawer("myHealth");
        host.tap("ivHealthHistory");
    }

    /** Taps a date field and sets the date picker it opens (month from 1). */
    private void pickDate(String field, int year, int month, int day) {
        host.tap(field);
        ((DatePicker) host.view("datePicker")).updateDate(year, month - 1, day);
        host.tap("button1");
    }

    /** Attaches a photo from the camera or gallery app (cameraView or galleryView) through the crop screen. */
    private void attachPhoto(String from) {
        host.tap("ivCameraRecords");
        host.tap(from);
    }

    private int count(String listIdName) {
        // Counts the adapter's items rather than the laid-out children, so rows off screen count
        // too.
        return ((RecyclerView) host.view(listIdName)).getAdapter().getItemCount();
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
