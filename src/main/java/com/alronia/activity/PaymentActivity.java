/*
 * Shows a confirmed booking taken from a notification, takes its payment, records that payment on
 * the server and marks the notification read. onCreate loads the notification details, and their
 * response fills the screen and sets the amount, booking and doctor fields that the later steps
 * read. Proceeding picks a route by the network country code. The Paytm route asks the server for
 * a checksum, starts the gateway with it and receives the result in onTransactionResponse. The
 * card route fetches saved cards and charges one through the server, or hands off to
 * CardPaymentActivity. Both routes end in an addPayment call and, on success, in
 * serviceNotificationRead, which opens MainActivity.
 */
package com.alronia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Paytm transaction callback itself, so doPayment passes this activity and the
 * gateway's results arrive in the callback methods further down.
 */
public class PaymentActivity extends BaseActivity implements PaytmPaymentTransactionCallback {

    /**
     * Saved cards from getCardList. CardList appends to this list and never clears it, so entries
     * from earlier fetches stay ahead of newer ones.
     */
    List<CommonResponse> cardlist = null;
    @BindView(R.id.tvTypePayment)
    TextView tvTypePayment;
    /**
     * Amount to charge, parsed from the booking fee in setData. It stays 0.0 until the details
     * response arrives, and it is sent both as TXN_AMOUNT and as the card payment amount.
     */
    private double decimalPointAmount;
    /**
     * Reason text from the notification details, shown by showReasonVisitDialog; the dialog body
     * is empty until the details load.
     */
    private String reason = "";
    @BindView(R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(R.id.tvDrSpeciality)
    TextView tvDrSpeciality;
    @BindView(R.id.ivDrDetails)
    ImageView ivDrDetails;
    @BindView(R.id.tvDrFee)
    TextView tvDrFee;
    @BindView(R.id.tvDrNameDetails)
    TextView tvDrNameDetails;
    @BindView(R.id.tvDateAndTime)
    TextView tvDateAndTime;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set by setData from the details. Both addPayment requests send "" in place of a null value.
     */
    private String bookingId, doctorId;
    private final String TAG = PaymentActivity.class.getSimpleName();
    /**
     * Sent as MID both in getParams_2 and in doPayment, so the checksum request and the gateway
     * order carry the same value.
     */
    private String merchant_id = "YOUR_PAYTM_MERCHANT_ID";
    /**
     * getRandomIdFor rewrites orderId and customerId before each checksum or card request.
     * bookingType comes from setData and is remapped by the four-argument serviceAddPayment.
     * notification_id comes from the launching intent and is used again by
     * serviceNotificationRead.
     */
    private String orderId = "", customerId = "", bookingType = "", notification_id = "";
    /**
     * getIntentData replaces this with the intent's ADDRESS extra, which is null when the extra is
     * absent.
     */
    private String address = "india";
    /**
     * Matched in onRequestPermissionsResult so that a grant is routed back to
     * serviceGenerateChecksum.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding has to run after setContentView so that the @BindView fields find their views.
        ButterKnife.bind(this);
        cardlist = new ArrayList<>();
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getResources().getString(R.string.payments));
        // Starts the details request. The screen and the payment fields fill in asynchronously
        // when it answers.
        getIntentData();
    }

    @OnClick({R.id.tvReason, R.id.tvProceedPayment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvReason:
                showReasonVisitDialog();
                break;
            case R.id.tvProceedPayment:
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // getNetworkCountryIso returns the lowercase ISO code of the registered network,
                // or an empty string when there is none, and an empty string takes the card route.
                // contains matches "in" anywhere in the code, not only as an exact value.
                String locale = manager.getNetworkCountryIso();
                Log.e(TAG, "tvProcessdPayment : locale : " + locale);
                // Paytm for Indian networks, saved card payment elsewhere
                if (locale.contains("in")) {
                    serviceGenerateChecksum();
                } else {
                    CardList();
                }
                break;
        }
    }


    /**
     * Fetches the saved cards and charges one through the server. A fresh order id is generated
     * first, so both payment and the CardPaymentActivity hand-off carry it.
     */
    private void CardList() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                getRandomIdFor("ORDER");
                Call _call = ServicesConnection.getInstance().createService().getCardList(
                        SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                for (int i = 0; i < body.getDataDoctorList().size(); i++) {
                                    cardlist.add(body.getDataDoctorList().get(i));
                                }

                                // A successful but empty card list ends here: nothing is charged
                                // and nothing is shown.
                                if (cardlist.size() != 0) {
                                    CommonResponse card = null;
                                    // Takes the first card whose is_default equals "0", and falls
                                    // back to the first card when none does. For example, flags
                                    // ["1","0","0"] pick the second card and ["1","1"] pick the
                                    // first.
                                    for (int i = 0; i < cardlist.size(); i++) {
                                        if (cardlist.get(i).getIs_default().equalsIgnoreCase("0")) {
                                            card = cardlist.get(i);
                                            break;
                                        }
                                    }
                                    if (card != null) {
                                        payment(card.getCard_number(), card.getCard_expiry(), card.getCardholder_name(), decimalPointAmount, orderId, bookingType);

                                    } else {
                                        card = cardlist.get(0);
                                        payment(card.getCard_number(), card.getCard_expiry(), card.getCardholder_name(), decimalPointAmount, orderId, bookingType);

                                    }
                                }

                            } else {
                                CommonUtilities.snackBar(PaymentActivity.this, body.getMessage());
                                // With no card saved the server answers a failure: the booking is paid with a new card.
                                startActivity(new Intent(PaymentActivity.this, CardPaymentActivity.class).putExtra("bookingId", bookingId)
                                        .putExtra("notification_id", notification_id).putExtra("amount", decimalPointAmount)
                                        .putExtra("doctor_id", doctorId).putExtra("booking_type", bookingType).putExtra("order_id", orderId));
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Full-screen info alert with a single OK button that dismisses it. tvNo is set INVISIBLE
     * rather than GONE, so it still keeps its space in the layout.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(getString(R.string.info));
        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getString(R.string.we_coming_soon_in_the_USA));
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setText(getString(R.string.ok));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setVisibility(View.INVISIBLE);
        dialog.show();

    }


    /**
     * Charges a saved card through the server's firstDataPayment call. Spaces are stripped from
     * the number and slashes from the expiry, so "4111 1111 1111 1111" becomes "4111111111111111"
     * and "MM/YY" becomes "MMYY". The amount goes as String.valueOf of the double, so a fee of 200
     * is sent as "200.0".
     */
    private void payment(final String card_no, final String card_expiry, final String cardholder_name, final double amount, final String ORDER_ID, final String booking_type) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call _call = ServicesConnection.getInstance().createService().firstDataPayment(
                        cardholder_name, card_no.replace(" ", ""), card_expiry.replace("/", ""), String.valueOf(amount), SharedPreferenceWriter.getInstance(this).getString("language"), bookingId, SharedPreferenceWriter.getInstance(this).getString("token"));
                Log.e("here", "request== " + _call.toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        String status;
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            // Only this branch records a payment: the seven-argument
                            // serviceAddPayment gets status TXN_SUCCESS and the server's
                            // transaction id. A failed charge shows the server message and records
                            // nothing.
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                status = "TXN_SUCCESS";
                                serviceAddPayment(status, ORDER_ID, String.valueOf(amount), body.getTransaction_id(), booking_type, bookingId, doctorId);
                            } else {
                                CommonUtilities.snackBar(PaymentActivity.this, body.getMessage());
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Records a card payment. Unlike the four-argument overload, it sends booking_type as given
     * and, on server success, goes straight to serviceNotificationRead without checking the status
     * value. Null booking and doctor ids are sent as empty strings.
     */
    private void serviceAddPayment(String status, final String ORDER_ID, String amount, String transactionid, String booking_type, String booking_id, String doctor_id) {
        if (booking_id == null) {
            booking_id = "";
        }
        if (doctor_id == null) {
            doctor_id = "";
        }
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call _call = ServicesConnection.getInstance().createService().addPayment(
                        SharedPreferenceWriter.getInstance(this).getString("token"),
                        booking_id, doctor_id, amount, status, transactionid, ORDER_ID, booking_type, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                serviceNotificationRead();
                            } else {
                                CommonUtilities.snackBar(PaymentActivity.this, body.getMessage());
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Reads the notification id and address from the launching intent. getStringExtra yields null
     * for a missing extra, and even a null id is passed on to the details request.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            notification_id = getIntent().getStringExtra(ParamEnum.ID.theValue());
            address = getIntent().getStringExtra(ParamEnum.ADDRESS.theValue());
            serviceNotificationDetails(notification_id, "");
        }
    }

    /**
     * Fetches the booking details behind the notification and hands them to setData on success. A
     * non-success status shows the server message, and the screen stays unfilled.
     */
    private void serviceNotificationDetails(String notification_id, String notification_type) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call _call = ServicesConnection.getInstance().createService().getNotificationDetails(notification_id, "", SharedPreferenceWriter.getInstance(this).getString("language"), SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                setData(body.getNotificationDetails());
                            } else {
                                CommonUtilities.snackBar(PaymentActivity.this, body.getMessage());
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Fills the screen from the booking details and sets the fields the payment routes read:
     * bookingType, reason, decimalPointAmount, bookingId and doctorId. A null details object
     * changes nothing and leaves those fields at their defaults.
     */
    private void setData(CommonResponse notificationDetails) {
        if (notificationDetails != null) {
            // For languages other than Hindi, the message is built from string resources. For
            // Hindi, an inline sentence is used with the doctor's name first.
            if (!SharedPreferenceWriter.getInstance(this).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                String msgData = getString(R.string.your_booking_request_with) + " " + notificationDetails.getDoctor_name() + " " + getString(R.string.confirmed);
                tvMessage.setText(msgData);
            } else {
                String msgData = notificationDetails.getDoctor_name() + " के साथ आपकी बुकिंग अनुरोध की पुष्टि की जाती है!";
                tvMessage.setText(msgData);
            }
            tvDrNameDetails.setText(notificationDetails.getDoctor_name());
            tvDrSpeciality.setText(getString(R.string.dr_speciality) + " " + notificationDetails.getSpecialty());
            bookingType = notificationDetails.getBooking_type();
            // Only concierge_accept gets a localized type name. Any other value, null included, is
            // appended as it stands.
            if (bookingType != null && bookingType.equalsIgnoreCase("concierge_accept")) {
                tvTypePayment.setText(getResources().getString(R.string.type) + " " + getString((R.string.concierge_payment)));
            } else {
                tvTypePayment.setText(getResources().getString(R.string.type) + " " + bookingType);
            }
            tvDateAndTime.setText(getString(R.string.date_and_time) + " " + notificationDetails.getDate() + " " + notificationDetails.getTime());

            String member_name = notificationDetails.getMember_name();
            // Falls back to the account user's name when the member name is null or empty.
            String memberName = (member_name != null && !member_name.isEmpty()) ? (getString(R.string.member_name) + " : " + member_name) : ((getString(R.string.member_name) + " : " + notificationDetails.getUser_name()));

            SpannableString spannable = new SpannableString(memberName);
            if (!SharedPreferenceWriter.getInstance(this).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                // Bolds characters 0 to 11, or 0 to 13 in Hindi, covering the leading label.
                // setSpan throws IndexOutOfBoundsException if the string is shorter than that end
                // index.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvMemberName.setText(spannable);
            reason = notificationDetails.getReason_visit();
            // Both branches OR the underline flag into the current paint flags, so the other flags
            // are kept; only the label text differs. With a null booking type the label keeps
            // whatever text it had.
            if (notificationDetails.getBooking_type() != null) {
                if (notificationDetails.getBooking_type().equalsIgnoreCase("Home Visit")) {
                    tvReason.setText(getString(R.string.reason_of_visit));
                    tvReason.setPaintFlags(tvReason.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    tvReason.setText(getString(R.string.call_reason));
                    tvReason.setPaintFlags(tvReason.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
            String frees = notificationDetails.getFrees();
            if (frees != null) {
                if (!frees.equalsIgnoreCase("")) {
                    // Keeps the second whitespace-separated token when there is one. For example,
                    // "Rs 500" splits into ["Rs","500"] and gives "500", while a plain "500" stays
                    // as it is. A null or empty fee falls back to "200".
                    String[] split = frees.split("\\s");
                    frees = split.length > 1 ? split[1] : frees;
                } else {
                    frees = "200";
                }
            } else {
                frees = "200";
            }

            // parseDouble throws NumberFormatException when the chosen token is not numeric, for
            // example a one-word fee that contains no digits.
            decimalPointAmount = Double.parseDouble(frees);
            bookingId = notificationDetails.getBooking_id();
            doctorId = notificationDetails.getDoctor_id();
            // The displayed fee uses the raw server text, not the parsed amount. Both spans start
            // at index 5 of the combined string, so everything from the sixth character on is
            // enlarged 1.6 times and coloured black.
            String feesData = getString(R.string.fees) + "  " + notificationDetails.getFrees();
            SpannableString spanString = new SpannableString(feesData);
            spanString.setSpan(new RelativeSizeSpan(1.6f), 5, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.black)), 5, feesData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDrFee.setText(spanString);
            // Glide shows the loader drawable while fetching and user_image if the load fails.
            Glide.with(this).load(notificationDetails.getImage())
                    .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                    .into(ivDrDetails);
        }
    }

    /**
     * Shows the reason text in a dialog whose header copies tvReason's current label, so the
     * header matches the visit or call wording chosen in setData.
     */
    private void showReasonVisitDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_reasons);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView ivCloseDialog = dialog.findViewById(R.id.ivCloseDialog);
        TextView tvReasonForVisit = dialog.findViewById(R.id.tvReasonForVisit);
        TextView tvReasonHeader = dialog.findViewById(R.id.tvReasonHeader);
        tvReasonHeader.setText(tvReason.getText().toString());
        tvReasonForVisit.setText(reason);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * When READ_SMS is not granted, requests READ_SMS and RECEIVE_SMS together, and the answer
     * arrives in onRequestPermissionsResult. When READ_SMS is already granted, it goes straight to
     * the checksum request.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CODE);
        } else {
            serviceGenerateChecksum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, READ_SMS, decides the outcome, and a grant with
        // PERMISSION_REQUEST_CODE requests the checksum. A denial, or an empty result from an
        // interrupted request, shows a toast and calls checkPermission again, which requests the
        // permissions once more.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    serviceGenerateChecksum();
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.please_accept_permissions_due_to_security_purpose), Toast.LENGTH_SHORT).show();
            checkPermission();
        }
    }

    private void getRandomIdFor(String events) {
        // Only "ORDER" and "CUSTOM" are handled. Any other event name leaves both ids unchanged.
        switch (events) {
            case "ORDER":
                // Joins Integer.toString of a random int to the epoch seconds and keeps characters
                // 1 to 10. Dropping index 0 also drops the minus sign of a negative draw. For
                // example, a draw of 42 with 1234567890 seconds gives "421234567890", which is cut
                // to "2123456789", so orderId becomes "ORDER2123456789". substring throws if the
                // joined string has fewer than 11 characters.
                orderId = events + (Integer.toString(new Random().nextInt()) + System.currentTimeMillis() / 1000L).substring(1, 11);
                Log.e(TAG, "\n--ORDER id --: " + orderId);
                break;
            case "CUSTOM":
                // Same scheme as the order id, with the "CUSTOM" prefix.
                customerId = events + (Integer.toString(new Random().nextInt()) + System.currentTimeMillis() / 1000L).substring(1, 11);
                Log.e(TAG, "\n--CUSTOM id --: " + customerId);
                break;
        }
    }

    /**
     * Builds the checksum request as text/plain multipart parts. A null id, email or mobile is
     * sent as "". doPayment rebuilds the same keys and values around the returned checksum, so
     * changing one set without the other makes them disagree.
     */
    private Map<String, RequestBody> getParams_2() {
        String userMail = SharedPreferenceWriter.getInstance(this).getString("user_email");
        String userMobile = SharedPreferenceWriter.getInstance(this).getString("user_reg_mobile");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("MID", RequestBody.create(MediaType.parse("text/plain"), merchant_id != null ? merchant_id : ""));
        map.put("ORDER_ID", RequestBody.create(MediaType.parse("text/plain"), orderId != null ? orderId : ""));
        map.put("CUST_ID", RequestBody.create(MediaType.parse("text/plain"), customerId != null ? customerId : ""));
        map.put("INDUSTRY_TYPE_ID", RequestBody.create(MediaType.parse("text/plain"), "Retail"));
        map.put("CHANNEL_ID", RequestBody.create(MediaType.parse("text/plain"), "WAP"));
        map.put("TXN_AMOUNT", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(decimalPointAmount)));
        map.put("WEBSITE", RequestBody.create(MediaType.parse("text/plain"), "DEFAULT"));
        // The order id is embedded in the callback address, exactly as doPayment builds it.
        map.put("CALLBACK_URL", RequestBody.create(MediaType.parse("text/plain"), "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId));
        map.put("EMAIL", RequestBody.create(MediaType.parse("text/plain"), userMail != null ? userMail : ""));
        map.put("MOBILE_NO", RequestBody.create(MediaType.parse("text/plain"), userMobile != null ? userMobile : ""));

        // These log lines print their own literals instead of reading the map, so the map alone
        // decides what is sent.
        Log.e("generateChecksum", "MID : " + (merchant_id != null ? merchant_id : ""));
        Log.e("generateChecksum", "ORDER_ID : " + (orderId != null ? orderId : ""));
        Log.e("generateChecksum", "CUST_ID : " + (customerId != null ? customerId : ""));
        Log.e("generateChecksum", "INDUSTRY_TYPE_ID : " + "Retail");
        Log.e("generateChecksum", "CHANNEL_ID : " + "WAP");
        Log.e("generateChecksum", "TXN_AMOUNT : " + String.valueOf(decimalPointAmount));
        Log.e("generateChecksum", "WEBSITE : " + "WEBSTAGING");
        Log.e("generateChecksum", "CALLBACK_URL : " + "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        Log.e("generateChecksum", "EMAIL : " + (userMail != null ? userMail : ""));
        Log.e("generateChecksum", "MOBILE_NO : " + (userMobile != null ? userMobile : ""));
        return map;
    }

    /**
     * Regenerates both ids before building the parameters, because getParams_2 reads orderId and
     * customerId from the fields. On success, the server's checksum goes to doPayment, which reads
     * the same fields again.
     */
    private void serviceGenerateChecksum() {
        getRandomIdFor("ORDER");
        getRandomIdFor("CUSTOM");
        if (CommonUtilities.isNetworkAvailable(this)) {

            try {
                Call _call = ServicesConnection.getInstance().createService().generateChecksum(getParams_2());
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                Log.e("body.getChecksum()", "" + body.getChecksum());
                                doPayment(body.getChecksum());
                            } else {
                                CommonUtilities.snackBar(PaymentActivity.this, body.getMessage());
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Builds the gateway order from the same fields getParams_2 used, plus the checksum the server
     * returned. It then starts the production gateway service.
     */
    private void doPayment(String CHECKSUMHASH) {
        String userMail = SharedPreferenceWriter.getInstance(this).getString("user_email");
        String userMobile = SharedPreferenceWriter.getInstance(this).getString("user_reg_mobile");
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", merchant_id);
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", customerId);
        paramMap.put("MOBILE_NO", userMobile);
        paramMap.put("EMAIL", userMail);
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", String.valueOf(decimalPointAmount));
        paramMap.put("WEBSITE", "DEFAULT");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail");
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        // CHECKSUMHASH comes from the server (generateChecksum)
        paramMap.put("CHECKSUMHASH", CHECKSUMHASH);

        PaytmOrder Order = new PaytmOrder(paramMap);
        Service.initialize(Order, null);
        Log.e("generateChecksum", "paramMap : ");
        // The outcome is not returned here. It arrives later through onTransactionResponse or one
        // of the error callbacks, because this activity is passed as the callback.
        Service.startPaymentTransaction(this, true, true, this);

    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        Log.w(TAG, "--Transaction Response--: " + inResponse.toString());
        String responseCode = inResponse.getString("RESPCODE");
        String responseMsg = inResponse.getString("RESPMSG");
        String status = inResponse.getString("STATUS");
        String orderId = inResponse.getString("ORDERID");
        String amount = inResponse.getString("TXNAMOUNT");
        String transactionid = inResponse.getString("TXNID");
        Log.e("respmsg", responseMsg + "");
        // Every response code, listed or not, makes the same call, so only the gateway's STATUS
        // separates success from failure downstream. A bundle without RESPCODE records nothing.
        // The local orderId shadows the field and holds the gateway's ORDERID.
        if (responseCode != null) {
            switch (responseCode) {
                case "227":
                    serviceAddPayment(status, orderId, amount, transactionid);
                    break;
                case "1":
                case "01":
                    serviceAddPayment(status, orderId, amount, transactionid);
                    break;
                case "14112":
                case "330":
                case "269":
                    serviceAddPayment(status, orderId, amount, transactionid);
                    break;
                default:
                    serviceAddPayment(status, orderId, amount, transactionid);
                    break;
            }
        }
    }

    /**
     * The gateway error callbacks only show a toast; none of them sends anything to the server.
     */
    @Override
    public void networkNotAvailable() {
        Toast.makeText(this, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        // The gateway's message is appended directly after the fixed text, with no separator.
        Toast.makeText(this, "Authentication failed: Server error" + inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(this, "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Toast.makeText(this, "Unable to load webpage " + inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this, "Transaction cancelled", Toast.LENGTH_LONG).show();
    }

    /**
     * A cancel reported here is ignored. Only onBackPressedCancelTransaction shows a toast.
     */
    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
    }

    /**
     * Records a gateway result with booking type "home" for "Home Visit", "call" for any other
     * non-null value such as "concierge_accept", and "con_req" for null. The mapped value replaces
     * the field, so a later call starts from "home" or "call" instead of the server's value.
     */
    private void serviceAddPayment(String status, final String ORDER_ID, String amount, String transactionid) {
        if (bookingType != null) {
            if (bookingType.equalsIgnoreCase("Home Visit")) {
                bookingType = "home";
            } else {
                bookingType = "call";
            }
        } else {
            bookingType = "con_req";
        }
        // Both ids are renewed here, after the gateway has used them. The request itself sends the
        // ORDER_ID the gateway returned.
        getRandomIdFor("ORDER");
        getRandomIdFor("CUSTOM");
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call _call = ServicesConnection.getInstance().createService().addPayment(
                        SharedPreferenceWriter.getInstance(this).getString("token"),
                        bookingId != null ? bookingId : "", doctorId != null ? doctorId : "", amount, status, transactionid, ORDER_ID, bookingType, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Only a paid transaction ends the payment; a recorded failure stays here.
                                if ("TXN_SUCCESS".equals(status)) {
                                    serviceNotificationRead();
                                } else {
                                    CommonUtilities.snackBar(PaymentActivity.this, getString(R.string.transaction_failed));
                                }
                            } else {
                                CommonUtilities.snackBar(PaymentActivity.this, body.getMessage());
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }

    /**
     * Marks the notification read with flag "1", passing false where the other requests pass true.
     * Any successful HTTP response, whatever its body status, shows the success toast and opens
     * MainActivity with an empty TYPE extra. This activity is not finished, so it stays on the
     * back stack.
     */
    private void serviceNotificationRead() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call _call = ServicesConnection.getInstance().createService().notificationRead(notification_id, "1", SharedPreferenceWriter.getInstance(this).getString("language"), SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(_call, this, false, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            Toast.makeText(PaymentActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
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
        } else CommonUtilities.snackBar(this, getString(R.string.no_internet));
    }
}
