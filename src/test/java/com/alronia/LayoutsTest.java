package com.alronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Each layout the code uses, with the ids it looks up there and the class it casts each to. */
    private static final String[] LAYOUTS = {
            "activity_main: drawerLayout DrawerLayout, toolbar Toolbar, tvTitle TextView, ivShare ImageView, tvMsgCount TextView, tvBadgeCountOne TextView, ivEditIcon ImageView, ivChat ImageView, ivSetting ImageView, ivFilter ImageView, ivHealthHistory ImageView, ivSmallLogo ImageView, rl_notification RelativeLayout, mainFrame FrameLayout, navigationView NavigationView",
            "nav_header_main: tvUserName TextView, ivUserPic ImageView",
            "layout_badge_count: tvBadgeCount TextView",
            "activity_login: edtEmailLogin EditText, edtPasswordLogin TextInputEditText, btnLogin View, tvSignUp View, tvForgetPassword View, ivFB View, ivGoogle View",
            "dialog_forgot_password: ivCloseDialog ImageView, btnSubmitPasss Button, edtMailSignUp EditText",
            "dialog_otp: ivCloseOtp ImageView, btnVerify Button, tvResend TextView, pvOtp Pinview",
            "activity_sign_up: img_front ImageView, img_back ImageView, img_front_close ImageView, img_back_close ImageView, edtFullName EditText, edtLastName EditText, edtMailSignUp EditText, edtPhoneNumber EditText, tvDOBSignUp TextView, tvGender TextView, tvAddress TextView, edtAddress EditText, edtPasswordSignUp TextInputEditText, edtConfirmPass TextInputEditText, tvAddMember TextView, spnGender Spinner, btnSignUp Button, toolbar Toolbar, tvTitle TextView, cbTermsCondition CheckBox, cbTermsConditionHindi CheckBox, clTermsConditionEn ConstraintLayout, clTermsConditionHi ConstraintLayout, rl_notification RelativeLayout, countryCodePicker CountryCodePicker, clSignUP ConstraintLayout, edtMemberId EditText, edtBrokerRefId EditText, edtAgentRefId EditText, edtState EditText, edtCity EditText, edtZipCode EditText, etGroupId EditText, imageView11 ImageView, tvTermsCondition View, tvTermsConditionHindi View",
            "bottomsheet_imagepicker: cameraView View, galleryView View, cancelView View",
            "dailog_add_member: ivClose ImageView, btnAddMember Button, tvDOB TextView, tvGender TextView, tvRelationship TextView, spnGender Spinner, spnRelations Spinner, edtMemberName EditText",
            "dialog_muliple_selection: txt_title SourceSansProBoldTextView, txt_cancel TextView, txt_ok TextView, recycler_view RecyclerView",
            "dialog_alert: tvTitleDialog TextView, tvMsgDialog TextView, tvYes TextView, tvNo TextView",
            "dialog_waiting: tvTitleDialog TextView, tvMsgDialog TextView, tvClose TextView",
            "dialog_emergency: tvGotIt TextView",
            "activity_edit_my_profile: toolbar Toolbar, tvTitle TextView, tvGenderEdit TextView, tvDOB TextView, tvSelectedAddress TextView, edtNameProfile EditText, edtNumberProfile EditText, edtEmailIDProfile EditText, edtHomeAddress EditText, tvOfficeAddressEdit EditText, tvOtherAddress EditText, ivMyProfileEdit ImageView, spGender Spinner, clMyProfile ConstraintLayout, countryCodePicker CountryCodePicker, svEditProfile ScrollView, img_front ImageView, img_back ImageView, img_front_close ImageView, img_back_close ImageView, constraintLayoutConcierge ConstraintLayout, txtDoctorName TextView, txtSpecialty TextView, txtFee TextView, btnCancelConceige Button, edtLastName EditText, tvState EditText, csPlanInfo ConstraintLayout, csGroupId ConstraintLayout, llCompanyInfo LinearLayout, tvCompanyName TextView, tvPlan TextView, tvPrice TextView, tvDescription TextView, etGroupId EditText, btnSaveProfile View, ivPickImage View",
            "fragment_personal: tvNameProfile TextView, tvNumberProfile TextView, tvEmailProfile TextView, tvDOBProfile TextView, tvGenderProfile TextView, tvHomeAddress TextView, tvOfficeAddress TextView, tvMyProfileUserName TextView, tvOtherAddress TextView, ivMyProfile ImageView, countryCodePicker CountryCodePicker, img_back ImageView, img_front ImageView, constraintLayoutConcierge ConstraintLayout, txtDoctorName TextView, txtSpecialty TextView, txtFee TextView, tvLastName TextView, csPlanInfo ConstraintLayout, llCompanyInfo LinearLayout, tvCompanyName TextView, tvPlan TextView, tvPrice TextView, tvDescription TextView, tvCity TextView, tvState TextView",
            "fragment_refer_member_id: tvMemberId TextView, tvInvite View",
            "layout_family_items: clFamilyMember ConstraintLayout, tvFamilyName TextView, tvRelationName TextView",
            "layout_contact_us: tvContactNumber TextView, tvPlaceName TextView, ivContactUs ImageView, tvContactType TextView, tvContact TextView, llContact LinearLayout",
            "layout_custom_spinner: spinner_text TextView",
            "fragment_home: btnConciergeDoctor Button, tvHomeVisit View, tvOnCall View, homeMap SupportMapFragment",
            "fragment_home_visit: rvHomeVisit RecyclerView, tvNoData TextView, tvSearchHomeVisit EditText, lottieAnimationView LottieAnimationView, swipRefefreshLayout SwipeRefreshLayout, clSearchHomeVisit View, ivBook View",
            "fragment_on_call: rvOnCall RecyclerView, tvNoData TextView, lottieAnimationView LottieAnimationView, tvSearchHomeVisit EditText, swipeRefershLayout SwipeRefreshLayout, clOnCallSearch View, ivBookOnCall View",
            "dialog_search: ivClose ImageView, btnSearch Button, spnHomeSearch Spinner, tvDoctorType TextView",
            "dialog_language: tvHeader TextView, ivCloseSplash ImageView, rgLanguage RadioGroup, rbEnglish RadioButton, rbHindi RadioButton, rbOffice RadioButton, rbOthers RadioButton",
            "layout_home_visit_items: tvBookNow TextView, clCall ConstraintLayout, clUnavailable ConstraintLayout, tvTimeUpcoming TextView, tvDrName TextView, tvSpeciality TextView, tvClinicName TextView, tvDrRating TextView, tvDrExp TextView, ivHomeVisit ImageView, tvConcigeTag TextView, rbBookNow RatingBar, tvMobile TextView, tvSchedule View",
            "fragment_your_doctor: ivMyProfile CircleImageView, rbBookNow RatingBar, tvClinicName TextView, txtSpecialityName TextView, txtQualifications TextView, txtExperience TextView, txtName TextView, btn_book_a_call Button",
            "fragment_concierge: tvCurrentBooking TextView, tvYourDoctor TextView, frameConcierge FrameLayout",
            "activity_dr_concierge: toolbar Toolbar, tvTitle TextView, ivMyProfile CircleImageView, txtName TextView, rbBookNow RatingBar, txtSpecialityName TextView, txtQualifications TextView, txtExperience TextView, btn_send_request Button, tvClinicName TextView, tvAddress TextView, tvMobileNumber TextView",
            "activity_dr_details: ETA TextView, ETATime TextView, toolbar Toolbar, tvTitle TextView, tvDrNameDetails TextView, tvClinicName TextView, tvQualification TextView, tvDrSpeciality TextView, tvAddressType TextView, tvExperience TextView, tvDrAddress TextView, tvDrFee TextView, ratingBarDrDetails RatingBar, ivDrDetails ImageView, ivFilter ImageView, ivChat ImageView, tvMsgCount TextView, ivSmallLogo ImageView, tvTrackDoctor TextView, clAddressType ConstraintLayout, clTrackDr ConstraintLayout",
            "activity_book_now: toolbar Toolbar, tvSelectMember TextView, tvSelectDate TextView, tvTime TextView, clBook ConstraintLayout, ivSmallLogo ImageView, svBookNow ScrollView, tvDrNameDetails TextView, tvDrSpeciality TextView, tvExperience TextView, tvClinicName TextView, tvFee TextView, tvQualificationDr TextView, ivDrDetails ImageView, ivRemoveMember ImageView, edtAddressBookNow TextView, tvSelectAddress TextView, rgBookNow RadioGroup, rbHome RadioButton, rbOffice RadioButton, rbOther RadioButton, edtPromoCode EditText, rbBookNow RatingBar, tvBookNow TextView, tvPromoCode TextView, tvRemovePromo TextView, constraintLayout ConstraintLayout, ivFilter ImageView, tvTitle TextView, ivChat ImageView, tvMsgCount TextView, clVideoCall ConstraintLayout, tvETA TextView, tvDiscount TextView, spnSelectMember Spinner, clDateAndTime ConstraintLayout, clAddressType ConstraintLayout, clPromoCode ConstraintLayout, chk_prefered AppCompatCheckBox, rl_notification RelativeLayout, conReason ConstraintLayout, edtReasonForBook EditText, edtReasonCallReason EditText, ivEditAddress ImageView, tvETATime TextView, tvApplyCode View",
            "activity_address_picker: toolbar Toolbar, tvTitle TextView, edtEnterAddress AutoCompleteTextView, ivCurrentLocation View, tvSaveLocation View, addressMap SupportMapFragment",
            "activity_my_booking: tvUpcoming TextView, tvPast TextView, tvPending TextView, frameMyPayment FrameLayout",
            "fragment_current_booking: recyclerView RecyclerView, swipeRefershLayout SwipeRefreshLayout, txtEmty TextView, imgEmty ImageView",
            "layout_current_booking_item: tvDrName TextView, tvVisitType TextView, tvDate TextView, tvTime TextView, ivDrPic CircleImageView, tvReason TextView",
            "dialog_reasons: ivCloseDialog ImageView, tvReasonForVisit TextView, tvReasonHeader TextView",
            "fragment_upcoming: rvUpcoming RecyclerView, tvNoData TextView, lottieAnimationView LottieAnimationView, swipeRefershLayout SwipeRefreshLayout",
            "fragment_pending: rvPending RecyclerView, tvNoData TextView, lottieAnimationView LottieAnimationView, swipeRefershLayout SwipeRefreshLayout",
            "fragment_past: rvPast RecyclerView, tvNoData TextView, lottieAnimationView LottieAnimationView, swipeRefershLayout SwipeRefreshLayout",
            "dialog_rate_doctor: btnRateDoctor Button, ivClose ImageView, rgStatus RadioGroup, rbYes RadioButton, rbNo RadioButton, edtComments EditText, rbRateDr RatingBar",
            "activity_payment: tvTypePayment TextView, tvMemberName TextView, tvDrSpeciality TextView, ivDrDetails ImageView, tvDrFee TextView, tvDrNameDetails TextView, tvDateAndTime TextView, tvMessage TextView, tvReason TextView, tvTitle TextView, toolbar Toolbar, tvProceedPayment View",
            "activity_card_payment: toolbar Toolbar, tvTitle TextView, edtCardHolderName EditText, edtCardNumber EditText, edtExpiry EditText, edtCVV EditText, tvProceedPayment TextView, tvCardLabel TextView, llPlanDetail LinearLayout, rvPlan RecyclerView, llCompanyDetail LinearLayout, tvCompanyName TextView",
            "layout_card_list_item: img_com_logo ImageView, img_default_card ImageView, txt_expiry_date TextView, txt_card_holder_name TextView, txt_card_number TextView, rel_delete RelativeLayout, rel_card RelativeLayout",
            "activity_my_health: rvLabRecords RecyclerView, tvNoData TextView, rvSpecialistRecord RecyclerView, rvPharmacyRecords RecyclerView, rvTherapistRecords RecyclerView, rvHospitalRecord RecyclerView, rvOtherRecords RecyclerView, clPastMedicalHistory ConstraintLayout, clLabRecordHeader ConstraintLayout, clPastMedicalHistoryHeader ConstraintLayout, ivdropDown ImageView, tvDateHospital TextView, tvDateLabRecord TextView, tvDateOther TextView, tvDatePharmacy TextView, tvDatePhysical TextView, tvDateSpecialist TextView, clHospitalRecordHeader ConstraintLayout, ivDropDownOther ImageView, ivdropDownHospital ImageView, ivdropDownLabRecord ImageView, ivdropDownSpecialist ImageView, ivPharmacyDropDown ImageView, ivTherapistDropDown ImageView, clPhysical ConstraintLayout, clSpecialityRecords ConstraintLayout, clPharmacy ConstraintLayout, clOther ConstraintLayout, tvDrName TextView, tvAboutDr TextView, tvTime TextView, rvMyHealth RecyclerView, lottieAnimationView LottieAnimationView",
            "activity_medical_history: ivDropDownOther ImageView, toolbar Toolbar, tvTitle TextView, ivMedicalHistoryRecord ImageView, rvHospitalRecords RecyclerView, ivSpecialityDropDown ImageView, rvSpecialityRecords RecyclerView, ivPharmacyDropDown ImageView, rvPharmacyRecords RecyclerView, ivLabRecordDropDown ImageView, rvLabRecords RecyclerView, ivTherapistDropDown ImageView, rvTherapistRecords RecyclerView, rvOtherRecords RecyclerView, ivAddHospitalRecord View, ivAddSpecialistRcd View, ivAddPharmacy View, ivAddLabRecord View, ivAddTherapist View, ivAddOther View",
            "dialog_records: rvHospitalRecord RecyclerView, ivCloseRecords ImageView, ivCameraRecords ImageView, btnAddRecord Button, edtHospitalName EditText, edtProviderName EditText, tvDateService TextView, tvProviderSpeciality EditText, spnDrType Spinner",
            "dialog_specialist_record: rvSpecialistRecord RecyclerView, tvTitleRecord TextView, tvMsgRecords TextView, edtRecordName EditText, edtRecordType EditText, tvRecordsDate TextView, ivCloseRecords ImageView, ivCameraRecords ImageView, btnAddRecord Button",
            "dialog_physical_therepist_record: rvTherepistOrOther RecyclerView, tvTitleRecord TextView, tvMsgRecords TextView, edtRecordName EditText, tvRecordDate TextView, ivCloseRecords ImageView, ivCameraRecords ImageView, btnAddRecord Button",
            "layout_medical_records_items: rvMedicalHospitalRecord RecyclerView, tvMedicalHistoryName TextView, tvProviderTypeMedical TextView, tvProvideNameMedical TextView, tvDateOfServiceMedical TextView, ivDeleteMedicalRecords ImageView, ivEditHospitalRecord ImageView",
            "layout_hospital_record_dialog_items: ivHospitalRecordsDialog CircleImageView, ivDeleteRecord View",
            "fragment_notification: rvNotifications RecyclerView, tvNoData TextView, tvLetYouKnow TextView",
            "activity_live_chat: toolbar Toolbar, tvTitle TextView, tvNoChat TextView, edtTyping EditText, rvLiveChat RecyclerView, ivSendChat View",
            "layout_right_chat: tvTime TextView, tvMsg TextView",
            "layout_left_chat: tvTime TextView, tvMsg TextView",
    };

    /** Where the simple class names above are looked for, first match first. */
    private static final String[] PACKAGES = {"com.alronia.utility.", "com.alronia.views.", "com.goodiebag.pinview.",
            "com.google.android.gms.maps.", "androidx.appcompat.widget.", "android.widget.", "android.view.",
            "androidx.constraintlayout.widget.", "androidx.recyclerview.widget.", "androidx.swiperefreshlayout.widget.",
            "androidx.drawerlayout.widget.", "com.google.android.material.navigation.",
            "com.google.android.material.textfield.", "com.hbb20.", "com.airbnb.lottie."};

    @Test
    public void eachLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        List<String> failures = new ArrayList<>();
        for (String row : LAYOUTS) {
            String layout = row.substring(0, row.indexOf(':'));
            try {
                AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                int layoutId = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
                activity.setContentView(layoutId);
                for (String entry : row.substring(row.indexOf(':') + 1).split(",")) {
                    String[] idAndClass = entry.trim().split(" ");
                    int id = activity.getResources().getIdentifier(idAndClass[0], "id", activity.getPackageName());
                    Object found = idAndClass[1].equals("SupportMapFragment")
                            ? activity.getSupportFragmentManager().findFragmentById(id) : activity.findViewById(id);
                    if (found == null || !viewClass(idAndClass[1]).isInstance(found)) {
                        failures.add(layout + ": " + entry.trim() + " is " + found);
                    }
                }
            } catch (Throwable e) {
                failures.add(layout + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void drawerMenuHasTheItemsMainActivitySwitchesOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        assertNotNull(navigationView.getHeaderView(0).findViewById(R.id.tvUserName));
        Menu menu = navigationView.getMenu();
        for (int id : new int[]{R.id.home, R.id.myBooking, R.id.payment, R.id.liveChat, R.id.shareDoctor,
                R.id.myHealth, R.id.logout}) {
            assertNotNull(menu.findItem(id));
        }
        // setNavigationDrawer puts the notification count on the item at index 4.
        menu.getItem(4).setActionView(R.layout.layout_badge_count);
        assertNotNull(menu.getItem(4).getActionView().findViewById(R.id.tvBadgeCount));
        // The numbers in the @OnClick lists of EditMyProfileActivity and BookNowActivity.
        int[][] pins = {{2131297099, R.id.tvGenderEdit}, {2131296418, R.id.btnSaveProfile}, {2131297061, R.id.tvDOB},
                {2131296726, R.id.ivPickImage}, {2131297186, R.id.tvSelectedAddress},
                {2131297142, R.id.tvOfficeAddressEdit}, {2131297144, R.id.tvOtherAddress}, {2131296672, R.id.img_front},
                {2131296665, R.id.img_back}, {2131296412, R.id.btnCancelConceige}, {2131296730, R.id.ivSmallLogo},
                {2131296850, R.id.rbHome}};
        for (int[] pin : pins) {
            assertEquals(pin[0], pin[1]);
        }
        assertNotNull(LottieCompositionFactory.fromAssetSync(activity, "empty_box.json").getValue());
    }

    private static Class<?> viewClass(String simpleName) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(prefix + simpleName);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(simpleName);
    }
}
