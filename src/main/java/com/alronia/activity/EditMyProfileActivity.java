/*
 * Edits a user's profile, or finishes a sign-up started with intent extras, and sends the form to
 * the backend through Retrofit. On start it either fills the form from the extras, or loads the
 * subscription plans and then the stored profile, so plan ids can be turned into names and prices.
 * Saving is a chain of asynchronous calls, each started from the success callback of the one
 * before: geocode the typed address, optionally verify a group id, check a changed email or phone,
 * send and confirm a one-time code, create the user when needed, then update the profile. Fields
 * carry state between these steps. The baseline phone and email decide which checks run, the image
 * paths from the picker and crop results decide whether the update is multipart, and isComeMain
 * picks which way the chain ends.
 */
package com.alronia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.adapter.MuliSelectedSpinnerEditAdapter;
import com.alronia.fragment.PersonalFrag;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.model.OTPModel;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.retrofit.ServicesInterface;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.DataHelper;
import com.alronia.utility.GPSTracker;
import com.alronia.utility.Global;
import com.alronia.utility.ParamEnum;
import com.alronia.utility.TakeImage;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.theartofdev.edmodo.cropper.CropImage;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the date picker callback: showDate passes this instance to the builder, so a
 * confirmed pick comes back through onDateSet.
 */
public class EditMyProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    private String TAG = EditMyProfileActivity.class.getSimpleName();
    /**
     * Set to this instance in onCreate and used as the Context inside anonymous callbacks, for
     * snackbars, dialogs, intents and preference writes.
     */
    public EditMyProfileActivity activity;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.spGender)
    Spinner spGender;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_back_close)
    ImageView img_back_close;
    @BindView(R.id.img_front)
    ImageView img_front;
    @BindView(R.id.img_front_close)
    ImageView img_front_close;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.constraintLayoutConcierge)
    ConstraintLayout constraintLayoutConcierge;
    @BindView(R.id.txtDoctorName)
    TextView txtDoctorName;
    @BindView(R.id.txtSpecialty)
    TextView txtSpecialty;
    @BindView(R.id.txtFee)
    TextView txtFee;
    @BindView(R.id.btnCancelConceige)
    Button btnCancelConceige;
    /**
     * Optional group id, shown only when isComeMain is false. On that path a non-empty value sends
     * the save through callGroupIdVerifyApi before the email or phone check, and serviceAddUser
     * posts its trimmed text as group_id.
     */
    @BindView(R.id.etGroupId)
    EditText etGroupId;
    @BindView(R.id.csGroupId)
    ConstraintLayout csGroupId;
    @BindView(R.id.llCompanyInfo)
    LinearLayout llCompanyInfo;
    @BindView(R.id.csPlanInfo)
    ConstraintLayout csPlanInfo;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvPlan)
    TextView tvPlan;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.edtNameProfile)
    EditText edtNameProfile;
    @BindView(R.id.edtLastName)
    EditText edtLastName;
    /**
     * Phone number without country code. Comparing it with the phoneNumber field decides whether
     * saving needs a uniqueness check and a one-time code.
     */
    @BindView(R.id.edtNumberProfile)
    EditText edtNumberProfile;
    @BindView(R.id.edtEmailIDProfile)
    EditText edtEmailIDProfile;
    @BindView(R.id.tvSelectedAddress)
    TextView tvSelectedAddress;
    @BindView(R.id.edtHomeAddress)
    EditText edtHomeAddress;
    /**
     * Holds the city. getIntentData, setUserData and the zip geocoding fill it, and
     * serviceUpdateProfile posts its text as city.
     */
    @BindView(R.id.tvOfficeAddressEdit)
    TextView tvOfficeAddressEdit;
    /**
     * Shows the localized gender label. Tapping it opens spGender, and serviceUpdateProfile maps
     * the label back to a ParamEnum value.
     */
    @BindView(R.id.tvGenderEdit)
    TextView tvGenderEdit;
    /**
     * Filled on load through Global.getDisplayOnlyDate and after a pick by onDateSet as
     * MM/dd/yyyy. Its text is posted as dob without reformatting.
     */
    @BindView(R.id.tvDOB)
    TextView tvDOB;
    @BindView(R.id.ivMyProfileEdit)
    ImageView ivMyProfileEdit;
    @BindView(R.id.clMyProfile)
    ConstraintLayout clMyProfile;
    @BindView(R.id.svEditProfile)
    ScrollView svEditProfile;
    /**
     * Holds the zip code. The TextWatcher added in onCreate geocodes it at five characters, and
     * serviceUpdateProfile posts it as zipcode.
     */
    @BindView(R.id.tvOtherAddress)
    TextView tvOtherAddress;
    /**
     * Holds the state name, filled from the profile, the extras or the zip geocoding, and posted
     * as state.
     */
    @BindView(R.id.tvState)
    EditText tvState;
    /**
     * yyyy, mm and dd hold the latest allowed birth date: today minus 18 years, with a zero-based
     * month. showDatePickerDialog sets them, and every showDate call passes them as maxDate.
     */
    private int yyyy;
    private int mm;
    private int dd;
    /**
     * Device position read once by getCurrentLatLng in onCreate. Only serviceAddUser sends it, as
     * latitude and longitude.
     */
    private double lat;
    private double lng;
    private FirebaseAuth mAuth;
    /**
     * Built by StartFireBaseLogin. Its onCodeSent stores the verification id in verificationCode
     * and the resend token in mResendToken.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Request codes for the TakeImage screen: camera and gallery results are routed separately in
     * onActivityResult but handled the same way.
     */
    public static final int RESULT_LOAD_IMAGE = 1, CAMERA_REQUEST = 11;
    /**
     * Request codes for the AddressPicker screen. Each result branch reads the ADDRESS, LAT and
     * LONG extras into its own field pair.
     */
    private static final int ADDRESS_PICKER = 201;
    private static final int OFFICE_ADDRESS_PICKER = 211;
    private static final int OTHER_ADDRESS_PICKER = 221;
    private String selectPreferDoctor = "";
    /**
     * Id of the first concierge doctor, set by setUserData and sent by callCancelConceige.
     */
    private String docotorId = "";
    private String selectPreferDoctorId = "";
    /**
     * Local file of a new profile picture. Empty means none was picked; a non-empty value in this
     * field, Front_path or Back_path turns both serviceUpdateProfile and serviceAddUser into
     * multipart requests.
     */
    private String path = "";
    /**
     * socialid, socialPic and signUpType come from the extras in getIntentData and are sent by
     * serviceAddUser. socialPic is posted as profilePic only when no image file is attached.
     */
    private String socialid = "";
    private String socialPic = "";
    private String signUpType = "";
    /**
     * Baseline phone and email from the loaded profile, used for change detection. In the extras
     * path getIntentData reads the number into a local of the same name, so these fields stay
     * empty and any entered phone and email count as changed.
     */
    private String phoneNumber = "";
    private String emailID = "";
    private String day = "";
    private String month = "";
    private String years = "";
    /**
     * Code returned by the send-OTP endpoint. verifyApiOTP compares the typed pin with it, and
     * every successful send or resend replaces it.
     */
    String apiOTP = "";
    /**
     * The coordinate strings come from the profile or from an address picker result and are posted
     * back unchanged by serviceUpdateProfile. verificationCode holds the phone verification id
     * from onCodeSent.
     */
    private String verificationCode = "", address_latitude = "", address_longitude = "", office_latitude = "",
            office_longitude = "", other_latitude = "", other_longitude = "";
    // The booking addresses kept from the profile: no field of this screen edits them.
    private String officeAddress = "", otherAddress = "";
    /**
     * Image slot that the next pick and crop result belongs to, set to one of the tags below just
     * before openBottomSheetBanner. onActivityResult reads it in every image branch, so it has to
     * stay the same from the pick through to the crop.
     */
    private String insuranceSelectImage = "";
    private String IMAGE_FRONT = "front", IMAGE_BACK = "back", IMAGE_PROFILE = "profile";
    private String Front_path = "";
    private String Back_path = "";
    /**
     * Intent extras kept from getIntentData. After a successful update, null means just finish;
     * non-null leads to the isComeMain choice between finishing and card setup.
     */
    private Bundle bundle;
    private AQuery aQuery;
    /**
     * Filled by callGroupIdVerifyApi. serviceAddUser sends companyID as company_id, and
     * companyName is passed on to CardPaymentActivity after a sign-up update.
     */
    private String companyID = "", companyName = "";
    private String SelectPreferDoctor = "", myEmail = "", myMobile = "";
    /**
     * True when the caller passed isComeMain. It shows plan info instead of the group id field,
     * skips group id verification, updates instead of creating a user after the OTP, and finishes
     * instead of opening card setup.
     */
    private boolean isComeMain = false;
    /**
     * Plans loaded by callPlanAPI before the profile, so setUserData can find the plan whose id
     * matches the profile's plan id.
     */
    public ArrayList<CommonResponse> subscriptionPlanList = new ArrayList<>();

    /**
     * Copies the chosen spinner entry into tvGenderEdit. Position 0 returns before the copy, so
     * choosing the first entry leaves the shown gender as it was.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String item = adapterView.getItemAtPosition(i).toString();
            if (i == 0) return;
            tvGenderEdit.setText(item);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_profile);

        activity = EditMyProfileActivity.this;
        // Must run before any use of the @BindView fields; the toolbar, keyboard and spinner setup
        // below all read them.
        ButterKnife.bind(this);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getResources().getString(R.string.my_profile));
        // Uses clMyProfile's window token, which is why it runs after binding.
        hindKeyboard();

        // Fills spGender from the genders array. The listener is set afterwards, so its first
        // callback depends only on what the spinner reports once attached.
        DataHelper.setSpinner(this, spGender, getResources().getStringArray(R.array.genders));
        spGender.setOnItemSelectedListener(itemSelectedListener);
        mAuth = FirebaseAuth.getInstance();
        // Runs before isComeMain is read below, but its network branch finishes later. setUserData
        // therefore runs after the visibility choice below and can show or hide csPlanInfo again
        // from the profile's plan id.
        getIntentData();
        // Reads the position once here. serviceAddUser later sends whatever values GPSTracker
        // returned at this moment.
        getCurrentLatLng();
        scrollTouchListener();
        isComeMain = getIntent().getBooleanExtra("isComeMain", false);
        // The main-screen entry shows the current plan; the sign-up entry shows the group id field
        // instead.
        if (isComeMain){
            csGroupId.setVisibility(View.GONE);
            csPlanInfo.setVisibility(View.VISIBLE);
        }else {
            csGroupId.setVisibility(View.VISIBLE);
            csPlanInfo.setVisibility(View.GONE);
        }
        // Needed by callGeocodingApi and callGroupIdVerifyApi. The TextWatcher that can call the
        // geocoder is attached only after this line.
        aQuery = new AQuery(activity);

        // Fixed to the US default and disabled, so getSelectedCountryCodeWithPlus returns the US
        // code wherever country_code is sent or stored.
        countryCodePicker.setDefaultCountryUsingNameCode("US");
        countryCodePicker.resetToDefaultCountry();
        countryCodePicker.setClickable(false);
        countryCodePicker.setFocusable(false);
        countryCodePicker.setEnabled(false);

        // Added after getIntentData, so the zip set from extras does not fire it. Zips set later
        // by setUserData do fire it, and city and state are set after the zip there, so the
        // clearing branch cannot wipe them.
        tvOtherAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A five-digit zip code fills in city and state
                if (s.toString().trim().length() == 5){
                    // The untrimmed text is sent; "12345 " passes the trimmed length check and is
                    // encoded as the address. The reply arrives later and can overwrite city and
                    // state that were set in between.
                    callGeocodingApi(s.toString(),true);
                }else {
                    // Any other length clears city and state, so editing the zip empties both
                    // until a five-character zip is geocoded again.
                    tvOfficeAddressEdit.setText("");
                    tvState.setText("");
                }

            }
        });
    }

    /**
     * Queries the geocoding service in two modes. With isZipCode true it fills city and state from
     * the first result. With isZipCode false it only treats an OK reply as proof the save address
     * exists, and then starts the save chain.
     */
    private void callGeocodingApi(String address,boolean isZipCode) {
        Log.e(TAG,"callGeocodingApi() isZipCode:- " + isZipCode);
        Log.e(TAG,"callGeocodingApi() zipCode:- " + address);
        // Encoding keeps the commas and spaces of the joined save address inside one query value.
        // The map key string resource goes in the key parameter.
        String url = ServicesConnection.getGeocodingUrl() + "?address=" + Uri.encode(address) + "&sensor=true&key=" + getString(R.string.google_map_api_key);
        Log.e(TAG,"callGeocodingApi() url:- " + url);

        // AQuery runs the request off the main thread and calls back later, so the fields read
        // inside the callback hold their values at that later time, not at the click.
        aQuery.ajax(url, null, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    int responseCode = status.getCode();
                    Log.e(TAG, "callGeocodingApi() responseCode:- " + responseCode);
                    Log.e(TAG, "callGeocodingApi() response:- " + json);

                    if (json != null) {
                        // Any status other than OK, or a missing status, goes to the else branch
                        // below, which shows the invalid zip or invalid address snackbar for the
                        // current mode.
                        if (json.has("status") && json.getString("status").equalsIgnoreCase("OK")) {
                            if (json.has("results")) {
                                JSONArray resultsArray = json.getJSONArray("results");
                                if (resultsArray != null && resultsArray.length() > 0) {
                                    // Only the first result is used. An OK reply with no results
                                    // or no components changes nothing and shows nothing.
                                    JSONObject jsonObject = resultsArray.getJSONObject(0);
                                    if (jsonObject != null) {
                                        JSONArray addCompoArray = jsonObject.getJSONArray("address_components");
                                        if (addCompoArray != null && addCompoArray.length() > 0) {

                                            Log.e(TAG, "callback addCompoArray Length:- " + addCompoArray.length());
                                            if (isZipCode){
                                                Log.e(TAG, "callback() Zip code is valid");
                                                for (int i = 0; i < addCompoArray.length(); i++) {
                                                    JSONObject addOBJ = addCompoArray.getJSONObject(i);
                                                    if (addOBJ != null && addOBJ.has("types")) {
                                                        JSONArray addTypeArray = addOBJ.getJSONArray("types");
                                                        if (addTypeArray != null && addTypeArray.length() > 0) {
                                                            if (addTypeArray.length() > 0) {
                                                                // Only the first entry of each component's types
                                                                // array is checked. A component typed
                                                                // ["locality","political"] sets the city; one with
                                                                // locality in second place would be skipped.
                                                                if (addTypeArray.get(0).toString().equalsIgnoreCase("locality")) {
                                                                    Log.e(TAG, "callback() city:- " + addOBJ.getString("long_name"));
                                                                    tvOfficeAddressEdit.setText(addOBJ.getString("long_name"));
                                                                }

                                                                if (addTypeArray.get(0).toString().equalsIgnoreCase("administrative_area_level_1")) {
                                                                    Log.e(TAG, "callback() state:- " + addOBJ.getString("long_name"));
                                                                    tvState.setText(addOBJ.getString("long_name"));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }else {
                                                Log.e(TAG, "callback() Address is valid");
                                                if(phoneNumber.equals(edtNumberProfile.getText().toString())
                                                        && emailID.equalsIgnoreCase(edtEmailIDProfile.getText().toString())){
                                                    serviceUpdateProfile();
                                                }else if (isComeMain){
                                                    serviceCheckMailOrPhone();
                                                }else if (etGroupId.getText().toString().trim().isEmpty()){
                                                    serviceCheckMailOrPhone();
                                                }else {
                                                    callGroupIdVerifyApi();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            Log.e(TAG, "callGeocodingApi() status null");
                            if (isZipCode){
                                CommonUtilities.snackBar(EditMyProfileActivity.this.activity, getString(R.string.plz_enter_zip_valid_code));
                           }else {
                                CommonUtilities.snackBar(EditMyProfileActivity.this.activity, getString(R.string.please_enter_valid_address));
                           }
                        }
                    } else {
                        Log.e(TAG, "callGeocodingApi() json null");
                    }
                }catch (Exception e){
                    Log.e(TAG, "callGeocodingApi() Exception:- " + e.getMessage());
                }
            }
        });

    }

    /**
     * Ends the OTP step by comparing the pin with apiOTP, ignoring case. A match closes the dialog
     * and either creates the user on the sign-up path or updates the profile; a mismatch keeps the
     * dialog open and shows a toast.
     */
    private void verifyApiOTP(String code) {
        if (code.equalsIgnoreCase(apiOTP)) {
            if (dialogOTP.isShowing()) {
                dialogOTP.dismiss();
            }
            if (!isComeMain) {
                serviceAddUser();
            } else {
                serviceUpdateProfile();
            }
            Log.e("SigUpActivity", "OTP Match");
        } else {
            Log.e("SigUpActivity", "OTP Not Match");
            Toast.makeText(this, getString(R.string.verification_code_is_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.tvGenderEdit, R.id.btnSaveProfile, R.id.tvDOB, R.id.ivPickImage, R.id.tvSelectedAddress, R.id.tvOfficeAddressEdit, R.id.tvOtherAddress, R.id.img_front,
            R.id.img_back, R.id.btnCancelConceige})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancelConceige:
                // Cancelling concierge care first asks for confirmation; only the dialog's yes
                // button calls the server.
                showConfirmDialog();
                break;
            case R.id.img_front:
                // The slot tag is set before the picker opens because onActivityResult uses it to
                // route the returned file.
                insuranceSelectImage = IMAGE_FRONT;
                openBottomSheetBanner();
                break;
            case R.id.img_back:
                insuranceSelectImage = IMAGE_BACK;
                openBottomSheetBanner();
                break;
            case R.id.btnSaveProfile:
                // Every field check must pass before any network call; validation shows the first
                // failing field.
                if (validation()) {
                    // Joins the parts with commas, adding the home line only when present. For
                    // example selected "S", home "H", zip "Z", city "C", state "T" gives
                    // "S,H,Z,C,T"; with no home line it gives "S,Z,C,T".
                    String address = tvSelectedAddress.getText().toString().trim();
                    if(!edtHomeAddress.getText().toString().trim().isEmpty()) {
                        address = address + "," + edtHomeAddress.getText().toString().trim();
                    }

                    address = address + "," + tvOtherAddress.getText().toString().trim();
                    address = address +","+tvOfficeAddressEdit.getText().toString().trim();
                    address = address +","+tvState.getText().toString().trim();
                    // Geocoding the joined string is the first step of the save chain, and its
                    // callback picks the next step.
                    callGeocodingApi(address, false);
                }
                break;

            case R.id.ivPickImage:
                insuranceSelectImage = IMAGE_PROFILE;
                openBottomSheetBanner();
                break;
            case R.id.tvDOB:

                // day, month and years are filled only by onDateSet, which follows a showDate
                // call, and the first showDate always comes through showDatePickerDialog. So the
                // maxDate fields are set before this branch can run.
                if (!day.isEmpty() && !month.isEmpty() && !years.isEmpty()) {
                    // Caps the reopened year at the current year minus 18. A stored year 10 years
                    // back becomes 18 years back, so the default stays within maxDate.
                    years = String.valueOf(Math.min(Integer.parseInt(years), Calendar.getInstance().get(Calendar.YEAR) - 18));
                    showDate(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(years), R.style.NumberPickerStyle);
                } else {
                    showDatePickerDialog();
                }
                break;
            case R.id.tvGenderEdit:
                // The spinner has no visible role of its own here; the text view opens it, and the
                // listener copies the choice back.
                spGender.performClick();
                break;
            case R.id.tvSelectedAddress:
                dispatchAddressPicker(ADDRESS_PICKER);
                break;
        }
    }

    /**
     * Full-screen dialog listing PersonalFrag.doctorList through MuliSelectedSpinnerEditAdapter.
     * OK joins the checked entries in list order with ", "; checked doctors "A" (id 3) and "B" (id
     * 7) give names "A, B" and ids "3, 7". No checks gives two empty strings.
     */
    private void clickOnSlecetPreferDoctor() {
        final Dialog dialog = new Dialog(EditMyProfileActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_muliple_selection);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        RecyclerView recycler_view = dialog.findViewById(R.id.recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_view.setAdapter(new MuliSelectedSpinnerEditAdapter(activity));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String str_listSelectedName = "";
                String str_listSelectedId = "";
                for (int i = 0; i < PersonalFrag.doctorList.size(); i++) {
                    if (PersonalFrag.doctorList.get(i).isChecked()) {
                        // The first checked entry starts both strings without a separator; later
                        // ones are appended after ", ".
                        if (str_listSelectedName.equalsIgnoreCase("")) {
                            str_listSelectedName = PersonalFrag.doctorList.get(i).getName();
                            str_listSelectedId = PersonalFrag.doctorList.get(i).getId();
                        } else {
                            str_listSelectedName = str_listSelectedName + ", " + PersonalFrag.doctorList.get(i).getName();
                            str_listSelectedId = str_listSelectedId + ", " + PersonalFrag.doctorList.get(i).getId();
                        }

                    }
                }
                selectPreferDoctor = str_listSelectedName;
                selectPreferDoctorId = str_listSelectedId;
            }
        });
        dialog.show();
    }

    /**
     * Drops focus from the first focused field among first name, phone and email whenever the
     * scroll view is touched, so no field stays in edit mode while scrolling.
     */
    private void scrollTouchListener() {
        svEditProfile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edtNameProfile.hasFocus()) {
                    edtNameProfile.clearFocus();
                } else if (edtNumberProfile.hasFocus()) {
                    edtNumberProfile.clearFocus();
                } else if (edtEmailIDProfile.hasFocus()) {
                    edtEmailIDProfile.clearFocus();
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
    }

    private void getCurrentLatLng() {
        GPSTracker gpsTracker = new GPSTracker(this);
        lat = gpsTracker.getLatitude();
        lng = gpsTracker.getLongitude();
    }

    /**
     * Opens AddressPicker for the given request code; onActivityResult uses the same code to
     * decide which address and coordinate fields the result fills.
     */
    private void dispatchAddressPicker(int placeAdressPicker) {
        startActivityForResult(new Intent(this, AddressPicker.class), placeAdressPicker);
    }

    /**
     * Picks the start mode. A "name" extra means a sign-up in progress: the form is filled from
     * the extras and nothing is loaded. Otherwise plans and then the stored profile are fetched.
     */
    private void getIntentData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("name") != null) {
                Log.e("TAG", "getIntentData() : ");

                String name = bundle.getString("name");
                String email = bundle.getString("email");
                String phoneNumber = bundle.getString("phoneNumber");


                socialPic = bundle.getString("image");
                socialid = bundle.getString("socialid");
                signUpType = bundle.getString("type");

                // Only a name with at least two space-separated words fills the name fields: "A B
                // C" sets first "A" and last "B", and a single word leaves both empty.
                if (name.split(" ").length >= 2) {
                    edtNameProfile.setText(name.split(" ")[0]);
                    edtLastName.setText(name.split(" ")[1]);
                }
                edtEmailIDProfile.setText(email);
                edtNumberProfile.setText(phoneNumber);
                edtHomeAddress.setText(bundle.getString("address2"));
                // The zip is set before city and state, and the watcher is not attached yet, so
                // these extras stay as given.
                tvOtherAddress.setText(bundle.getString("zipcode"));
                tvOfficeAddressEdit.setText(bundle.getString("city"));
                tvState.setText(bundle.getString("state"));
                myEmail = email;
                myMobile = phoneNumber;
                // Shows the extras' image URL, with the loader as placeholder and the default user
                // image on error.
                Glide.with(this).load(socialPic).apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image)).into(ivMyProfileEdit);
                // There is no stored profile in this mode, so the concierge section is hidden.
                constraintLayoutConcierge.setVisibility(View.GONE);
            } else {

                // Without a name extra (even with other extras present) the form is loaded from
                // the server.
                callPlanAPI();
            }
        } else {
            callPlanAPI();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with its snackbar. The email
     * is checked against its pattern before the phone is, and city, state and zip are only checked
     * for being empty here; geocoding checks them later.
     */
    private boolean validation() {
        if (edtNameProfile.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.enter_first_name));
            return false;
        } else if (edtLastName.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.enter_last_name));
            return false;
        } else if (edtNumberProfile.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_your_phone_number));
            return false;
        } else if (!edtEmailIDProfile.getText().toString().matches(CommonUtilities.emailPattern)) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_valid_email));
            return false;
        } else if (!edtNumberProfile.getText().toString().matches(CommonUtilities.MobilePattern)) {
            CommonUtilities.snackBar(this, getString(R.string.enter_valid_number));
            return false;
        } else if (tvDOB.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_dob));
            return false;
        } else if (tvGenderEdit.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.select_gender));
            return false;
        } else if (tvSelectedAddress.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_select_address));
            return false;
        } else if (tvOtherAddress.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_zip_code));
            return false;
        } else if (tvOfficeAddressEdit.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_city));
            return false;
        } else if (tvState.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_state));
            return false;
        }
        return true;
    }


    /**
     * Sends the cancel request for docotorId with the stored token. A success status opens
     * showAlertDialog; any other status shows the server message.
     */
    private void callCancelConceige() {
        Log.e("TAG", "serviceUserProfile() : api call");
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().cancelRequest(docotorId, SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Reached only for HTTP success. Transport failures end in the empty
                            // onFailure with nothing shown.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                showAlertDialog();
                            } else {
                                CommonUtilities.snackBar(activity, commonModel.getMessage());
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

    /**
     * Confirmation for concierge cancellation. Yes dismisses and calls callCancelConceige; the
     * button labelled cancel only dismisses.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(EditMyProfileActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(getString(R.string.info));

        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getString(R.string.are_you_sure_you_want_to_cancel));


        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setText(getString(R.string.yes));
        tvYes.setVisibility(View.VISIBLE);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callCancelConceige();
            }
        });


        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setVisibility(View.VISIBLE);
        tvNo.setText(getString(R.string.cancel));
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the alert layout to report a cancelled request. Dismissing it leaves the screen
     * through onBackPressed.
     */
    private void showAlertDialog() {

        final Dialog dialog = new Dialog(EditMyProfileActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(getString(R.string.info));

        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getString(R.string.request_cancel_successfully));


        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setText(getString(R.string.ok));
        // The yes button is hidden, so tvNo, relabelled as ok, is the only way out and carries the
        // same back action.
        tvYes.setVisibility(View.GONE);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });


        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setVisibility(View.VISIBLE);
        tvNo.setText(getString(R.string.ok));
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * First step of the server load. It fetches plans for the stored language and only on a
     * success status moves on to serviceUserProfile; any other status stops the load with the
     * server's message.
     */
    private void callPlanAPI() {
        Log.e(TAG, "callPlanAPI()");
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                String language = SharedPreferenceWriter.getInstance(EditMyProfileActivity.this).getString("language");
                Call<CommonModel> call = ServicesConnection.getInstance().createService().subscriptionPlan(language);
                Log.e(TAG, "callPlanAPI() request == " + call.toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The list is replaced before the profile call starts, so
                                // setUserData sees the fresh plans.
                                subscriptionPlanList = commonModel.getDataDoctorList();
                                serviceUserProfile();
                            } else {
                                CommonUtilities.snackBar(activity, commonModel.getMessage());
                            }
                        }


                        Log.e(TAG, "onResponse() planList size:- " + subscriptionPlanList.size());

                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Log.e(TAG, "callPlanAPI() onFailure():- " + t.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "callPlanAPI() exception:- " + e.getMessage());
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Fetches the stored profile with the saved token and language and passes it to setUserData on
     * a success status.
     */
    private void serviceUserProfile() {
        Log.e("TAG", "serviceUserProfile() : api call");
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().userProfile(SharedPreferenceWriter.getInstance(this).getString("token"), SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                setUserData(commonModel.getUserProfile());
                            } else {
                                CommonUtilities.snackBar(activity, commonModel.getMessage());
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

    /**
     * Fills the form and the hidden state from a profile. Coordinates and the booking addresses
     * are copied into fields so the update request sends them back unchanged, and the baseline
     * phone and email are kept for change detection.
     */
    private void setUserData(CommonResponse userProfile) {

        // The stored name and image preferences are refreshed from the server each time the
        // profile loads.
        SharedPreferenceWriter.getInstance(this).writeStringValue("user_name", userProfile.getName());
        SharedPreferenceWriter.getInstance(this).writeStringValue("user_image", userProfile.getImage());
        // These coordinates stay as loaded unless an address picker result replaces them before
        // saving.
        address_latitude = userProfile.getAddress_latitude();
        address_longitude = userProfile.getAddress_longitude();
        office_latitude = userProfile.getOffice_latitude();
        office_longitude = userProfile.getOffice_longitude();
        other_latitude = userProfile.getOther_latitude();
        other_longitude = userProfile.getOther_longitude();
        officeAddress = userProfile.getOffice_address();
        otherAddress = userProfile.getOther_address();
        edtNameProfile.setText(userProfile.getName());
        // Stored as the baseline before being shown, so comparing it with the field later tells
        // whether the user changed it.
        phoneNumber = userProfile.getMobile();
        edtNumberProfile.setText(phoneNumber);
        emailID = userProfile.getEmail();
        edtEmailIDProfile.setText(emailID);

        tvDOB.setText(Global.getDisplayOnlyDate(userProfile.getDob()));
        tvOtherAddress.setText(userProfile.getOther_address());
        String strGender = userProfile.getGender();
        // Maps the server value back to a localized label. Any value other than the two known ones
        // leaves tvGenderEdit as it was.
        if (strGender.equalsIgnoreCase(ParamEnum.MALE.theValue())) {
            tvGenderEdit.setText(getString(R.string.male));
        } else if (strGender.equalsIgnoreCase(ParamEnum.FEMALE.theValue())) {
            tvGenderEdit.setText(getResources().getString(R.string.female));

        }
        if (userProfile.getAddress_detail() != null) {
            edtHomeAddress.setText(userProfile.getAddress_detail());
        }
        if (userProfile.getAddress() != null) {
            tvSelectedAddress.setText(userProfile.getAddress());
        }
        tvOfficeAddressEdit.setText(userProfile.getOffice_address());
        Glide.with(this)
                .load(userProfile.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(ivMyProfileEdit);
        Glide.with(this)
                .load(userProfile.getInsurance_front())
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.black_camra))
                .into(img_front);
        Glide.with(this)
                .load(userProfile.getInsurance_back())
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.black_camra))
                .into(img_back);

        // Only the preferred doctor id is restored; the names are filled by the selection dialog.
        selectPreferDoctorId = userProfile.getPreferred_dr();

        // Only the first concierge doctor is shown, and its id is the one cancellation will use.
        if (userProfile.getConcierge_dr().size() != 0) {
            constraintLayoutConcierge.setVisibility(View.VISIBLE);
            txtDoctorName.setText(userProfile.getConcierge_dr().get(0).getFirst_name() + " " + userProfile.getConcierge_dr().get(0).getLast_name());
            txtSpecialty.setText(userProfile.getConcierge_dr().get(0).getSpeciality());
            txtFee.setText(userProfile.getConcierge_dr().get(0).getConcierge_fee());
            docotorId = userProfile.getConcierge_dr().get(0).getId();
        } else {
            constraintLayoutConcierge.setVisibility(View.GONE);
        }

        // The zip, city and state are set in this order so the watcher's clear on a zip that is
        // not five characters runs before city and state are written.
        edtLastName.setText(userProfile.getLast_name());
        edtHomeAddress.setText(userProfile.getAddress2());
        tvOtherAddress.setText(userProfile.getZipcode());
        tvOfficeAddressEdit.setText(userProfile.getCity());
        tvState.setText(userProfile.getState());
        // The company block shows only for a non-empty group id; the third check adds nothing once
        // isEmpty is false.
        if (userProfile.getGroup_id() != null
                && !userProfile.getGroup_id().isEmpty()
                && !userProfile.getGroup_id().equalsIgnoreCase("")) {
            llCompanyInfo.setVisibility(View.VISIBLE);
        } else {
            llCompanyInfo.setVisibility(View.GONE);
        }
        // The company name is skipped when missing, empty or the literal "null", so the view keeps
        // its layout text in those cases.
        if (userProfile.getCompanyInfo() != null && userProfile.getCompanyInfo().getName() != null && !userProfile.getCompanyInfo().getName().isEmpty() && !userProfile.getCompanyInfo().getName().equalsIgnoreCase("null")) {
            tvCompanyName.setText(userProfile.getCompanyInfo().getName());
        }

        // A plan id shows the plan block. The first plan whose id matches, ignoring case, fills
        // name, price and description; with no match or an empty list the block shows its layout
        // text.
        if (userProfile.getSubcription_plan_id() != null && !userProfile.getSubcription_plan_id().isEmpty() && !userProfile.getSubcription_plan_id().equalsIgnoreCase("null")) {
            csPlanInfo.setVisibility(View.VISIBLE);
            if (subscriptionPlanList!=null && subscriptionPlanList.size() > 0) {
                for (int i = 0; i < subscriptionPlanList.size(); i++){
                    if (subscriptionPlanList.get(i).getId().equalsIgnoreCase(userProfile.getSubcription_plan_id())){
                        tvPlan.setText(subscriptionPlanList.get(i).getName());
                        // The price is shown after the currency string and a space, for example
                        // "<currency> 49".
                        tvPrice.setText(getResources().getString(R.string.currency) + " " + subscriptionPlanList.get(i).getPrice());
                        tvDescription.setText(subscriptionPlanList.get(i).getDescription());
                        break;
                    }
                }
            }
        } else {
            csPlanInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Last step of every save path. It posts the form as text parts, plus image parts when any
     * image path is set, and on success stores the returned profile values in preferences before
     * leaving the screen.
     */
    private void serviceUpdateProfile() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                String strName = edtNameProfile.getText().toString();
                String strPhone = edtNumberProfile.getText().toString();
                String strEmail = edtEmailIDProfile.getText().toString();
                String strGender, strHomeAddress, strSelectedAddress, strDOB, strOfficeAddress;

                // Maps the shown label back to the server value; a label matching neither string
                // sends an empty gender.
                strGender = tvGenderEdit.getText().toString().equalsIgnoreCase(getString(R.string.male)) ? ParamEnum.MALE.theValue() : tvGenderEdit.getText().toString().equalsIgnoreCase(getString(R.string.female)) ? ParamEnum.FEMALE.theValue() : "";
                // The office and other addresses come from the loaded profile, not from the form,
                // so they go back as loaded.
                strOfficeAddress = officeAddress;
                strHomeAddress = edtHomeAddress.getText().toString();
                strSelectedAddress = tvSelectedAddress.getText().toString();
                strDOB = tvDOB.getText().toString();

                Map<String, RequestBody> paramMap = new HashMap<>();

                // Only the first name goes as name; the last name goes separately at the end as
                // last_name.
                paramMap.put("name", RequestBody.create(MediaType.parse("text/plain"), strName));
                paramMap.put("email", RequestBody.create(MediaType.parse("text/plain"), strEmail));
                paramMap.put("mobile", RequestBody.create(MediaType.parse("text/plain"), strPhone));
                paramMap.put("dob", RequestBody.create(MediaType.parse("text/plain"), strDOB));
                paramMap.put("gender", RequestBody.create(MediaType.parse("text/plain"), strGender));
                paramMap.put("address", RequestBody.create(MediaType.parse("text/plain"), strSelectedAddress));
                paramMap.put("address_detail", RequestBody.create(MediaType.parse("text/plain"), strHomeAddress));
                paramMap.put("office_address", RequestBody.create(MediaType.parse("text/plain"), strOfficeAddress));
                // The token saved at sign-in, or just saved by serviceAddUser on the sign-up path,
                // identifies whose profile this updates.
                paramMap.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                paramMap.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                paramMap.put("country_code", RequestBody.create(MediaType.parse("text/plain"), countryCodePicker.getSelectedCountryCodeWithPlus()));

                paramMap.put("other_address", RequestBody.create(MediaType.parse("text/plain"), otherAddress));
                paramMap.put("other_latitude", RequestBody.create(MediaType.parse("text/plain"), other_latitude));
                paramMap.put("other_longitude", RequestBody.create(MediaType.parse("text/plain"), other_longitude));
                paramMap.put("office_latitude", RequestBody.create(MediaType.parse("text/plain"), office_latitude));
                paramMap.put("office_longitude", RequestBody.create(MediaType.parse("text/plain"), office_longitude));

                paramMap.put("address_latitude", RequestBody.create(MediaType.parse("text/plain"), address_latitude));
                paramMap.put("address_longitude", RequestBody.create(MediaType.parse("text/plain"), address_longitude));
                // The home line goes twice, as address_detail and address2, both from
                // edtHomeAddress.
                paramMap.put("address2", RequestBody.create(MediaType.parse("text/plain"), edtHomeAddress.getText().toString()));

                paramMap.put("city", RequestBody.create(MediaType.get("text/plain"), tvOfficeAddressEdit.getText().toString()));
                paramMap.put("state", RequestBody.create(MediaType.get("text/plain"), tvState.getText().toString()));
                paramMap.put("zipcode", RequestBody.create(MediaType.get("text/plain"), tvOtherAddress.getText().toString()));

                paramMap.put("last_name", RequestBody.create(MediaType.get("text/plain"), edtLastName.getText().toString()));

                // The country code is stored before the request, so it is saved even if the update
                // later fails.
                SharedPreferenceWriter.getInstance(activity).writeStringValue("country_code", countryCodePicker.getSelectedCountryCodeWithPlus());
                Call<CommonModel> call;
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // Any new image makes the multipart form; parts for slots without a new file stay
                // null.
                if (!path.isEmpty() || !Front_path.isEmpty() || !Back_path.isEmpty()) {
                    MultipartBody.Part imagePart = null, insuranceFrontPart = null, insuranceBackPart = null;
                    if (!path.isEmpty()) {
                        final File file = new File(path);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        imagePart = MultipartBody.Part.createFormData("image", file.getName(), fileBody);
                    }
                    if (!Front_path.isEmpty()) {
                        final File file = new File(Front_path);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        insuranceFrontPart = MultipartBody.Part.createFormData("insurance_front", file.getName(), fileBody);
                    }
                    if (!Back_path.isEmpty()) {
                        final File file = new File(Back_path);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        insuranceBackPart = MultipartBody.Part.createFormData("insurance_back", file.getName(), fileBody);
                    }
                    call = servicesInterface.updateProfile(paramMap, imagePart, insuranceFrontPart, insuranceBackPart);
                } else {
                    // Without new images the text-only form is sent.
                    call = servicesInterface.updateProfile(paramMap);
                }

                ServicesConnection.getInstance().enqueueWithoutRetry(call, EditMyProfileActivity.this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // These preference writes keep other screens in step with the
                                // updated profile before this one closes.
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_name", commonModel.getUpdateProfile().getName());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_image", commonModel.getUpdateProfile().getImage());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_id", commonModel.getUpdateProfile().getId());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("office_address", commonModel.getUpdateProfile().getOffice_address());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("other_address", commonModel.getUpdateProfile().getOther_address());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("group_id", commonModel.getUpdateProfile().getGroup_id());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_reg_mobile", commonModel.getUpdateProfile().getMobile());

                                // With extras: the main-screen flow just closes, while the sign-up
                                // flow moves to adding a default card and clears the back stack
                                // with finishAffinity. Without extras it just finishes.
                                if (bundle != null) {
                                    if (isComeMain){
                                        finish();
                                    }else {
                                        Intent intent = new Intent(activity, CardPaymentActivity.class);
                                        intent.putExtra("addCard", true);
                                        intent.putExtra("defaultCard", true);
                                        intent.putExtra("isComeSignUp", true);
                                        intent.putExtra("emergencyPopupShow", true);
                                        intent.putExtra("companyName", companyName);
                                        startActivity(intent);
                                        finishAffinity();
                                    }
                                    Toast.makeText(activity, commonModel.getMessage(), Toast.LENGTH_LONG).show();

                                } else {
                                    finish();
                                }
                            } else {
                                CommonUtilities.snackBar(activity, commonModel.getMessage());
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


    /**
     * Bottom sheet offering camera or gallery through TakeImage. Each choice starts the activity
     * with its own request code and closes the sheet; cancel only closes it.
     */
    private void openBottomSheetBanner() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_imagepicker, null);
        final Dialog mBottomSheetDialog = new Dialog(EditMyProfileActivity.this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        view.findViewById(R.id.cameraView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditMyProfileActivity.this.activity, TakeImage.class);
                intent.putExtra("from", "camera");
                startActivityForResult(intent, CAMERA_REQUEST);
                mBottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.galleryView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditMyProfileActivity.this.activity, TakeImage.class);
                intent.putExtra("from", "gallery");
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                mBottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.cancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // On a camera result the raw file path is stored at once and cropping starts only if the
        // file exists. If cropping is cancelled the raw path stays and is uploaded on save.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (insuranceSelectImage.equalsIgnoreCase(IMAGE_PROFILE)) {
                path = result.getStringExtra("filePath");
                if (path != null) {
                    File tempFile = new File(result.getStringExtra("filePath"));
                    if (tempFile.exists()) {
                        CropImage.activity(Uri.fromFile(tempFile)).start(this);
                    }
                }
            } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_BACK)) {

                Back_path = result.getStringExtra("filePath");
                if (Back_path != null) {
                    File tempFile = new File(result.getStringExtra("filePath"));
                    if (tempFile.exists()) {
                        CropImage.activity(Uri.fromFile(tempFile)).start(this);
                    }
                }
            } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_FRONT)) {

                Front_path = result.getStringExtra("filePath");
                if (Front_path != null) {
                    File tempFile = new File(result.getStringExtra("filePath"));
                    if (tempFile.exists()) {
                        CropImage.activity(Uri.fromFile(tempFile)).start(this);
                    }
                }
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            if (insuranceSelectImage.equalsIgnoreCase(IMAGE_PROFILE)) {

                path = result.getStringExtra("filePath");

                if (path != null) {
                    File tempFile = new File(result.getStringExtra("filePath"));
                    if (tempFile.exists()) {
                        CropImage.activity(Uri.fromFile(tempFile)).start(this);
                    }
                }
            } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_BACK)) {

                Back_path = result.getStringExtra("filePath");
                if (Back_path != null) {
                    File tempFile = new File(result.getStringExtra("filePath"));
                    if (tempFile.exists()) {
                        CropImage.activity(Uri.fromFile(tempFile)).start(this);
                    }
                }
            } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_FRONT)) {

                Front_path = result.getStringExtra("filePath");
                if (Front_path != null) {

                    File tempFile = new File(result.getStringExtra("filePath"));
                    if (tempFile.exists()) {
                        CropImage.activity(Uri.fromFile(tempFile)).start(this);
                    }
                }
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult cropResult = CropImage.getActivityResult(result);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = cropResult.getUri();

                // insuranceSelectImage still holds the slot chosen before the pick, which ties
                // this cropped file to the right field and preview.
                if (insuranceSelectImage.equalsIgnoreCase(IMAGE_PROFILE)) {
                    path = resultUri.getPath();
                    Glide.with(EditMyProfileActivity.this)
                            .load(path)
                            .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                            .into(ivMyProfileEdit);
                } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_FRONT)) {
                    Front_path = resultUri.getPath();
                    Glide.with(EditMyProfileActivity.this)
                            .load(Front_path)
                            .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                            .into(img_front);
                } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_BACK)) {
                    Back_path = resultUri.getPath();
                    Glide.with(EditMyProfileActivity.this)
                            .load(Back_path)
                            .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                            .into(img_back);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = cropResult.getError();
            }
        } else if (requestCode == ADDRESS_PICKER && result != null) {
            String selectedAddress = result.getStringExtra("ADDRESS");
            tvSelectedAddress.setText(selectedAddress);
            address_latitude = result.getStringExtra(ParamEnum.LAT.theValue());
            address_longitude = result.getStringExtra(ParamEnum.LONG.theValue());
        } else if (requestCode == OFFICE_ADDRESS_PICKER && result != null) {
            String selectedAddress = result.getStringExtra("ADDRESS");
            tvOfficeAddressEdit.setText(selectedAddress);
            office_latitude = result.getStringExtra(ParamEnum.LAT.theValue());
            office_longitude = result.getStringExtra(ParamEnum.LONG.theValue());
        } else if (requestCode == OTHER_ADDRESS_PICKER && result != null) {
            String selectedAddress = result.getStringExtra("ADDRESS");
            tvOtherAddress.setText(selectedAddress);
            other_latitude = result.getStringExtra(ParamEnum.LAT.theValue());
            other_longitude = result.getStringExtra(ParamEnum.LONG.theValue());
        }
    }

    /**
     * Hides the soft keyboard for the window that holds clMyProfile.
     */
    private void hindKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(clMyProfile.getWindowToken(), 0);
    }


    /**
     * Created by showOtpDialog; verifyApiOTP closes it after a matching code.
     */
    Dialog dialogOTP;

    /**
     * Full-screen dialog for the one-time code. Verify checks a non-empty pin with verifyApiOTP,
     * resend asks the server for a new code without opening a second dialog, and the close icon
     * dismisses it.
     */
    private void showOtpDialog() {
        dialogOTP = new Dialog(EditMyProfileActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTP.setContentView(R.layout.dialog_otp);
        dialogOTP.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView ivCloseOtp = dialogOTP.findViewById(R.id.ivCloseOtp);
        Button btnVerify = dialogOTP.findViewById(R.id.btnVerify);
        TextView tvResend = dialogOTP.findViewById(R.id.tvResend);
        Pinview pvOtp = dialogOTP.findViewById(R.id.pvOtp);


        ivCloseOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOTP.dismiss();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty pin never reaches verifyApiOTP, so an empty apiOTP cannot be matched
                // this way.
                if (!pvOtp.getValue().isEmpty()) {
                    verifyApiOTP(pvOtp.getValue());
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.please_enter_otp), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false keeps the current dialog; only apiOTP is replaced, so the code
                // sent before stops matching.
                sendOTPApiCall(false);
            }
        });


        dialogOTP.show();


    }

    private void fireBaseAction() {
        StartFireBaseLogin();

        String phoneNo = "+" + countryCodePicker.getFullNumberWithPlus() + edtNumberProfile.getText().toString();

        Log.e(TAG, "fireBaseAction() : ");
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNo)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(mCallback)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);


    }

    /**
     * Builds the phone verification callbacks. A sent code stores its verification id and resend
     * token for verifyVerificationCode; a failed verification shows a toast.
     */
    private void StartFireBaseLogin() {
        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d("", "onVerificationCompleted()");
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(activity, "Number verification failed!", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                verificationCode = verificationId;
                mResendToken = token;
                Log.e("OTP Code", verificationId);


                Toast.makeText(activity, "Sending  otp...", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Turns the stored verification id and the typed code into a credential and signs in with it.
     * A bad id or code throws here, which closes the loading dialog with a toast.
     */
    private void verifyVerificationCode(String code) {
        CommonUtilities.showLoadingDialog(this);
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode, code);
            SignInWithPhone(credential);

        } catch (Exception e) {
            Toast.makeText(this, "Verification Code is wrong", Toast.LENGTH_SHORT).show();
            CommonUtilities.dismissLoadingDialog();
        }
    }

    /**
     * A successful sign-in continues like a matched API code, creating the user or updating the
     * profile; a failed one shows a toast and closes the loading dialog.
     */
    private void SignInWithPhone(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                     if (!isComeMain) {
                        serviceAddUser();
                    } else {
                        serviceUpdateProfile();
                    }
                } else {
                    Toast.makeText(activity, "Incorrect OTP", Toast.LENGTH_SHORT).show();
                    CommonUtilities.dismissLoadingDialog();
                }
            }
        });


    }

    /**
     * Posts the trimmed group id with the language to the server's group id endpoint. A success
     * reply with non-empty data stores the company id and name and moves on to
     * serviceCheckMailOrPhone.
     */
    private void callGroupIdVerifyApi() {
        Log.e(TAG,"callGroupIdVerifyApi()");

        Map<String, String> params = new HashMap<String, String>();
        params.put("group_id", etGroupId.getText().toString().trim());
        params.put("language_type", SharedPreferenceWriter.getInstance(activity).getString("language"));




        Log.e(TAG, "callGroupIdVerifyApi() url:- " + ServicesConnection.getServerUrl() + "api/usercontroller/get_group_id");
        Log.e(TAG, "callGroupIdVerifyApi() param:- " + params);

        // The trailing method call makes AQuery send the params as a POST body.
        aQuery.ajax(ServicesConnection.getServerUrl() + "api/usercontroller/get_group_id", params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    int responseCode = status.getCode();
                    Log.e(TAG, "callGroupIdVerifyApi() responseCode:- " + responseCode);
                    Log.e(TAG, "callGroupIdVerifyApi() response:- " + json);

                    if (json != null) {
                        if (json.has("status") && json.getString("status").equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                            if (json.has("data")) {
                                JSONObject jsonObject = json.getJSONObject("data");
                                // An empty data object means the id is unknown, so the save stops
                                // with the invalid group id snackbar.
                                if (jsonObject != null && jsonObject.length() > 0) {
                                    if (jsonObject.has("id")) {
                                        companyID = jsonObject.getString("id");
                                    }
                                    if (jsonObject.has("name")) {
                                        companyName = jsonObject.getString("name");
                                    }

                                    Log.e(TAG, "callGroupIdVerifyApi() callback() companyID:- " + companyID);
                                    Log.e(TAG, "callGroupIdVerifyApi() callback() companyName:- " + companyName);
                                    serviceCheckMailOrPhone();
                                } else {
                                    CommonUtilities.snackBar(activity, getString(R.string.please_enter_valid_group_id));
                                }
                            }
                        } else {
                            Log.e(TAG, "callGroupIdVerifyApi() status null");
                        }
                    } else {
                        Log.e(TAG, "callGroupIdVerifyApi() json null");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "callGroupIdVerifyApi() Exception:- " + e.getMessage());
                }
            }
        }.method(AQuery.METHOD_POST));
    }

    /**
     * Checks that changed contact details are free before sending a code. Phone changed only calls
     * checkPhone, email changed only calls checkEmail, and anything else calls checkEmailOrPhone.
     */
    private void serviceCheckMailOrPhone() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {

                Call<CommonModel> call;
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                if (emailID.equals(edtEmailIDProfile.getText().toString()) && !phoneNumber.equalsIgnoreCase(edtNumberProfile.getText().toString())) {
                    call = servicesInterface.checkPhone(edtNumberProfile.getText().toString(), SharedPreferenceWriter.getInstance(this).getString("language"));
                } else if (phoneNumber.equals(edtNumberProfile.getText().toString()) && !emailID.equalsIgnoreCase(edtEmailIDProfile.getText().toString())) {
                    call = servicesInterface.checkEmail(edtEmailIDProfile.getText().toString(), SharedPreferenceWriter.getInstance(this).getString("language"));
                } else {
                    call = servicesInterface.checkEmailOrPhone(edtEmailIDProfile.getText().toString(), edtNumberProfile.getText().toString(), SharedPreferenceWriter.getInstance(this).getString("language"));
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, EditMyProfileActivity.this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // With only the email changed the update runs without a code; any
                                // change to the phone sends a code first.
                                if(phoneNumber.equals(edtNumberProfile.getText().toString())
                                        && !emailID.equalsIgnoreCase(edtEmailIDProfile.getText().toString())){
                                    serviceUpdateProfile();
                                }else{
                                    sendOTPApiCall(true);
                                }
                            } else {
                                CommonUtilities.snackBar(activity, commonModel.getMessage());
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


    /**
     * Asks the server to send a code for the current email and phone and keeps the returned value
     * in apiOTP. needToShowOTP is true for the first send, which opens the dialog, and false for
     * resends from it.
     */
    private void sendOTPApiCall(boolean needToShowOTP) {

        Log.e("SignUpActivity", "sendOTPApiCall() : " + countryCodePicker.getSelectedCountryCodeWithPlus());
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<OTPModel> call = ServicesConnection.getInstance().createService().sendOTP(edtEmailIDProfile.getText().toString(), edtNumberProfile.getText().toString());

                ServicesConnection.getInstance().enqueueWithoutRetry(call, EditMyProfileActivity.this, true, new Callback<OTPModel>() {
                    @Override
                    public void onResponse(Call<OTPModel> call, Response<OTPModel> response) {
                        if (response.isSuccessful()) {
                            OTPModel otpModel = response.body();
                            if (otpModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The response data is stored as text, so verifyApiOTP compares
                                // strings.
                                apiOTP = otpModel.getData().toString();
                                if (needToShowOTP) {
                                    showOtpDialog();
                                }
                            } else {
                                CommonUtilities.snackBar(activity, otpModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OTPModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }


    }

    /**
     * Creates the account on the sign-up path after the code matches. It posts the extras' sign-up
     * data, device details, position and company, saves the returned session values, then runs
     * serviceUpdateProfile to store the rest of the form.
     */
    private void serviceAddUser() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // Only the first name goes as name here; the full name is built for preferences
                // after success.
                String strName = edtNameProfile.getText().toString();
                String strEmail = edtEmailIDProfile.getText().toString();
                String strSignUpType = signUpType;
                String strSocialId = socialid;

                Map<String, RequestBody> param = new HashMap<>();

                param.put("name", RequestBody.create(MediaType.parse("text/plain"), strName));
                param.put("email", RequestBody.create(MediaType.parse("text/plain"), strEmail));
                param.put("signup_type", RequestBody.create(MediaType.parse("text/plain"), strSignUpType));
                param.put("socialToken", RequestBody.create(MediaType.parse("text/plain"), strSocialId));
                param.put("device_type", RequestBody.create(MediaType.parse("text/plain"), ParamEnum.ANDROID.theValue()));
                param.put("device_token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("device_token")));
                param.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                // The position read in onCreate is sent as text; if GPSTracker had no fix,
                // whatever it returned is sent.
                param.put("latitude", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(lat)));
                param.put("longitude", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(lng)));
                param.put("mobile", RequestBody.create(MediaType.parse("text/plain"), edtNumberProfile.getText().toString()));
                param.put("country_code", RequestBody.create(MediaType.parse("text/plain"), countryCodePicker.getSelectedCountryCodeWithPlus()));
                param.put("group_id", RequestBody.create(MediaType.get("text/plain"), etGroupId.getText().toString().trim()));
                param.put("company_id", RequestBody.create(MediaType.get("text/plain"), companyID));


                Call<CommonModel> service;
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // Same rule as the update: any new image means the multipart call, without
                // profilePic.
                if (!path.isEmpty() || !Front_path.isEmpty() || !Back_path.isEmpty()) {

                    MultipartBody.Part imagePart = null, insuranceFrontPart = null, insuranceBackPart = null;
                    if (!path.isEmpty()) {

                        File imageFile = new File(path);
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                        imagePart = MultipartBody.Part.createFormData("image", imageFile.getName(), imageBody);
                    }
                    if (!Front_path.isEmpty()) {

                        File insuranceFrontFile = new File(Front_path);
                        RequestBody insuranceFrontBody = RequestBody.create(MediaType.parse("image/*"), insuranceFrontFile);
                        insuranceFrontPart = MultipartBody.Part.createFormData("insurance_front", insuranceFrontFile.getName(), insuranceFrontBody);
                    }
                    if (!Back_path.isEmpty()) {

                        File insuranceBackFile = new File(Back_path);
                        RequestBody insuranceBackBody = RequestBody.create(MediaType.parse("image/*"), insuranceBackFile);
                        insuranceBackPart = MultipartBody.Part.createFormData("insurance_back", insuranceBackFile.getName(), insuranceBackBody);
                    }
                    service = servicesInterface.addUser(param, imagePart, insuranceFrontPart, insuranceBackPart);
                } else {
                    // With no new images the picture URL from the extras stands in as profilePic.
                    param.put("profilePic", RequestBody.create(MediaType.parse("text/plain"), socialPic));
                    service = servicesInterface.addUser(param);
                }


                ServicesConnection.getInstance().enqueueWithoutRetry(service, EditMyProfileActivity.this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(final Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            final CommonModel doctorModel = response.body();
                            if (doctorModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_id", doctorModel.getGoogle_signup().getUser_id());
                                // The token saved here is the one serviceUpdateProfile reads next,
                                // so this write must come before that call.
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("token", doctorModel.getGoogle_signup().getToken());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_name", doctorModel.getGoogle_signup().getName());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_image", doctorModel.getGoogle_signup().getImage());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_reg_mobile", doctorModel.getGoogle_signup().getMobile());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("user_email", doctorModel.getGoogle_signup().getEmail());
                                // Joins the first name and the last name field with a space, for
                                // example "A" and "B" give "A B".
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("full_name", strName + " " + edtLastName.getText().toString());
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("member_code", doctorModel.getGoogle_signup().getMember_code());
                                serviceUpdateProfile();

                            } else {
                                CommonUtilities.snackBar(activity, doctorModel.getMessage());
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


    /**
     * Opens the picker for the first time with today minus 18 years as both default and max. If
     * today formats as Y/03/15, then yyyy becomes Y-18, mm becomes 2 (zero-based for the picker)
     * and dd stays 15.
     */
    public void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // Uses the default locale, so the digits parsed after the split depend on it.
        SimpleDateFormat finalFormat = new SimpleDateFormat("yyyy/MM/dd");
        String finalDate = finalFormat.format(calendar.getTime());
        String[] parts_finaldate = finalDate.split("/");

        yyyy = Integer.parseInt(parts_finaldate[0]);
        mm = Integer.parseInt(parts_finaldate[1]);
        yyyy = yyyy - 18;
        mm = mm - 1;
        dd = Integer.parseInt(parts_finaldate[2]);

        showDate(dd, mm, yyyy, R.style.NumberPickerStyle);
    }

    /**
     * Opens the spinner date picker with the given default. The max always comes from the yyyy, mm
     * and dd fields, not from the arguments.
     */
    private void showDate(int day, int month, int year, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(EditMyProfileActivity.this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, month, day)
                .maxDate(yyyy, mm, dd)
                .build()
                .show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The zero-based month is stored as-is so reopening the picker through onClick passes it
        // straight back.
        day = String.valueOf(dayOfMonth);
        month = String.valueOf(monthOfYear);
        years = String.valueOf(year);

        // Builds day-month-year with a one-based month and reformats it. Day 5, monthOfYear 0 and
        // year Y give "5-1-Y", shown as "01/05/Y".
        String strDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String Date_upper = outputFormat.format(date);

        // Built from the picked date at midnight, with a zero-based month as GregorianCalendar
        // expects.
        GregorianCalendar gc1 = new GregorianCalendar(year, monthOfYear, dayOfMonth);

        // The user must be at least 18 years old
        GregorianCalendar gc = new GregorianCalendar();
        // gc is now minus 18 years, with the current time of day. A birth date exactly 18 years
        // ago today is at midnight, so it is not after gc and is accepted; any later date shows
        // the snackbar and leaves tvDOB unchanged.
        gc.add(Calendar.YEAR, -18);
        if (gc.before(gc1)) {
            CommonUtilities.snackBar(this, getString(R.string.please_select_minimum_18_years_old_dob));
        } else {
            tvDOB.setText(Date_upper);
        }

    }

}
