/*
 * Runs the sign-up screen from form entry to a stored session. The user fills the form, and the
 * flow then runs through a chain of async callbacks: validation, geocoding of the composed
 * address, an optional group-id lookup, an email/phone availability check, an OTP request and a
 * dialog that checks the code locally. Only after all of these does a multipart add-user request
 * go out. On success the returned user is written to shared preferences and the card payment
 * screen opens. Form results such as the member details, the insurance image paths, companyID and
 * apiOTP sit in instance fields that later steps read, so each step depends on the one before it
 * having run.
 */
package com.alronia.activity;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alronia.adapter.MuliSelectedSpinnerAdapter;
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
import com.alronia.utility.ParamEnum;
import com.alronia.utility.TakeImage;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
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
 * Implements OnDateSetListener so the spinner date picker built in showDate reports the chosen
 * date back through onDateSet on this activity.
 */
public class SignUpActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a camera
     * capture (11), a gallery pick (1) and an address pick (101) apart, so the three values must
     * stay distinct from each other and from the crop library's own request code.
     */
    public static final int CAMERA_REQUEST = 11;
    public static final int RESULT_LOAD_IMAGE = 1;
    private static final int ADDRESS_PICKER = 101;

    /**
     * Static, so the list belongs to the class rather than to one screen instance. doctorList()
     * replaces it with the server's list. The preferred-doctor dialog reads each entry's checked
     * flag from it when OK is pressed.
     */
    public static ArrayList<CommonResponse> doctorList = new ArrayList<>();
    @BindView(R.id.img_front)
    ImageView img_front;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_front_close)
    ImageView img_front_close;
    @BindView(R.id.img_back_close)
    ImageView img_back_close;
    @BindView(R.id.edtFullName)
    EditText edtFullName;
    @BindView(R.id.edtLastName)
    EditText edtLastName;
    @BindView(R.id.edtMailSignUp)
    EditText edtMailSignUp;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.tvDOBSignUp)
    TextView tvDOBSignUp;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.edtPasswordSignUp)
    TextInputEditText edtPasswordSignUp;
    @BindView(R.id.edtConfirmPass)
    TextInputEditText edtConfirmPass;
    @BindView(R.id.tvAddMember)
    TextView tvAddMember;
    @BindView(R.id.spnGender)
    Spinner spnGender;
    @BindView(R.id.btnSignUp)
    Button btnSignUp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.cbTermsCondition)
    CheckBox cbTermsCondition;
    @BindView(R.id.cbTermsConditionHindi)
    CheckBox cbTermsConditionHindi;
    @BindView(R.id.clTermsConditionEn)
    ConstraintLayout clTermsConditionEn;
    @BindView(R.id.clTermsConditionHi)
    ConstraintLayout clTermsConditionHi;
    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.clSignUP)
    ConstraintLayout clSignUP;
    @BindView(R.id.edtMemberId)
    EditText edtMemberId;
    @BindView(R.id.edtBrokerRefId)
    EditText edtBrokerRefId;
    @BindView(R.id.edtAgentRefId)
    EditText edtAgentRefId;
    @BindView(R.id.edtState)
    EditText edtState;
    @BindView(R.id.edtCity)
    EditText edtCity;
    @BindView(R.id.edtZipCode)
    EditText edtZipCode;
    @BindView(R.id.etGroupId)
    EditText etGroupId;
    @BindView(R.id.imageView11)
    ImageView imageView;
    /**
     * Holds this activity so the anonymous listeners and callbacks below have a Context and can
     * reach the activity without a qualified this.
     */
    public SignUpActivity activity;
    /*-----------Firebase Start-------------*/
    private FirebaseAuth mAuth;
    /**
     * Assigned only inside StartFireBaseLogin. fireBaseAction calls that method before it builds
     * PhoneAuthOptions, so the callbacks are never null when they are handed to Firebase.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    /*-----------Firebase End-------------*/
    private String TAG = "SignUpActivity";
    /**
     * Family member details from the add-member dialog. An empty name means no member was added.
     * serviceAddUser sends all four as they are, empty or not.
     */
    private String memberName = "";
    private String memberGender = "";
    private String memberDOB = "";
    private String memberRelation = "";
    /**
     * The last date picked in onDateSet, stored as strings with the month zero-based as the picker
     * gives it. All three stay empty until a first pick. The DOB click handler then uses them to
     * reopen the picker at that date instead of the default.
     */
    private String day = "", month = "", years = "";
    /**
     * Verification id delivered by Firebase in onCodeSent. verifyVerificationCode pairs it with
     * the code the user typed to build a PhoneAuthCredential.
     */
    private String verificationCode = "";
    /**
     * Records which insurance card side the user tapped, so that the camera, gallery and crop
     * results in onActivityResult can be stored in the matching path and preview.
     */
    private String insuranceSelectImage = "";
    private String IMAGE_FRONT = "front";
    private String IMAGE_BACK = "back";
    /**
     * Local file paths of the chosen insurance images. An empty string means no image. If either
     * is non-empty, serviceAddUser switches to the multipart call that carries the files.
     */
    private String Front_path = "";
    private String Back_path = "";
    /**
     * Captured once in onCreate by getCurrentLatLng and sent unchanged as latitude and longitude
     * in the add-user request.
     */
    private double lat, lng;
    /**
     * Set by showDatePickerDialog to today minus eighteen years, with the month zero-based, and
     * used as the picker's maxDate in every showDate call. showDate only runs after
     * showDatePickerDialog has run at least once, because day, month and years are filled only by
     * a pick made in a picker it opened first.
     */
    private int dd, mm, yyyy;
    /**
     * Resend token from Firebase's onCodeSent, kept alongside verificationCode.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * AQuery client used for the two raw JSON calls, geocoding and group-id lookup. The other
     * requests go through Retrofit via ServicesConnection.
     */
    private AQuery aQuery;
    /**
     * Filled from the group-id response. They stay empty when no group id is entered. companyID
     * goes into the add-user form and companyName is handed to CardPaymentActivity.
     */
    private String companyID = "", companyName = "";
    // prefer doctor
    private String selectPreferDoctor = "";
    /**
     * Comma-separated names and matching ids of the doctors checked in the multi-select dialog,
     * written when its OK button is pressed.
     */
    private String selectPreferDoctorId = "";


    /**
     * Copies the chosen gender text into tvGender. Position 0 is ignored, so tvGender stays empty
     * until another entry is picked, and validation() rejects an empty gender.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String selectedItem = parent.getItemAtPosition(position).toString();

            if (position == 0)
                return;

            tvGender.setText(selectedItem);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Wires the views, locks the country picker, hooks up the terms checkbox and the zip-code
     * watcher, and starts the doctor list download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        activity = this;
        // ButterKnife.bind must come after setContentView, because the @BindView fields are looked
        // up in the inflated layout.
        ButterKnife.bind(this);
        CommonUtilities.setToolbar(activity, toolbar, tvTitle, getResources().getString(R.string.signup));
        CommonUtilities.hideSoftInput(activity);
        DataHelper.setSpinner(activity, spnGender, getResources().getStringArray(R.array.genders));
        spnGender.setOnItemSelectedListener(itemSelectedListener);
        // mAuth has to exist before any Firebase phone verification or sign-in method uses it.
        mAuth = FirebaseAuth.getInstance();
        setTermsCondition();
        // Location is read only here, so lat and lng hold whatever GPSTracker reports when the
        // screen opens.
        getCurrentLatLng();
        aQuery = new AQuery(activity);

        /*-------Country Code Developments-------*/
        countryCodePicker.setDefaultCountryUsingNameCode("US");//Manual or Fixed for US
        // The picker is set to the US default and then disabled for clicks, focus and input. The
        // code read by dispatchWebViewAct, serviceCheckMail and serviceAddUser is therefore always
        // the default country's code.
        countryCodePicker.resetToDefaultCountry();
        countryCodePicker.setClickable(false);
        countryCodePicker.setFocusable(false);
        countryCodePicker.setEnabled(false);

        // Only the English terms checkbox drives the sign-up button's enabled state. validation()
        // separately checks whichever terms block is visible.
        cbTermsCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnSignUp.setEnabled(true);
                } else {
                    btnSignUp.setEnabled(false);
                }
            }
        });

        // Watches the zip code to fill city and state automatically.
        edtZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly five characters after trimming starts a geocoding lookup in zip mode.
                // Any other length clears city and state so values from an earlier zip do not
                // linger. Typing "9021" clears both fields, and the fifth digit, as in "90210",
                // fires the lookup.
                if (s.toString().trim().length() == 5) {
                    callGeocodingApi(s.toString(), true);
                } else {
                    edtCity.setText("");
                    edtState.setText("");
                }
            }
        });
        // Fetches the preferred-doctor list in the background so it is ready before the
        // multi-select dialog is opened.
        doctorList();
    }

    /**
     * Runs in two modes. In zip mode (isZipCode true) it fills city and state from the first
     * geocoding result. In address mode it only confirms that the full address resolves, then
     * continues the sign-up chain through callGroupIdVerifyApi or serviceCheckMail. All results
     * arrive asynchronously in the AjaxCallback below.
     */
    private void callGeocodingApi(String address, boolean isZipCode) {
        Log.e(TAG, "callGeocodingApi() isZipCode:- " + isZipCode);
        Log.e(TAG, "callGeocodingApi() zipCode:- " + address);
        StringBuilder strBuilderUrl = new StringBuilder();
        strBuilderUrl.append(ServicesConnection.getGeocodingUrl() + "?address=");
        // The address is percent-encoded because the composed sign-up address contains commas and
        // spaces, for example "12 Main St,Apt 4,90210,Springfield,IL".
        strBuilderUrl.append(Uri.encode(address));
        strBuilderUrl.append("&sensor=true&key=");
        strBuilderUrl.append(getString(R.string.google_map_api_key));

        String url = strBuilderUrl.toString();
        Log.e(TAG, "callGeocodingApi() url:- " + url);
        // No params map is passed, so AQuery issues a plain GET for the built URL.
        aQuery.ajax(url, null, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    int responseCode = status.getCode();
                    Log.e(TAG, "callGeocodingApi() responseCode:- " + responseCode);
                    Log.e(TAG, "callGeocodingApi() response:- " + json);

                    if (json != null) {
                        // Only a status of "OK" counts as success. A response with any other
                        // status shows an "invalid zip" or "invalid address" snackbar, depending
                        // on the mode.
                        if (json.has("status") && json.getString("status").equalsIgnoreCase("OK")) {
                            if (json.has("results")) {
                                final JSONArray resultsArra = json.getJSONArray("results");
                                if (resultsArra != null && resultsArra.length() > 0) {
                                    // Only the first result is used, even when the geocoder
                                    // returns several matches.
                                    final JSONObject jsonObject = resultsArra.getJSONObject(0);
                                    if (jsonObject != null) {
                                        final JSONArray addCompoArray = jsonObject.getJSONArray("address_components");
                                        if (addCompoArray != null && addCompoArray.length() > 0) {
                                            Log.e(TAG, "callback addCompoArray Length:- " + addCompoArray.length());
                                            // An OK response with an empty results or components
                                            // array falls through every check, so neither mode
                                            // shows a message or moves on.
                                            if (isZipCode) {
                                                Log.e(TAG, "callback() Zip code is valid");
                                                for (int i = 0; i < addCompoArray.length(); i++) {
                                                    JSONObject addOBJ = addCompoArray.getJSONObject(i);
                                                    if (addOBJ != null) {
                                                        if (addOBJ.has("types")) {
                                                            JSONArray typeArra = addOBJ.getJSONArray("types");
                                                            if (typeArra != null && typeArra.length() > 0) {
                                                                if (typeArra.length() > 0) {
                                                                    // Only the first entry of each component's types
                                                                    // array is compared. A component listing "locality"
                                                                    // in a later position is not taken as the city.
                                                                    if (typeArra.get(0).toString().equalsIgnoreCase("locality")) {
                                                                        String city = addOBJ.getString("long_name");
                                                                        Log.e(TAG, "callback() city:- " + city);
                                                                        edtCity.setText(city);
                                                                    }

                                                                    // City and state are set independently, so a result
                                                                    // without a state component leaves edtState as it
                                                                    // was.
                                                                    if (typeArra.get(0).toString().equalsIgnoreCase("administrative_area_level_1")) {
                                                                        String state = addOBJ.getString("long_name");
                                                                        Log.e(TAG, "callback() state:- " + state);
                                                                        edtState.setText(state);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // End of address validation. With no group id the
                                                // flow goes straight to the email/phone check.
                                                // Otherwise the group id must be verified first, and
                                                // that call continues to serviceCheckMail only on
                                                // success.
                                                if (etGroupId.getText().toString().trim().isEmpty()) {
                                                    serviceCheckMail();
                                                } else {
                                                    callGroupIdVerifyApi();
                                                }

                                            }
                                        }

                                    }
                                }
                            }
                        } else {
                            Log.e(TAG, "callGeocodingApi() status null");
                            if (isZipCode) {
                                CommonUtilities.snackBar(activity, getString(R.string.plz_enter_zip_valid_code));
                            } else {
                                CommonUtilities.snackBar(activity, getString(R.string.please_enter_valid_address));
                            }
                        }

                    } else {
                        Log.e(TAG, "callGeocodingApi() json null");
                    }

                } catch (Exception e) {
                    // Any JSON parsing error is only logged. The user sees no message and the
                    // sign-up chain stops here.
                    Log.e(TAG, "callGeocodingApi() Exception:- " + e.getMessage());
                }
            }
        });
    }

    /**
     * Looks up the entered group id together with the stored language.
     */
    private void callGroupIdVerifyApi() {
        Log.e(TAG, "callGroupIdVerifyApi()");

        Map<String, String> params = new HashMap<>();
        params.put("group_id", etGroupId.getText().toString().trim());
        params.put("language_type", SharedPreferenceWriter.getInstance(activity).getString("language"));

        StringBuilder strBuilderUrl = new StringBuilder();
        strBuilderUrl.append(ServicesConnection.getServerUrl() + "api/usercontroller/get_group_id");
        String strUrl = strBuilderUrl.toString();
        Log.e(TAG, "callGroupIdVerifyApi() url:- " + strUrl);
        Log.e(TAG, "callGroupIdVerifyApi() param:- " + params);

        // Sent as a POST (the method is set on the callback). On a success status with a non-empty
        // data object it stores the company id and name, then continues to serviceCheckMail. An
        // empty data object shows a snackbar. A non-success status or a null response is only
        // logged, so the chain stops without telling the user.
        aQuery.ajax(strUrl, params, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    int responseCode = status.getCode();
                    Log.e(TAG, "callGroupIdVerifyApi() responseCode:- " + responseCode);
                    Log.e(TAG, "callGroupIdVerifyApi() response:- " + json);

                    if (json != null) {
                        if (json.has("status") && json.getString("status").equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                            if (json.has("data")) {
                                final JSONObject dataObj = json.getJSONObject("data");
                                if (dataObj != null && dataObj.length() > 0) {
                                    // Each key is read only if present, so a missing id or name
                                    // leaves that field holding its previous value, which is empty
                                    // unless an earlier lookup in this session filled it.
                                    if (dataObj.has("id")) {
                                        companyID = dataObj.getString("id");
                                    }
                                    if (dataObj.has("name")) {
                                        companyName = dataObj.getString("name");
                                    }
                                    Log.e(TAG, "callback() companyID:- " + companyID);
                                    Log.e(TAG, "callback() companyName:- " + companyName);
                                    serviceCheckMail();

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
     * Single handler for every clickable view bound by ButterKnife, dispatched on the view id.
     */
    @OnClick({R.id.btnSignUp, R.id.tvAddress, R.id.tvGender, R.id.tvDOBSignUp, R.id.tvAddMember, R.id.img_front, R.id.img_back, R.id.tvTermsCondition, R.id.tvTermsConditionHindi})
    public void onClick(View view) {
        switch (view.getId()) {
            // The English and Hindi terms links open the same page. The page URL depends on the
            // country code, not on the language.
            case R.id.tvTermsCondition:
            case R.id.tvTermsConditionHindi:
                dispatchWebViewAct();
                break;

            // Sets which card side is being picked before the chooser opens, because
            // onActivityResult reads insuranceSelectImage to decide where the result goes.
            case R.id.img_front:
                insuranceSelectImage = IMAGE_FRONT;
                openBottomSheetBanner();
                break;

            case R.id.img_back:
                insuranceSelectImage = IMAGE_BACK;
                openBottomSheetBanner();
                break;

            case R.id.tvAddress:
                dispatchAddressPicker();
                break;

            case R.id.tvAddMember:
                // The button toggles. While a member is added its label shows the member name, so
                // any label other than the "add family member" text means a member exists.
                // Clicking then clears all four member fields and restores the add label and icon.
                // Otherwise the add-member dialog opens.
                if (!tvAddMember.getText().toString().equalsIgnoreCase(getString(R.string.add_family_member))) {
                    tvAddMember.setText(getString(R.string.add_family_member));
                    imageView.setImageResource(R.drawable.add_more_white);
                    memberName = memberDOB = memberGender = memberRelation = "";
                } else {
                    showAddMemberDialog();
                }
                break;

            case R.id.tvDOBSignUp:

                // Reopens the picker at the last picked date. The year is capped at the current
                // year minus eighteen, because onDateSet stores a date even when it rejects it as
                // too young. If the current year is Y and the stored year is Y−10, the picker
                // opens at Y−18.
                if (!day.isEmpty() && !month.isEmpty() && !years.isEmpty()) {
                    years = String.valueOf(Math.min(Integer.parseInt(years), Calendar.getInstance().get(Calendar.YEAR) - 18));
                    showDate(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(years),
                            R.style.NumberPickerStyle);
                } else {
                    // With no earlier pick, the picker opens at the default date eighteen years
                    // ago. That call also sets the maxDate fields.
                    showDatePickerDialog();
                }
                break;

            case R.id.tvGender:
                // The gender TextView only proxies clicks to the hidden spinner, whose listener
                // writes the choice back into tvGender.
                spnGender.performClick();
                break;

            case R.id.btnSignUp:
                if (validation()) {
                    // Builds "address[,detail],zip,city,state", adding the detail part only when
                    // it is non-empty. For example "12 Main St,Apt 4,90210,Springfield,IL".
                    String address = tvAddress.getText().toString().trim();
                    if (!edtAddress.getText().toString().trim().isEmpty()) {
                        address = address + "," + edtAddress.getText().toString().trim();
                    }
                    address = address + "," + edtZipCode.getText().toString().trim();
                    address = address + "," + edtCity.getText().toString().trim();
                    address = address + "," + edtState.getText().toString().trim();

                    // Address mode: the geocoder must accept the full address before the group-id
                    // or email check runs, so sign-up continues from inside that callback, not
                    // here.
                    callGeocodingApi(address, false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Bottom sheet with camera, gallery and cancel. The first two start TakeImage with a "from"
     * extra and their own request code. The sheet is dismissed in every case.
     */
    private void openBottomSheetBanner() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_imagepicker, null);
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        view.findViewById(R.id.cameraView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TakeImage.class);
                intent.putExtra("from", "camera");
                startActivityForResult(intent, CAMERA_REQUEST);
                mBottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.galleryView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TakeImage.class);
                intent.putExtra("from", "gallery");
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                mBottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Reads the tracker's coordinates once. Nothing here waits for a location fix, so the values
     * are whatever GPSTracker holds at construction.
     */
    private void getCurrentLatLng() {
        GPSTracker gpsTracker = new GPSTracker(this);
        lat = gpsTracker.getLatitude();
        lng = gpsTracker.getLongitude();
    }


    /*-------Method to Set & VIsibel Terms Condition------*/
    private void setTermsCondition() {
        // Any stored language other than the Hindi value, including an unset one, shows the
        // English terms block. validation() relies on this visibility to choose which checkbox
        // must be ticked.
        String language = SharedPreferenceWriter.getInstance(activity).getString("language");
        if (!language.equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
            clTermsConditionEn.setVisibility(View.VISIBLE);
            clTermsConditionHi.setVisibility(View.GONE);
        } else {
            clTermsConditionEn.setVisibility(View.GONE);
            clTermsConditionHi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the terms URL by the selected country calling code: one for "91", one for "1", and a
     * generic page for anything else.
     */
    private void dispatchWebViewAct() {

        Intent intent = new Intent(activity, WebViewAct.class);
        if(countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91")) {
            intent.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.TERMS_AND_CONDITION_IND.theValue());
        } else if (countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("1")) {
            intent.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.TERMS_AND_CONDITION_US.theValue());
        } else {
            intent.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.TERMS_AND_CONDITION.theValue());
        }
        intent.putExtra(ParamEnum.TITLE.theValue(), getString(R.string.term_amp_conditions));
        startActivity(intent);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its snackbar and
     * returning false. Phone, DOB and gender checks run only after the name and email checks pass.
     */
    private boolean validation() {
        // Names are trimmed before the empty check, but the email, DOB, gender, address and zip
        // checks test the raw text.
        if (edtFullName.getText().toString().trim().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.enter_first_name));
            return false;
        } else if (edtLastName.getText().toString().trim().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.enter_last_name));
            return false;
        } else if (edtMailSignUp.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_email_id));
            return false;
        } else if (!edtMailSignUp.getText().toString().matches(CommonUtilities.emailPattern)) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_valid_email));
            return false;
        } else if (!edtPhoneNumber.getText().toString().matches(CommonUtilities.MobilePattern)) {
            CommonUtilities.snackBar(this, getString(R.string.enter_valid_number));
            return false;
        } else if (tvDOBSignUp.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_dob));
            return false;
        } else if (tvGender.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.select_gender));
            return false;
        } else if (tvAddress.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_select_address));
            return false;
        } else if (edtZipCode.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_zip_code));
            return false;
        } else if (edtCity.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_city));
            return false;
        } else if (edtState.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_state));
            return false;
        } else if (edtPasswordSignUp.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getString(R.string.please_enter_password));
            return false;
        } else if (edtPasswordSignUp.getText().toString().length() < 6 || edtPasswordSignUp.getText().toString().length() > 15) {
            // The length check comes before the pattern check, so a five-character password like
            // "abc12" gets the length message, never the pattern message. The range is 6 to 15
            // characters inclusive.
            CommonUtilities.snackBar(this, getString(R.string.password_should_be_between));
            return false;
        } else if (!edtPasswordSignUp.getText().toString().matches(CommonUtilities.passwordPattern)) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.password_solid_validation));
            return false;
        } else if (edtConfirmPass.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_confirm_the_password));
            return false;
        } else if (edtConfirmPass.getText().toString().length() < 6) {
            // The confirm field gets only a minimum-length check. An upper bound is unnecessary
            // because the equality check that follows requires it to match the password, which is
            // already limited to 15 characters.
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_confirm_password));
            return false;
        } else if (!edtPasswordSignUp.getText().toString().equals(edtConfirmPass.getText().toString())) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.password_confirm_pass_same));
            return false;
        } else if (clTermsConditionEn.getVisibility() == View.VISIBLE) {
            // The terms check is last. If the visible block's checkbox is ticked, this branch does
            // not return, and control falls through to return true.
            if (!cbTermsCondition.isChecked()) {
                CommonUtilities.snackBar(this, getResources().getString(R.string.please_accept_trems));
                return false;
            }
        } else if (clTermsConditionHi.getVisibility() == View.VISIBLE) {
            if (!cbTermsConditionHindi.isChecked()) {
                CommonUtilities.snackBar(this, getResources().getString(R.string.please_accept_trems));
                return false;
            }
        }
        return true;
    }

    private void dispatchAddressPicker() {
        // AddressPicker is expected to return the chosen address as the "ADDRESS" extra, which
        // onActivityResult copies into tvAddress.
        startActivityForResult(new Intent(this, AddressPicker.class), ADDRESS_PICKER);
    }

    /**
     * Full-screen dialog for entering one family member. Its local tvGender and spnGender shadow
     * the activity fields of the same names, so inside this method those names refer to the
     * dialog's views, not the main form's.
     */
    private void showAddMemberDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dailog_add_member);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        Button btnAddMember = dialog.findViewById(R.id.btnAddMember);
        TextView tvDOB = dialog.findViewById(R.id.tvDOB);
        TextView tvGender = dialog.findViewById(R.id.tvGender);
        TextView tvRelationship = dialog.findViewById(R.id.tvRelationship);
        Spinner spnGender = dialog.findViewById(R.id.spnGender);
        Spinner spnRelationship = dialog.findViewById(R.id.spnRelations);
        EditText edtMemberName = dialog.findViewById(R.id.edtMemberName);

        // Like the main gender listener, position 0 is ignored, so the dialog's gender text stays
        // empty until a real entry is chosen.
        AdapterView.OnItemSelectedListener genderItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();

                if (position == 0)
                    return;

                tvGender.setText(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        DataHelper.setSpinner(activity, spnGender, getResources().getStringArray(R.array.genders));
        spnGender.setOnItemSelectedListener(genderItemSelectedListener);

        // Position 0 of the relations list is skipped the same way, so relationship stays empty
        // until chosen and memberValidation catches it.
        AdapterView.OnItemSelectedListener relationItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();

                if (position == 0)
                    return;

                tvRelationship.setText(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        DataHelper.setSpinner(activity, spnRelationship, getResources().getStringArray(R.array.family_member));
        spnRelationship.setOnItemSelectedListener(relationItemSelectedListener);

        tvGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnGender.performClick();
            }
        });

        tvRelationship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnRelationship.performClick();
            }
        });

        tvDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member's birth date is chosen through DataHelper's picker with the dialog's
                // tvDOB passed in. memberDOB is later read from tvDOB's text, so any format that
                // helper writes is sent as is.
                DataHelper.getInstance().showDatePickerDialog(activity, tvDOB);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        btnAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member fields are written before validation runs. The member counts as added
                // only when memberValidation passes and the add label is replaced by the member's
                // name.
                memberName = edtMemberName.getText().toString();
                memberDOB = tvDOB.getText().toString();
                // Gender text is mapped to the server's male or female value by comparing it with
                // the localized strings. If it matches neither, memberGender keeps whatever value
                // it already had.
                if (tvGender.getText().toString().equalsIgnoreCase(getString(R.string.male))) {
                    memberGender = ParamEnum.MALE.theValue();
                } else if (tvGender.getText().toString().equalsIgnoreCase(getString(R.string.female))) {
                    memberGender = ParamEnum.FEMALE.theValue();
                }

                memberRelation = tvRelationship.getText().toString();
                if (memberValidation()) {
                    tvAddMember.setText(memberName);
                    imageView.setImageResource(R.drawable.minus_icon);
                    Toast.makeText(activity, getResources().getString(R.string.added_family_member_successfully), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks the four member fields in order and shows a toast for the first empty one. Only
     * emptiness is tested, not format.
     */
    private boolean memberValidation() {
        if (memberName.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.pleaae_enter_member_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (memberDOB.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_member_dob), Toast.LENGTH_SHORT).show();
            return false;
        } else if (memberGender.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_member_gender), Toast.LENGTH_SHORT).show();
            return false;
        } else if (memberRelation.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.please_select_relation), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*----------Dialog For Email OTP-----------*/
    Dialog dialogOTP;

    /**
     * Full-screen OTP entry. Verify hides the keyboard and hands a non-empty pin to verifyApiOTP.
     * Resend requests a new code without opening a second dialog. The dialog is kept in dialogOTP
     * so verifyApiOTP can dismiss it on a match.
     */
    private void showOtpDialog() {
        dialogOTP = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTP.setContentView(R.layout.dialog_otp);
        dialogOTP.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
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

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the check, so a wrong-code toast is not covered by
                // the keyboard.
                imm.hideSoftInputFromWindow(btnVerify.getWindowToken(), 0);

                if (!pvOtp.getValue().isEmpty()) {
                    //API OTP
                    verifyApiOTP(pvOtp.getValue());
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.please_enter_otp), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false refreshes apiOTP without showing another dialog. The toast appears
                // at once, before the server responds, so it shows even when the request fails.
                sendOTPApiCall(false);
                Toast.makeText(activity, getString(R.string.otp_sent), Toast.LENGTH_SHORT).show();

            }
        });
        dialogOTP.show();
    }

    private void dispatchMainActivity() {
        // finishAffinity closes this task's activities below as well, so back navigation does not
        // return to sign-up.
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address result is taken whenever data is present. resultCode is not checked here,
        // unlike the image branches.
        if (requestCode == ADDRESS_PICKER && data != null) {
            String address = data.getStringExtra("ADDRESS");
            tvAddress.setText(address);
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The raw image path is stored first, and if the file exists the cropper is started on
            // it. The crop result later overwrites the path. If cropping does not return
            // RESULT_OK, this uncropped path stays stored and no preview is shown.
            if (insuranceSelectImage.equalsIgnoreCase(IMAGE_FRONT)) {
                Front_path = data.getStringExtra("filePath");
                if (Front_path != null) {
                    File file = new File(data.getStringExtra("filePath"));
                    if (file.exists()) {
                        CropImage.activity(Uri.fromFile(file))
                                .start(this);
                    }
                }
            } else {
                Back_path = data.getStringExtra("filePath");
                if (Back_path != null) {
                    File file = new File(data.getStringExtra("filePath"));
                    if (file.exists()) {
                        CropImage.activity(Uri.fromFile(file))
                                .start(this);
                    }
                }
            }

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // Gallery results follow the same steps as camera results, since TakeImage returns a
            // file path in both cases.
            if (insuranceSelectImage.equalsIgnoreCase(IMAGE_FRONT)) {
                Front_path = data.getStringExtra("filePath");
                if (Front_path != null) {
                    File file = new File(data.getStringExtra("filePath"));
                    if (file.exists()) {
                        CropImage.activity(Uri.fromFile(file))
                                .start(this);
                    }
                }
            } else {
                Back_path = data.getStringExtra("filePath");
                if (Back_path != null) {
                    File file = new File(data.getStringExtra("filePath"));
                    if (file.exists()) {
                        CropImage.activity(Uri.fromFile(file))
                                .start(this);
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop results are routed with the same insuranceSelectImage flag, so the flag must
            // not change between choosing the image and the crop finishing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri selectedImage = result.getUri();
                if (insuranceSelectImage.equalsIgnoreCase(IMAGE_FRONT)) {
                    // The cropped file's path replaces the raw one. This is the path
                    // serviceAddUser uploads, and Glide shows it as the front preview.
                    Front_path = selectedImage.getPath();

                    Glide.with(this).load(Front_path).apply(RequestOptions
                            .placeholderOf(R.drawable.loader)
                            .error(R.drawable.user_image)).into(img_front);
                } else if (insuranceSelectImage.equalsIgnoreCase(IMAGE_BACK)) {
                    Back_path = selectedImage.getPath();
                    Glide.with(this).load(Back_path).apply(RequestOptions
                            .placeholderOf(R.drawable.loader)
                            .error(R.drawable.user_image)).into(img_back);
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    /**
     * Downloads the preferred-doctor list through Retrofit. A successful response replaces the
     * static doctorList. A failure is only logged. With no network, a snackbar is shown and the
     * list is left as it was.
     */
    private void doctorList() {
        Log.e("SignUpActivity", "doctorList() : ");

        if (CommonUtilities.isNetworkAvailable(activity)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance()
                        .createService().doctorList();
                ServicesConnection.getInstance()
                        .enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    doctorList = response.body().getDataDoctorList();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                Log.e("TAG", "doctorList() : " + t.getMessage());
                            }

                        });
            } catch (Exception e) {
                Log.e("SignUpActivity", "doctorList() : ERROR : " + e.getMessage());
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Multi-select doctor dialog. The RecyclerView shows MuliSelectedSpinnerAdapter. Cancel closes
     * the dialog without changes, and OK closes it and then builds the selection from doctorList's
     * checked flags.
     */
    private void clickOnSlecetPreferDoctor() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_muliple_selection);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        RecyclerView recycler_view = dialog.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_view.setAdapter(new MuliSelectedSpinnerAdapter(activity));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String selectDocName = "";
                String selectDocId = "";
                // Joins the names and ids of checked entries in list order with ", ". With entries
                // A (id 3) and C (id 7) checked, the result is "A, C" and "3, 7". With nothing
                // checked, both stay empty.
                for (int i = 0; i < doctorList.size(); i++) {
                    if (doctorList.get(i).isChecked()) {

                        if (selectDocName.equalsIgnoreCase("")) {
                            selectDocName = doctorList.get(i).getName();
                            selectDocId = doctorList.get(i).getId();
                        } else {
                            selectDocName = selectDocName + ", " + doctorList.get(i).getName();
                            selectDocId = selectDocId + ", " + doctorList.get(i).getId();
                        }
                    }
                }
                selectPreferDoctor = selectDocName;
                selectPreferDoctorId = selectDocId;
            }
        });

        dialog.show();

    }

    /**
     * Asks the server whether the email and phone can be used. On success the OTP is requested and
     * the dialog opens. Otherwise the server's message is shown. Network failures are silently
     * ignored.
     */
    private void serviceCheckMail() {

        Log.e("SignUpActivity", "serviceCheckMail() : " + countryCodePicker.getSelectedCountryCodeWithPlus());
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance()
                        .createService().checkEmailOrPhone(
                                edtMailSignUp.getText().toString(),
                                edtPhoneNumber.getText().toString(),
                                SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // True here makes the OTP dialog open once the code has been
                                // issued.
                                sendOTPApiCall(true);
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
        } else
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /*-------------FireBase OTP Login-------------*/
    private void fireBaseAction() {
        // Makes sure mCallback exists before it is placed in the verification options.
        StartFireBaseLogin();
        String countryCode = String.valueOf(countryCodePicker.getFullNumberWithPlus());
        String phoneNumber = edtPhoneNumber.getText().toString();
        // The full number is built as "+", then the picker's full-number value, then the typed
        // digits. Firebase sends the SMS and reports back through mCallback, with a 60-second
        // timeout.
        String fullNumber = "+" + countryCode + phoneNumber;
        Log.e(TAG, "fireBaseAction fullNumber:- " + fullNumber);
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(fullNumber)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(mCallback)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /*-------------API OTP Login-------------*/
    String apiOTP = "";

    /**
     * Requests an OTP for the email and phone. On success the returned code is kept in apiOTP for
     * local comparison. The dialog opens only when isShowOTPDialog is true, which is the first
     * request. On a resend the open dialog stays and only apiOTP is replaced, so an older code
     * stops matching.
     */
    private void sendOTPApiCall(boolean isShowOTPDialog) {
        Log.e("SignUpActivity", "sendOTPApiCall() : " + countryCodePicker.getSelectedCountryCodeWithPlus());
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<OTPModel> call = ServicesConnection.getInstance()
                        .createService().sendOTP(
                                edtMailSignUp.getText().toString(),
                                edtPhoneNumber.getText().toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<OTPModel>() {
                    @Override
                    public void onResponse(Call<OTPModel> call, Response<OTPModel> response) {
                        if (response.isSuccessful()) {
                            OTPModel otpModel = response.body();
                            if (otpModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The OTP is checked on the device against this string. It stays
                                // empty until a successful response, and an empty apiOTP never
                                // matches the non-empty pin that verifyApiOTP receives.
                                apiOTP = otpModel.getData().toString();
                                if (isShowOTPDialog) {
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
        } else
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /*-------------FireBase OTP-------------*/
    private void StartFireBaseLogin() {
        // Firebase phone-auth callbacks. onCodeSent stores the verification id and resend token
        // that verifyVerificationCode needs. A failure shows the wrong-code toast. Automatic
        // completion is only logged and does not sign in.
        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.e(TAG, "StartFireBaseLogin() verification completed");
            }


            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(activity, getString(R.string.verification_code_is_wrong), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(s, token);
                verificationCode = s;
                mResendToken = token;
                Log.e(TAG, "onCodeSent() OTP Code:- " + verificationCode);
                Toast.makeText(activity, getString(R.string.sending_otp), Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void verifyVerificationCode(String code) {
        // The loading dialog opened here is dismissed on the failure paths: a thrown credential
        // error here, or a failed sign-in in SignInWithPhone.
        CommonUtilities.showLoadingDialog(this);

        try {
            // Pairs the stored verification id from onCodeSent with the typed code. If building
            // the credential throws, the user gets the wrong-code toast.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode, code);
            SignInWithPhone(credential);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.verification_code_is_wrong), Toast.LENGTH_SHORT).show();
            CommonUtilities.dismissLoadingDialog();
        }
    }

    private void verifyApiOTP(String code) {
        // The comparison ignores case. On a match the OTP dialog is closed and the account is
        // created. On a mismatch the dialog stays open so the user can retry or resend.
        if (code.equalsIgnoreCase(apiOTP)) {
            if (dialogOTP.isShowing()) {
                dialogOTP.dismiss();
            }
            serviceAddUser();
            Log.e("SigUpActivity", "OTP Match");
        } else {
            Log.e("SigUpActivity", "OTP Not Match");
            Toast.makeText(this, getString(R.string.verification_code_is_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void SignInWithPhone(PhoneAuthCredential credential) {
        // A successful Firebase sign-in continues to account creation. Any failure shows the
        // incorrect-OTP toast and closes the loading dialog.
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {

            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    serviceAddUser();
                } else {
                    Toast.makeText(activity, getString(R.string.incorrect_otp), Toast.LENGTH_SHORT).show();
                    CommonUtilities.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Builds the sign-up form as text/plain parts, adds the insurance images when present, and
     * posts it. On success it stores the new session in shared preferences and opens the card
     * payment screen. Network failures are ignored.
     */
    private void serviceAddUser() {
        // Any gender text other than the localized "male" string is sent as the female value.
        // validation() has already required a non-empty gender.
        String gender = tvGender.getText().toString().equalsIgnoreCase(getResources().getString(R.string.male)) ? ParamEnum.MALE.theValue() : ParamEnum.FEMALE.theValue();
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();

                final Map<String, RequestBody> map = new HashMap<>();
                map.put("name", RequestBody.create(MediaType.parse("text/plain"), edtFullName.getText().toString()));
                map.put("email", RequestBody.create(MediaType.parse("text/plain"), edtMailSignUp.getText().toString()));
                map.put("mobile", RequestBody.create(MediaType.parse("text/plain"), edtPhoneNumber.getText().toString()));
                map.put("dob", RequestBody.create(MediaType.parse("text/plain"), tvDOBSignUp.getText().toString()));
                map.put("gender", RequestBody.create(MediaType.parse("text/plain"), gender));
                map.put("signup_type", RequestBody.create(MediaType.parse("text/plain"), ParamEnum.NORMAL.theValue()));
                map.put("address", RequestBody.create(MediaType.parse("text/plain"), tvAddress.getText().toString()));
                // The detail field goes out twice, as address_detail and as address2. The address
                // part holds only the picker's text, not the composed string that was geocoded.
                map.put("address_detail", RequestBody.create(MediaType.parse("text/plain"), edtAddress.getText().toString()));
                map.put("device_type", RequestBody.create(MediaType.parse("text/plain"), ParamEnum.ANDROID.theValue()));
                map.put("device_token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("device_token")));
                map.put("password", RequestBody.create(MediaType.parse("text/plain"), edtPasswordSignUp.getText().toString()));
                map.put("confirm_password", RequestBody.create(MediaType.parse("text/plain"), edtConfirmPass.getText().toString()));
                map.put("member_name", RequestBody.create(MediaType.parse("text/plain"), memberName));
                map.put("member_gender", RequestBody.create(MediaType.parse("text/plain"), memberGender));
                map.put("member_dob", RequestBody.create(MediaType.parse("text/plain"), memberDOB));
                map.put("member_relationship", RequestBody.create(MediaType.parse("text/plain"), memberRelation));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                map.put("latitude", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(lat)));
                map.put("longitude", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(lng)));
                map.put("country_code", RequestBody.create(MediaType.parse("text/plain"), countryCodePicker.getSelectedCountryCodeWithPlus()));
                map.put("use_member_code", RequestBody.create(MediaType.parse("text/plain"), edtMemberId.getText().toString()));
                map.put("address2", RequestBody.create(MediaType.parse("text/plain"), edtAddress.getText().toString()));
                map.put("city", RequestBody.create(MediaType.get("text/plain"), edtCity.getText().toString()));
                map.put("state", RequestBody.create(MediaType.get("text/plain"), edtState.getText().toString()));
                map.put("zipcode", RequestBody.create(MediaType.get("text/plain"), edtZipCode.getText().toString()));
                map.put("last_name", RequestBody.create(MediaType.get("text/plain"), edtLastName.getText().toString()));
                map.put("broker_id", RequestBody.create(MediaType.get("text/plain"), edtBrokerRefId.getText().toString()));
                map.put("agent_id", RequestBody.create(MediaType.get("text/plain"), edtAgentRefId.getText().toString()));
                map.put("group_id", RequestBody.create(MediaType.get("text/plain"), etGroupId.getText().toString().trim()));
                // Empty when no group id was entered. Otherwise it holds the id returned by the
                // group lookup that came just before this call in the chain.
                map.put("company_id", RequestBody.create(MediaType.get("text/plain"), companyID));

                Call<CommonModel> call;
                // The addUser overload that takes images is used if either path is set. The side
                // that was not chosen is passed as a null part.
                if (!Front_path.isEmpty() || !Back_path.isEmpty()) {
                    MultipartBody.Part front = null, back = null;
                    if (!Front_path.isEmpty()) {
                        File file = new File(Front_path);
                        front = MultipartBody.Part.createFormData("insurance_front", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    if (!Back_path.isEmpty()) {
                        File file = new File(Back_path);
                        back = MultipartBody.Part.createFormData("insurance_back", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    call = servicesInterface.addUser(map, front, back);
                } else {
                    call = servicesInterface.addUser(map);
                }
                ServicesConnection.getInstance()
                        .enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    Log.e(TAG, "SignUpActivity : serviceAddUser() : ");
                                    CommonModel commonModel = response.body();
                                    if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        //Write Values into Shared Preference
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("subcription_plan_id", "");
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("card_list", "");
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("user_id", commonModel.getAdduser().getUser_id());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("token", commonModel.getAdduser().getToken());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("user_name", commonModel.getAdduser().getName());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("user_image", commonModel.getAdduser().getImage());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("member_code", commonModel.getAdduser().getMember_code());
                                        SharedPreferenceWriter.getInstance(activity).writeBooleanValue("is_social_login", false);
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("country_code", commonModel.getAdduser().getCountry_code());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("group_id", commonModel.getAdduser().getGroup_id());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("user_reg_mobile", commonModel.getAdduser().getMobile());
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("user_email", commonModel.getAdduser().getEmail());
                                        // full_name joins first and last name with one space, for
                                        // example "Ana" and "Ruiz" become "Ana Ruiz".
                                        SharedPreferenceWriter.getInstance(activity).writeStringValue("full_name", commonModel.getAdduser().getName() + " " + commonModel.getAdduser().getLast_name());
                                        // The card screen opens before the toast is shown.
                                        // finishAffinity in dispatchCardActivity closes this
                                        // activity, and the toast still appears because it is not
                                        // tied to the activity's window.
                                        dispatchCardActivity();
                                        Toast.makeText(activity, commonModel.getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(activity, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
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
        } else
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Opens the card payment screen with flags describing the sign-up context and carries
     * companyName from the group lookup, which is empty without a group. finishAffinity clears the
     * sign-up screens from the back stack.
     */
    private void dispatchCardActivity() {
        Intent intent = new Intent(this, CardPaymentActivity.class);
        intent.putExtra("addCard", true);
        intent.putExtra("defaultCard", true);
        intent.putExtra("isComeSignUp", true);
        intent.putExtra("emergencyPopupShow", true);
        intent.putExtra("companyName", companyName);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Sets the maximum date and the default shown date to today minus eighteen years. The
     * formatted date is split into its parts, the year is reduced by eighteen and the month
     * becomes zero-based for the picker. A formatted today of Y/03/15 gives yyyy = Y−18, mm = 2,
     * dd = 15.
     */
    public void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();
        Date date = now.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String strDate = format.format(date);
        String dates[] = strDate.split("/");
        yyyy = Integer.parseInt(dates[0]) - 18;
        mm = Integer.parseInt(dates[1]) - 1;
        dd = Integer.parseInt(dates[2]);
        showDate(dd, mm, yyyy, R.style.NumberPickerStyle);
    }

    /**
     * The maximum date always comes from the dd, mm and yyyy fields set by showDatePickerDialog,
     * whatever default date is passed in.
     */
    private void showDate(int dayOfMonth, int monthOfYear, int year, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .maxDate(yyyy, mm, dd)
                .build()
                .show();
    }

    /**
     * Stores the pick, reformats it as MM/dd/yyyy and rejects it if the person would be under
     * eighteen.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The raw values are stored before the age check, so a rejected date is still remembered.
        // That is why the DOB click handler caps the year on reopening.
        day = String.valueOf(dayOfMonth);
        month = String.valueOf(monthOfYear);
        years = String.valueOf(year);
        month = String.valueOf(monthOfYear);
        day = String.valueOf(dayOfMonth);

        String dateFormat = "dd-MM-yyyy";
        // The picker's month is zero-based, so 1 is added before parsing. Day 5 with month index 0
        // gives "5-1-…", which the dd-MM-yyyy parser accepts, and the output formatter turns it
        // into "01/05/…".
        String strDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        SimpleDateFormat input = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date d = null;
        try {
            d = input.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        strDate = output.format(d);

        // The chosen date is at midnight, while c2 is the current moment minus eighteen years, so
        // a date exactly eighteen years ago comes before c2 and is accepted.
        Calendar c = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        Calendar c2 = new GregorianCalendar();
        c2.add(Calendar.YEAR, -18);

        // c2 before c means the chosen date falls after the eighteen-year mark, so the user is too
        // young. The snackbar is shown and tvDOBSignUp keeps its earlier text.
        if (c2.before(c)) {
            CommonUtilities.snackBar(this, getString(R.string.please_select_minimum_18_years_old_dob));
        } else {
            tvDOBSignUp.setText(strDate);
        }
    }
}
