/*
 * Collects card details and, depending on flags in the launching Intent, saves a card, pays for a
 * booking with it, or first saves a chosen subscription plan during sign-up. onCreate sets the
 * screen up for one mode and always requests the plan list for the RecyclerView. As the user
 * types, FourDigitCardFormatWatcher spaces the number in groups of four and calls FindCardType.
 * FindCardType sets the shared fields valid (the card brand) and validornot (the Luhn result),
 * which validation() reads later. A tap on the proceed button starts a chain of Retrofit calls:
 * plan update, payment and card saving, recording the payment result, then marking the
 * notification read before MainActivity opens.
 */
package com.alronia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.adapter.SubscriptionPlanAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.retrofit.ServicesInterface;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the date picker's OnDateSetListener, so onDateSet below receives the chosen expiry
 * month and year.
 */
public class CardPaymentActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    String TAG = "CardPaymentActivity";
    public CardPaymentActivity activity;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtCardHolderName)
    EditText edtCardHolderName;
    @BindView(R.id.edtCardNumber)
    EditText edtCardNumber;
    @BindView(R.id.edtExpiry)
    EditText edtExpiry;
    @BindView(R.id.edtCVV)
    EditText edtCVV;
    @BindView(R.id.tvProceedPayment)
    TextView tvProceedPayment;
    @BindView(R.id.tvCardLabel)
    TextView tvCardLabel;
    @BindView(R.id.llPlanDetail)
    LinearLayout llPlanDetail;
    @BindView(R.id.rvPlan)
    RecyclerView rvPlan;
    @BindView(R.id.llCompanyDetail)
    LinearLayout llCompanyDetail;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    /**
     * Filled from the inputs on each proceed tap. addCard and payment then strip spaces and the
     * slash from cardNumber and cardExpiry in place, so later uses see the stripped form.
     */
    String cardHolderName = "";
    String cardNumber = "";
    String cardExpiry = "";
    private double amount;
    private String bookingId = "";
    private String notification_id = "";
    private String doctorId = "";
    private String booking_type = "";
    private String ORDER_ID = "";
    private String companyName = "";
    /**
     * Today's date, captured by showDatePickerDialog. showDate uses it as the picker's minimum, so
     * no past month can be chosen. mm is zero-based.
     */
    private int yyyy;
    private int mm;
    private int dd;
    private boolean isAddCard = false;
    private boolean isComingFromSignUp = false;
    /**
     * Sent to the add-card call as is. The pay path overwrites it with "0" before saving the card.
     */
    private String addCardAsDefault = "1";
    public SubscriptionPlanAdapter subscriptionPlanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_payment);

        activity = this;
        ButterKnife.bind(this);

        // String extras that are absent come back as null; serviceAddPayment substitutes "" for a
        // null booking or doctor id.
        isAddCard = getIntent().getBooleanExtra("addCard", false);
        // The flag is inverted into a string: defaultCard true gives "0", false or absent gives
        // "1".
        addCardAsDefault =  getIntent().getBooleanExtra("defaultCard", false) ? "0" : "1";
        isComingFromSignUp =  getIntent().getBooleanExtra("isComeSignUp", false);
        bookingId = getIntent().getStringExtra("bookingId");
        notification_id = getIntent().getStringExtra("notification_id");
        amount = getIntent().getDoubleExtra("amount", 0);
        doctorId = getIntent().getStringExtra("doctor_id");
        booking_type = getIntent().getStringExtra("booking_type");
        ORDER_ID = getIntent().getStringExtra("order_id");
        companyName = getIntent().getStringExtra("companyName");

        edtCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});  // 19 digits and 4 spaces
        edtCardNumber.addTextChangedListener(new FourDigitCardFormatWatcher());

        // Takes the stored group id only when it is non-null, non-empty and not the literal text
        // "null"; otherwise groupID keeps its "" initial value. The later isEmpty checks depend on
        // this.
        if(SharedPreferenceWriter.getInstance(activity).getString("group_id") != null && !SharedPreferenceWriter.getInstance(activity).getString("group_id").isEmpty() && !SharedPreferenceWriter.getInstance(activity).getString("group_id").equalsIgnoreCase("null")){
            groupID = SharedPreferenceWriter.getInstance(activity).getString("group_id");
        }

        if (isComingFromSignUp) {
            CommonUtilities.setToolbar(this, toolbar, tvTitle, getResources().getString(R.string.select_plan));
            tvProceedPayment.setText(getResources().getString(R.string.submit));
            llPlanDetail.setVisibility(View.VISIBLE);

            // A sign-up user with a group id gets read-only card fields and the company row.
            // onClick then skips card validation for this case and only saves the plan.
            if(! groupID .isEmpty()){
                tvCardLabel.setText(activity.getResources().getString(R.string.card_details_note));
                edtCardHolderName.setEnabled(false);
                edtCardNumber.setEnabled(false);
                edtExpiry.setEnabled(false);
                edtCVV.setEnabled(false);
                llCompanyDetail.setVisibility(View.VISIBLE);
            }else{
                tvCardLabel.setText(activity.getResources().getString(R.string.card_details));
                llCompanyDetail.setVisibility(View.GONE);
            }



        } else {
            CommonUtilities.setToolbar(this, toolbar, tvTitle, getResources().getString(R.string.pay_with_credit_card));
            tvCardLabel.setText(activity.getResources().getString(R.string.card_details));
            tvProceedPayment.setText(getResources().getString(R.string.pay));
            llPlanDetail.setVisibility(View.GONE);
            edtCardHolderName.setEnabled(true);
            edtCardNumber.setEnabled(true);
            edtExpiry.setEnabled(true);
            edtCVV.setEnabled(true);
        }
        tvCompanyName.setText(companyName);
        // Runs in both modes, although the plan list is only visible in the sign-up layout.
        callPlanAPI();
    }

    public ArrayList<CommonResponse> subscriptionPlanList = new ArrayList<>();

    /**
     * Fetches the plans for the stored language. Only a successful HTTP response with a SUCCESS
     * status replaces subscriptionPlanList and rebuilds the adapter. Any other status shows the
     * server message, and a transport failure is only logged.
     */
    private void callPlanAPI() {
        Log.e(TAG, "callPlanAPI()");
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                Call<CommonModel> request = servicesInterface.subscriptionPlan(SharedPreferenceWriter.getInstance(this).getString("language"));
                Log.e(TAG, "callPlanAPI() request == " + request.toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(request, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                subscriptionPlanList = body.getDataDoctorList();
                                callPlanListView();
                            } else {
                                CommonUtilities.snackBar(activity, body.getMessage());
                            }
                        }
                        // On a non-success status the list keeps its earlier contents, so the
                        // logged size is that of the previous list (empty at first).
                        Log.e(TAG, "onResponse() planList size:- "+subscriptionPlanList.size());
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
     * Builds a new layout manager and adapter on each call, so each successful plan fetch shows
     * only the fresh list.
     */
    private void callPlanListView() {
        Log.e(TAG, "callPlanListView()");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvPlan.setLayoutManager(linearLayoutManager);
        subscriptionPlanAdapter = new SubscriptionPlanAdapter(activity, subscriptionPlanList);
        rvPlan.setAdapter(subscriptionPlanAdapter);
    }

    /**
     * Shared state between FindCardType, validation and addCard. valid holds the detected brand
     * name, and validornot holds whether the full-length number passed the Luhn check.
     */
    String valid = "";
    boolean validornot = false;

    /**
     * Runs on each text change of the card number. It identifies the brand from the leading digits
     * and, once the length is right for that brand, runs the Luhn check and colours the text green
     * for pass or light red for fail.
     */
    public void FindCardType(CharSequence string) {

        // The length includes the inserted spaces. At six characters, such as "1234 5", five
        // digits remain after removing spaces, so the four prefix substrings below cannot go out
        // of range.
        if (string.toString().length() > 5) {
            String ccNumber = string.toString().replace(" ", "");

            String Firstdigit = ccNumber.substring(0, 1);  // get first digit from card number
            String Firsttwodigit = ccNumber.substring(0, 2);  // get first two digit from card number
            String Firstthreedigit = ccNumber.substring(0, 3);   // get first three digit from card number
            String Firstfourdigit = ccNumber.substring(0, 4);  // get first four digit from card number

            // The colour resets to black first, so a number that is still too short or has an
            // unknown prefix shows no verdict.
            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.black));
            // `valid` and `validornot` are cleared on every pass. A brand and its Luhn result are
            // only recorded while the length matches, so a partly typed number leaves them unset.
            valid = "";
            validornot = false;
            // Branch order matters. The first matching prefix wins, so a leading 4 is always VISA,
            // and the listed four-digit prefixes (including 6304, 6759 and 6390) are taken as
            // MAESTRO before the later checks for a leading 6 can claim them.
            if (Firstdigit.equals("4")) { // check VISA
                if (ccNumber.length() == 13 || ccNumber.length() == 16) {
                    valid = "VISA";
                    validornot = validCCNumber(ccNumber);
                    if (ccNumber.length() > 12)
                    {
                        if (validornot) {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                        } else {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                        }

                    }
                }
            } else if (Firstfourdigit.equalsIgnoreCase("5018") || Firstfourdigit.equalsIgnoreCase("5020") || Firstfourdigit.equalsIgnoreCase("5038") || Firstfourdigit.equalsIgnoreCase("5612") || Firstfourdigit.equalsIgnoreCase("5893") || Firstfourdigit.equalsIgnoreCase("6304") || Firstfourdigit.equalsIgnoreCase("6759") || Firstfourdigit.equalsIgnoreCase("6761") || Firstfourdigit.equalsIgnoreCase("6762") || Firstfourdigit.equalsIgnoreCase("6763") ||
                    Firstfourdigit.equalsIgnoreCase("0604") || Firstfourdigit.equalsIgnoreCase("6390")) {  // check MAESTRO CARD
                // MAESTRO is only accepted at exactly 16 digits; other lengths leave valid empty
                // and validornot false.
                if (ccNumber.length() == 16) {
                    valid = "MAESTRO";
                    validornot = validCCNumber(ccNumber);
                    if (ccNumber.length() == 16) {
                        if (validornot) {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                        } else {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                        }
                    }
                }
            } else if (Firsttwodigit.equals("34") || Firsttwodigit.equals("37")) {   // check AMERICAN_EXPRESS CARD
                // AMERICAN_EXPRESS numbers start with 34 or 37 and are checked only at 15 digits.
                if (ccNumber.length() == 15) {
                    valid = "AMERICAN_EXPRESS";
                    validornot = validCCNumber(ccNumber);
                    if (ccNumber.length() == 15) {
                        if (validornot) {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                        } else {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                        }
                    }
                }

            } else if (Firsttwodigit.equals("36") || Firsttwodigit.equals("38") || (Firstthreedigit.compareTo("300") >= 0 && Firstthreedigit.compareTo("305") <= 0)) {   // check DINERS CARD
                // The 300 to 305 range compares three-character strings. Because the lengths are
                // equal, lexicographic order matches numeric order: "303" falls inside the range
                // and "306" does not.
                if (ccNumber.length() == 14) {
                    valid = "DINERS_CLUB";
                    validornot = validCCNumber(ccNumber);
                    if (ccNumber.length() == 14) {
                        if (validornot) {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                        } else {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                        }
                    }
                }
            } else if (Firstdigit.equals("6")) {   // check DISCOVER CARD
                // Reached only for leading-6 numbers that did not match a MAESTRO prefix, and only
                // judged at 16 digits.
                if (ccNumber.length() == 16) {
                    valid = "DISCOVER";
                    validornot = validCCNumber(ccNumber);
                    if (ccNumber.length() == 16) {
                        if (validornot) {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                        } else {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                        }

                    }
                }
            } else if (Firsttwodigit.equals("35")) {   // check JBC CARD
                // JBC accepts any length from 16 to 19 digits, so the verdict can change as each
                // of the last three digits is typed.
                if (ccNumber.length() == 16 || ccNumber.length() == 17 || ccNumber.length() == 18 || ccNumber.length() == 19) {
                    valid = "JBC";
                    validornot = validCCNumber(ccNumber);
                    if (ccNumber.length() > 15) {
                        if (validornot) {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                        } else {
                            edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                        }
                    }
                }
            } else if (Firsttwodigit.compareTo("51") >= 0 && Firsttwodigit.compareTo("55") <= 0 || Firstdigit.equalsIgnoreCase("2")) { // check MASTERCARD CARD

                // Covers prefixes 51 to 55 and any number starting with 2. Example: "5500 0000
                // 0000 0004" strips to 16 digits starting "55", so it becomes MASTERCARD and
                // passes the Luhn check.
                if (ccNumber.length() == 16) {
                    valid = "MASTERCARD";
                    validornot = validCCNumber(ccNumber);
                }

                if (ccNumber.length() == 16) {
                    if (validornot) {
                        edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorGreen));
                    } else {
                        edtCardNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorLightRed));
                    }
                }
            } else {
                // Unknown prefix: valid was already cleared, and the number is never marked valid.
                validornot = false;
            }
        } else {
            // Five or fewer typed characters count as not valid.
            validornot = false;
        }

    }

    /**
     * A second Luhn implementation. Counting from the right, even positions are added as they are,
     * and odd positions are doubled and reduced with sumDigits. Example "18": i=0 adds 8, i=1 adds
     * sumDigits(2)=2, sum 10, so true.
     */
    public static boolean validCCNumber1(String ccNumber) {

        int length = ccNumber.length();
        int sum = 0;

        // Walk from the last digit; every second digit is doubled and its digits summed
        for (int i = 0; i < ccNumber.length(); i++) {
            // Subtracting '0' gives the digit value for '0' to '9'. Other characters give values
            // outside 0 to 9 instead of an error.
            int n = ccNumber.charAt(length - i - 1) - '0';
            sum += i % 2 == 0 ? n : sumDigits(n * 2);
        }

        // If sum is divisible by 10, the credit card number is valid.
        return (sum % 10 == 0);
    }

    // Sum all of the digits in the number together.
    private static int sumDigits(int number) {
        // Correct for the range 0 to 18 that doubling a single digit produces. For example, 16
        // gives 6 + 1 = 7.
        return (number % 10) + (number / 10);
    }

    /**
     * Check to see if the credit card number passes the Luhn algorithm
     */
    public static boolean validCCNumber(String ccNumber) {
        // Walks pairs from the right end. Each pair adds the right digit as is and the left digit
        // doubled, with the digits of any two-digit result summed. A non-digit makes
        // Integer.valueOf throw, which the catch turns into false.
        try {
            int sum = 0, digit, addend = 0;

            int length = ccNumber.length();
            String[] digits = new String[length];

            // Splits the number into one-character strings so each can be parsed separately below.
            for (int i = 0; i < ccNumber.length(); i++) {
                digits[i] = "" + ccNumber.charAt(i);
            }

            // Each step takes a digit and the doubled digit before it
            for (int i = length - 1; i >= 0; i -= 2) {
                // With an odd length the loop ends at i == 0, whose digit has no partner and is
                // added undoubled.
                if (i > 0) {
                    digit = Integer.valueOf(digits[i - 1]);
                    addend = (digit) * 2;
                    if (addend > 9) {

                        // A doubled digit is at most 18, so summing its two characters equals
                        // subtracting 9. For example, 16 becomes 1 + 6 = 7.
                        String abc = "" + addend;

                        int value1 = Integer.valueOf(abc.substring(0, 1));
                        int value2 = Integer.valueOf(abc.substring(1));
                        addend = value1 + value2;
                    }

                    sum += Integer.valueOf(digits[i]) + addend;
                } else {
                    sum += Integer.valueOf(digits[0]);
                }
            }

            // Example "79927398713": pairs from the right add 5, 14, 15, 11, 18, then the lone 7,
            // for a total of 70, which is divisible by 10, so the number is valid. An empty string
            // skips the loop and yields sum 0.
            return sum % 10 == 0 ? true : false;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick({R.id.tvProceedPayment, R.id.edtExpiry})
    public void onClick(View view) {
        // Bound through ButterKnife to the expiry field, which opens the picker, and to the
        // proceed button.
        switch (view.getId()) {

            case R.id.edtExpiry:
                showDatePickerDialog();
                break;

            case R.id.tvProceedPayment:

                // Captures the inputs at tap time. validation() and the service calls read these
                // fields, not the views.
                cardHolderName = edtCardHolderName.getText().toString().trim();
                cardNumber = edtCardNumber.getText().toString().trim();
                cardExpiry = edtExpiry.getText().toString().trim();

                Log.e(TAG, "onClick() subscriptionPlanId:- "+subscriptionPlanId);

                // In sign-up mode the plan is saved first, and card handling continues in
                // callUpdateSubscriptionPlan's success callback. A user with a group id skips
                // validation because the card inputs are disabled.
                if (isComingFromSignUp) {
                    if(! groupID.isEmpty()){
                        callUpdateSubscriptionPlan();
                    }else{
                        if (validation()) {
                            callUpdateSubscriptionPlan();
                        }
                    }
                } else {
                    // Add-card mode saves the card and then leaves the screen, via addCard's
                    // isback true.
                    if (isAddCard) {
                        if (validation()) {
                            addCard(true, isComingFromSignUp);
                        }
                    } else if (validation()) {
                        // Pay mode enqueues the payment and the card save one after the other
                        // without waiting. The card is saved as "0" with isback false, so the
                        // screen stays open until the payment chain finishes.
                        addCardAsDefault = "0";
                        payment();
                        addCard(false, isComingFromSignUp);
                    }
                }
                break;

        }
    }

    /**
     * Sends subscriptionPlanId with the stored language and token. On a SUCCESS status the plan id
     * is stored locally before any further step. Transport failures are silently ignored.
     */
    private void callUpdateSubscriptionPlan() {
        Log.e(TAG, "callUpdateSubscriptionPlan()");
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                Call<CommonModel> request = servicesInterface.updateSubscriptionPlan(subscriptionPlanId,SharedPreferenceWriter.getInstance(activity).getString("language"),SharedPreferenceWriter.getInstance(activity).getString("token"));
                Log.e("here", "request == " + request.toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(request, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("subcription_plan_id", subscriptionPlanId);
                                // A group-id user in sign-up goes straight to MainActivity,
                                // passing on the emergencyPopupShow flag; finishAffinity removes
                                // the sign-up screens below it.
                                if (! groupID .isEmpty() && isComingFromSignUp){
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    intent.putExtra("emergencyPopupShow", getIntent().getBooleanExtra("emergencyPopupShow", false));
                                    startActivity(intent);
                                    finishAffinity();
                                }else{
                                    // Otherwise the same card branches as onClick's non-sign-up
                                    // path run, chosen by isAddCard.
                                    if (isAddCard) {
                                        addCard(true, isComingFromSignUp);
                                    } else {
                                        addCardAsDefault = "0";
                                        payment();
                                        addCard(false, isComingFromSignUp);
                                    }
                                }
                            } else {
                                CommonUtilities.snackBar(activity, body.getMessage());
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
     * Date picker
     */
    public void showDatePickerDialog() {
        // Reads today's date by formatting it as "yyyy/MM/dd" and splitting on the slashes into
        // the yyyy, mm and dd fields.
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String str_date = simpleDateFormat.format(calendar.getTime());
        String[] date = str_date.split("/");

        yyyy = Integer.parseInt(date[0]);
        // The formatted month is 1-based, but the picker, like Calendar, counts months from 0, so
        // 1 is subtracted.
        mm = Integer.parseInt(date[1]) - 1;
        dd = Integer.parseInt(date[2]);

        showDate(dd, mm, yyyy, R.style.NumberPickerStyle);
    }

    /**
     * The parameters shadow the fields. defaultDate uses the parameters, and minDate reads the
     * fields through this; here both hold today. The day spinner is hidden because an expiry needs
     * only month and year.
     */
    private void showDate(int dd, int month, int yyyy, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(CardPaymentActivity.this)
                .callback(CardPaymentActivity.this)
                .showDaySpinner(false)
                .spinnerTheme(spinnerTheme)
                .defaultDate(yyyy, month, dd)
                .minDate(this.yyyy, mm, this.dd)
                .build()
                .show();
    }

    /**
     * Service call for Add card
     */
    private void addCard(boolean isback, boolean isComingFromSignUp) {

        // Sends the holder name, the digits-only number, the expiry without its slash ("MM/YY"
        // becomes "MMYY"), the brand detected by FindCardType, the default flag and the CVV.
        if (CommonUtilities.isNetworkAvailable(this)) {

            try {
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // Stripping here is idempotent, so it is harmless after payment has already
                // stripped the same fields.
                cardNumber = cardNumber.replace(" ", "");
                cardExpiry = cardExpiry.replace("/", "");
                Call<CommonModel> request = servicesInterface.addCard(cardHolderName, cardNumber, cardExpiry, valid, addCardAsDefault, edtCVV.getText().toString(), SharedPreferenceWriter.getInstance(this).getString("token"));

                Log.e("here", "request == " + request.toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(request, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                Log.e(TAG, "Card Added");
                                // Records locally that the user now has a card, even when the
                                // screen stays open.
                                SharedPreferenceWriter.getInstance(activity).writeStringValue("card_list", "1");
                                // Only add-card and sign-up flows leave from here. Sign-up goes to
                                // MainActivity and clears the task, while add-card mode simply
                                // goes back.
                                if (isback) {
                                    if (isComingFromSignUp) {
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        intent.putExtra("emergencyPopupShow", getIntent().getBooleanExtra("emergencyPopupShow", false));
                                        startActivity(intent);
                                        finishAffinity();
                                    } else {
                                        onBackPressed();
                                    }
                                }
                            } else {
                                CommonUtilities.snackBar(activity, body.getMessage());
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
     * Service call Payment
     */
    private void payment() {

        // Charges the card for the booking amount. The amount is sent as String.valueOf(double),
        // so 150 becomes "150.0".
        if (CommonUtilities.isNetworkAvailable(this)) {

            try {

                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                cardNumber = cardNumber.replace(" ", "");
                cardExpiry = cardExpiry.replace("/", "");
                Call<CommonModel> request = servicesInterface.firstDataPayment(cardHolderName, cardNumber, cardExpiry, String.valueOf(amount), SharedPreferenceWriter.getInstance(this).getString("language"), bookingId, SharedPreferenceWriter.getInstance(this).getString("token"));
                Log.e("here", "request== " + request.toString());

                ServicesConnection.getInstance().enqueueWithoutRetry(request, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                        if (response.isSuccessful()) {
                            CommonModel body = response.body();

                            // Both outcomes are recorded through serviceAddPayment with the
                            // returned transaction id; a failure also shows the server message. A
                            // non-2xx response or a transport failure records nothing.
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                serviceAddPayment("TXN_SUCCESS", ORDER_ID, String.valueOf(amount), body.getTransaction_id(), booking_type, bookingId, doctorId);
                            } else {
                                serviceAddPayment("TXN_FAILURE", ORDER_ID, String.valueOf(amount), body.getTransaction_id(), booking_type, bookingId, doctorId);
                                CommonUtilities.snackBar(activity, body.getMessage());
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
     * Service call to add payment
     *
     * @param TXNStatus
     * @param orderID
     * @param transactionAmount
     * @param txnID
     * @param bookingtype
     */
    private void serviceAddPayment(final String TXNStatus, final String orderID, final String transactionAmount
            , final String txnID, String bookingtype, String consultationID, String doctorId) {

        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // A null booking or doctor id is sent as an empty string.
                Call<CommonModel> request = servicesInterface.addPayment(SharedPreferenceWriter.getInstance(this).getString("token"), consultationID != null ? consultationID : "", doctorId != null ? doctorId : "", transactionAmount, TXNStatus, txnID, orderID, bookingtype, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(request, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            // The record call must itself return SUCCESS before the notification
                            // step runs; otherwise the server message is shown.
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Only a paid transaction ends the payment; a recorded failure stays here.
                                if (TXNStatus.equals("TXN_SUCCESS")) {
                                    serviceNotificationRead();
                                }
                            } else {
                                CommonUtilities.snackBar(activity, body.getMessage());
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
     * Service for Notification read by user
     */
    private void serviceNotificationRead() {
        // Marks notification_id as read with the value "1". Unlike the other calls, this one is
        // enqueued with false as the third argument.
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                Call<CommonModel> request = servicesInterface.notificationRead(notification_id, "1", SharedPreferenceWriter.getInstance(this).getString("language"), SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(request, this, false, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // Any 2xx response counts as done; the body status is not checked. A toast
                        // confirms the transaction, then MainActivity opens with an empty TYPE
                        // extra, and this activity is not finished.
                        if (response.isSuccessful()) {
                            Toast.makeText(activity, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra(ParamEnum.TYPE.theValue(), "");
                            startActivity(intent);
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
     * subscriptionPlanId is sent by callUpdateSubscriptionPlan and stored after a successful
     * update. groupID stays "" unless onCreate found a usable stored group id.
     */
    public String subscriptionPlanId = "";
    public String groupID = "";

    /**
     * Method to validation
     */
    private boolean validation() {

        // Checks run in this order, and the first failure shows its message and returns false. The
        // card number check relies on validornot from the last FindCardType run, not on the
        // captured cardNumber.
        if (cardHolderName.isEmpty()) {
            edtCardHolderName.requestFocus();
            CommonUtilities.snackBar(this, getString(R.string.enter_card_holder_name));
            return false;
        } else if (cardNumber.isEmpty()) {
            edtCardNumber.requestFocus();
            CommonUtilities.snackBar(this, getResources().getString(R.string.enter_card_number));
            return false;

        } else if (!validornot) {
            edtCardNumber.requestFocus();
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_valid_card_number));
            return false;
        } else if (cardExpiry.isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.select_card_cvv_expiry));
            return false;
        } else if (edtCVV.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_cvv_number));
            return false;
        } else if (valid.equalsIgnoreCase("AMERICAN_EXPRESS") && edtCVV.getText().toString().length() < 4) {
            // AMERICAN_EXPRESS requires at least four CVV digits.
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_valid_cvv_of_4_digits));
            return false;
        } else if (!valid.equalsIgnoreCase("AMERICAN_EXPRESS") && (edtCVV.getText().toString().length() < 3 || edtCVV.getText().toString().length() == 4)) {
            // For any other brand, including none, a CVV shorter than 3 or exactly 4 digits is
            // rejected.
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_valid_cvv_of_3_digits));
            return false;
        }
        return true;
    }

    @Override
    public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
        // Builds the "MM/YY" text. The zero-based month is incremented and zero-padded, so month
        // index 2 becomes "03".
        String monthNo = String.valueOf(monthOfYear + 1);
        // Keeps only the characters after the first two of the year, so a four-digit year gives
        // its last two digits.
        String Year = String.valueOf(years).substring(2);
        if (monthOfYear + 1 < 10) {
            monthNo = "0".concat(monthNo);
        }

        edtExpiry.setText(monthNo.concat("/").concat(Year));


    }

    /**
     * Keeps the card number in groups of four separated by spaces. Together with the 23-character
     * limit, this allows up to 19 digits in five groups.
     */
    public class FourDigitCardFormatWatcher implements TextWatcher {

        private static final char space = ' ';

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Remove spacing char
            if (s.length() > 0 && (s.length() % 5) == 0) {
                // At lengths 5, 10, 15 and 20 the last position is a space slot. A trailing space
                // there is removed, for example when a backspace leaves "1234 ", which becomes
                // "1234".
                final char c = s.charAt(s.length() - 1);
                if (space == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // Insert char where needed.
            if (s.length() > 0 && (s.length() % 5) == 0) {
                // If a digit sits in a space slot, as in "12345", a space is inserted before it to
                // give "1234 5", but only while the text has at most four groups.
                char c = s.charAt(s.length() - 1);
                // Only if its a digit where there should be a space we insert a space
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 4) {
                    // Editing s from inside afterTextChanged fires the watcher again. The nested
                    // call sees a length that is not a multiple of 5, so it changes nothing
                    // further.
                    s.insert(s.length() - 1, String.valueOf(space));
                }
            }

            // Runs on every pass, including the nested one, so the brand, verdict and colour
            // always reflect the current text.
            FindCardType(s);
        }
    }

}
