/*
 * Runs the screen for booking a doctor, either as a home visit (address, date, time and reason) or
 * as a call (a call reason only), and can also start a video call with the doctor. onCreate reads
 * the doctor details from the launching intent into fields such as doctorId, doctorNumber,
 * bookingId, responseFee and type. It then loads the family-member spinner and quietly asks the
 * session server whether a video session is still allowed. The UI handlers change shared fields
 * (promoCode, memberId, memberName, Preferred, latitude, longitude) that are read only when a
 * booking request is built, so each request carries whatever those fields hold at that moment. The
 * video path always goes through getSessionTime(true), which places the call only when the server
 * reports the session flag as true.
 */
package com.alronia.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.adapter.CustomSpinnerAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.sinch.CallScreenActivity;
import com.alronia.sinch.SinchService;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;
import com.sinch.android.rtc.PushTokenRegistrationCallback;
import com.sinch.android.rtc.SinchError;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the date-set callback for the spinner date picker and a TextWatcher for the promo
 * field. It also implements the Sinch start listener and the push-token callback, so the date
 * picker and video-call setup report back into this activity.
 */
public class BookNowActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TextWatcher, SinchService.StartFailedListener, PushTokenRegistrationCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvSelectMember)
    TextView tvSelectMember;

    @BindView(R.id.tvSelectDate)
    TextView tvSelectDate;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.clBook)
    ConstraintLayout clBook;

    @BindView(R.id.ivSmallLogo)
    ImageView ivSmallLogo;

    @BindView(R.id.svBookNow)
    ScrollView svBookNow;

    @BindView(R.id.tvDrNameDetails)
    TextView tvDrNameDetails;

    @BindView(R.id.tvDrSpeciality)
    TextView tvDrSpeciality;

    @BindView(R.id.tvExperience)
    TextView tvExperience;

    @BindView(R.id.tvClinicName)
    TextView tvClinicName;

    @BindView(R.id.tvFee)
    TextView tvFee;

    @BindView(R.id.tvQualificationDr)
    TextView tvQualificationDr;

    @BindView(R.id.ivDrDetails)
    ImageView ivDrDetails;

    @BindView(R.id.ivRemoveMember)
    ImageView ivRemoveMember;

    @BindView(R.id.edtAddressBookNow)
    TextView edtAddressBookNow;

    @BindView(R.id.tvSelectAddress)
    TextView tvSelectAddress;

    @BindView(R.id.rgBookNow)
    RadioGroup rgBookNow;

    @BindView(R.id.rbHome)
    RadioButton rbHome;

    @BindView(R.id.rbOffice)
    RadioButton rbOffice;

    @BindView(R.id.rbOther)
    RadioButton rbOther;

    @BindView(R.id.edtPromoCode)
    EditText edtPromoCode;

    @BindView(R.id.rbBookNow)
    RatingBar rbBookNow;

    @BindView(R.id.tvBookNow)
    TextView tvBookNow;

    @BindView(R.id.tvPromoCode)
    TextView tvPromoCode;

    @BindView(R.id.tvRemovePromo)
    TextView tvRemovePromo;

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivChat)
    ImageView ivChat;

    @BindView(R.id.tvMsgCount)
    TextView tvMsgCount;

    @BindView(R.id.clVideoCall)
    ConstraintLayout clVideoCall;

    @BindView(R.id.tvETA)
    TextView tvETA;

    @BindView(R.id.tvDiscount)
    TextView tvDiscount;

    @BindView(R.id.spnSelectMember)
    Spinner spnSelectMember;

    @BindView(R.id.clDateAndTime)
    ConstraintLayout clDateAndTime;

    @BindView(R.id.clAddressType)
    ConstraintLayout clAddressType;

    @BindView(R.id.clPromoCode)
    ConstraintLayout clPromoCode;

    @BindView(R.id.chk_prefered)
    AppCompatCheckBox chk_prefered;

    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;

    @BindView(R.id.conReason)
    ConstraintLayout conReason;

    @BindView(R.id.edtReasonForBook)
    EditText edtReasonForBook;

    @BindView(R.id.edtReasonCallReason)
    EditText edtReasonCallReason;

    @BindView(R.id.ivEditAddress)
    ImageView ivEditAddress;

    @BindView(R.id.tvETATime)
    TextView tvETATime;

    /**
     * Log tag used by the session-time and call-dispatch logging.
     */
    private String TAG = "BookNowActivity";
    /**
     * doctorNumber is the Sinch user id that dispatchCallScreenAct calls. type holds the FROM
     * extra; only the BOOK value selects the home-visit path, and any other value, null included,
     * selects a call booking.
     */
    private String doctorNumber = "", type = "";
    /**
     * Set only by geocoding the address returned from AddressPicker, and sent with a home-visit
     * booking. If no address was geocoded they are still 0.0 when sent.
     */
    private double latitude, longitude;
    /**
     * Spinner contents: index 0 is a "select" placeholder, followed by any members from the
     * server, and the last entry is the user with the MEMBER_ID id.
     */
    private ArrayList<CommonResponse> memberList;
    /**
     * An empty memberId and memberName mean the booking is for the user. mCurrentDate is today as
     * dd-MM-yyyy, written by showDatePickerDialog and compared against by the time picker.
     */
    private String doctorId = "", memberId = "", memberName = "", mCurrentDate = "";
    /**
     * Read by the Home and Office radio handlers to fill the address field.
     */
    private String homeAddress = "", officeAddress = "";
    /**
     * AQuery client for the session-time request. It must exist before getSessionTime runs.
     */
    private AQuery aQuery;
    /**
     * promoCode holds a code only after a successful lookup and is sent with both booking kinds.
     * responseFee is the undiscounted fee string from the doctor details; it is the base for the
     * discount and is restored when the promo is removed.
     */
    private String promoCode = "", responseFee = "";
    private double discountFee;
    /**
     * Keyboard-open state kept by the layout listener in setListenerToRootView, so the promo
     * lookup fires once, on the open-to-closed change.
     */
    boolean isOpened = false;
    /**
     * Sent as booking_id to the session-time endpoint.
     */
    private String bookingId = "";
    /**
     * Request code that lets onActivityResult tell the AddressPicker result apart.
     */
    private static final int ADDRESS_PICKER = 231;
    /**
     * Sent as the doctorName header on the outgoing video call.
     */
    private String doctorName = "";
    /**
     * Becomes true after the first successful promo lookup and is not reset in this class. From
     * then on, removing the promo no longer re-shows constraintLayout.
     */
    private boolean isRemovePromo;
    /**
     * Stops setUpVideoCalling from registering the push token again once Sinch has confirmed it.
     */
    private boolean mPushTokenIsRegistered;

    /**
     * Preference flag as the string "1" or "0", mirrored from chk_prefered and sent with both
     * booking requests.
     */
    private String Preferred = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_now);
        // Binds every @BindView field and @OnClick handler. Each step below touches views, so this
        // must stay first after setContentView.
        ButterKnife.bind(BookNowActivity.this);

        tvTitle.setVisibility(View.GONE);
        ivSmallLogo.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        rl_notification.setVisibility(View.GONE);
        // Created here because getSessionTime, called a few lines below, posts through it.
        aQuery = new AQuery(BookNowActivity.this);

        CommonUtilities.setToolbar(BookNowActivity.this, toolbar, tvTitle, "");


        CommonUtilities.hideSoftInput(BookNowActivity.this);
        mPushTokenIsRegistered = false;
        // Must run before getSessionTime, which reads the bookingId this sets. It also fills
        // doctorId, type and responseFee for the later requests.
        getIntentData();
        serviceMemberListById();
        // Each edit of the promo field goes to afterTextChanged, which shows or hides the apply
        // button.
        edtPromoCode.addTextChangedListener(this);
        // Tapping the scroll area drops focus from the address or promo field.
        scrollTouchListener();

        // Silent check (false): if the server flag is false, the video-call button is hidden but
        // no dialog opens and no call is placed.
        getSessionTime(false);


        /* Following line is to turn on vertical scrolling. */
        edtReasonCallReason.setVerticalScrollBarEnabled(true);

        // Together with the movement method below, this lets the multi-line call-reason field
        // scroll its own text.
        edtReasonCallReason.setOverScrollMode(TextView.OVER_SCROLL_ALWAYS);
        edtReasonCallReason.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        edtReasonCallReason.setMovementMethod(ScrollingMovementMethod.getInstance());

        edtReasonCallReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                /* this listener keeps the text view scrollable within the scroll view */
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_UP is 1, so the bit test passes for UP (1) and CANCEL (3) but not for
                // DOWN (0) or MOVE (2). The parent may intercept again only when the gesture ends.
                if ((event.getAction() & MotionEvent.ACTION_UP) != 0
                        && (event.getActionMasked() & MotionEvent.ACTION_UP) != 0) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the touch to the EditText itself, so cursor placement and
                // text scrolling still work.
                return false;
            }
        });
    }

    /**
     * Makes the keyboard's Done action run a promo lookup when the field has text. Done is
     * consumed even when the field is empty; other actions pass through.
     */
    private void performActionDone() {
        edtPromoCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!edtPromoCode.getText().toString().isEmpty()) {
                        serviceSpecificPromoCode();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * On any touch of the scroll view, clears focus from the address field or, failing that, the
     * promo field; at most one is cleared per touch. Returning false lets the ScrollView still
     * scroll.
     */
    private void scrollTouchListener() {
        svBookNow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (edtAddressBookNow.hasFocus()) {
                    edtAddressBookNow.clearFocus();
                } else if (edtPromoCode.hasFocus()) {
                    edtPromoCode.clearFocus();
                }

                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text, including an edit to a code already applied, turns the button back
        // into a green apply button. promoCode keeps the last applied code until a new lookup
        // succeeds or the code is removed.
        if (!editable.toString().isEmpty()) {
            tvRemovePromo.setVisibility(View.VISIBLE);
            tvRemovePromo.setText(getString(R.string.apply_code));
            tvRemovePromo.setTextColor(Color.GREEN);
        } else {
            // An empty field hides the button, so there is nothing to apply or remove.
            tvRemovePromo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvApplyCode, R.id.tvSelectAddress, R.id.tvRemovePromo, R.id.tvSelectDate, R.id.tvTime, R.id.rbOffice, R.id.rbOther, R.id.clBook, R.id.ivRemoveMember, R.id.ivChat, R.id.clVideoCall, R.id.tvSelectMember,
            R.id.chk_prefered, R.id.ivSmallLogo, R.id.rbHome})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chk_prefered:
                // Only records the checkbox state; the value is read when a booking request is
                // built.
                if (chk_prefered.isChecked()) {
                    Preferred = "1";
                } else {
                    Preferred = "0";
                }
                break;
            case R.id.tvRemovePromo:
                // Despite the view name, this applies or removes depending on the button's current
                // label (see setPromoCode).
                setPromoCode("remove");
                break;
            case R.id.tvApplyCode:
                setPromoCode("apply");
                break;
            case R.id.tvSelectAddress:
                Intent intent = new Intent(BookNowActivity.this, AddressPicker.class);
                // The chosen address comes back in onActivityResult under ADDRESS_PICKER.
                startActivityForResult(intent, ADDRESS_PICKER);
                break;
            case R.id.clVideoCall:
                // true: the session-time reply either starts the video call or shows the
                // limit-exceeded alert.
                getSessionTime(true);
                break;
            case R.id.ivChat:
                dispatchChatActivity();
                break;
            // Clears the label and the member, so a later booking is for the user themself.
            case R.id.ivRemoveMember:
                ivRemoveMember.setVisibility(View.GONE);
                tvSelectMember.setText("");
                memberName = "";
                memberId = "";
                break;
            case R.id.clBook:
                clickOnBookButton();
                break;
            case R.id.rbHome:
                clickOnHomeRadioButton();
                break;
            case R.id.rbOffice:
                clickOnOfficeRadioButton();
                break;
            case R.id.rbOther:
                clickOtherRadioButton();
                break;
            case R.id.tvTime:
                showTimePicker();
                break;
            case R.id.tvSelectDate:
                showDatePickerDialog();
                break;
            case R.id.tvSelectMember:
                // Opens the spinner dropdown; a pick lands in itemSelectedListener.
                spnSelectMember.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the live chat in the web view and clears the stored badge count, so onResume hides the
     * counter when the user comes back.
     */
    private void dispatchChatActivity() {
        Intent chatIntent = new Intent(this, WebViewAct.class);
        chatIntent.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.CHAT_URL.theValue());
        chatIntent.putExtra(ParamEnum.TITLE.theValue(), getString(R.string.live_chat));
        startActivity(chatIntent);
        SharedPreferenceWriter.getInstance(BookNowActivity.this).writeStringValue("chat_badge_count", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored count means no unread chat messages.
        if (SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("chat_badge_count").equals("")) {
            tvMsgCount.setVisibility(View.GONE);
        } else {
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText(SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("chat_badge_count"));
        }
        // Registered in onResume and removed in onPause, so push broadcasts update the badge only
        // while the screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(notifyBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notifyBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyBroadcastReceiver);
        }
    }

    /**
     * Shows the pushed badge count, only for pushes whose TYPE is CHAT. Pushes of other types are
     * logged and ignored.
     */
    private BroadcastReceiver notifyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String badge_count = intent.getStringExtra(ParamEnum.BADGE_COUNT.theValue());
            Log.d(MainActivity.class.getName(), "received : " + badge_count);
            String pushType = intent.getStringExtra(ParamEnum.TYPE.theValue());
            // A broadcast without a TYPE extra throws here, since pushType would be null.
            if (pushType.equalsIgnoreCase(ParamEnum.CHAT.theValue())) {
                tvMsgCount.setVisibility(View.VISIBLE);
                tvMsgCount.setText(badge_count);
            }
        }
    };

    /**
     * A home visit (FROM is BOOK) needs an address, a date, a time and a reason, and is scheduled
     * once the address is confirmed. A call needs only the call reason. The booking request goes
     * out with whatever member, promo code and preference are currently set.
     */
    private void clickOnBookButton() {
        // The constant is on the left of equals, so a null type takes the call branch instead of
        // throwing.
        if (ParamEnum.BOOK.theValue().equals(type)) {
            if (homeBookingValidation()) {
                // Shows the radio label and the address for confirmation; scheduling starts only
                // after the user taps Yes. getAddressType gives "" if no radio button is checked.
                showConfirmationSelectedAddressDialog(getAddressType());
            }
        } else if (!edtReasonCallReason.getText().toString().equalsIgnoreCase("")) {
            serviceAddCallBooking();
        } else {
            CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.please_enter_reason_for_call));
        }
    }

    /**
     * Shows the editable address field in place of the picker label and fills it with homeAddress.
     */
    private void clickOnHomeRadioButton() {
        edtAddressBookNow.setVisibility(View.VISIBLE);
        tvSelectAddress.setVisibility(View.GONE);
        if (homeAddress != null && !homeAddress.isEmpty()) {
            edtAddressBookNow.setText(homeAddress);
        } else {
            edtAddressBookNow.setText(homeAddress);
        }
    }

    private void clickOnOfficeRadioButton() {
        edtAddressBookNow.setVisibility(View.VISIBLE);
        tvSelectAddress.setVisibility(View.GONE);
        // An office address that is a single space counts as empty, so the field is cleared
        // instead.
        if (officeAddress != null && !officeAddress.isEmpty() && !officeAddress.equals(" ")) {
            edtAddressBookNow.setText(officeAddress);
        } else {
            edtAddressBookNow.setText("");
        }
    }

    /**
     * Hides the address field and shows the picker label. homeBookingValidation then checks the
     * label's text in place of the field's.
     */
    private void clickOtherRadioButton() {
        edtAddressBookNow.setVisibility(View.GONE);
        tvSelectAddress.setVisibility(View.VISIBLE);
    }

    /**
     * The apply button (action "apply") always applies. tvRemovePromo (action "remove") applies or
     * removes by its label, which afterTextChanged sets to the apply label and a successful promo
     * lookup sets to the remove label.
     */
    private void setPromoCode(String action) {
        if (action.equals("apply") || tvRemovePromo.getText().toString().equals(getString(R.string.apply_code))) {
            serviceSpecificPromoCode();
        } else {
            // Restores the undiscounted fee from responseFee, prefixed by the stored country code
            // and a space.
            tvFee.setText(SharedPreferenceWriter.getInstance(BookNowActivity.this).getCountryCode() + " " + responseFee);
            // Clearing the text also runs afterTextChanged, which hides the button on empty text.
            edtPromoCode.setText("");
            tvRemovePromo.setVisibility(View.GONE);
            if (!isRemovePromo) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
            // Later bookings go out with no promo code.
            promoCode = "";
        }
    }

    /**
     * If there are no extras, every field keeps its "" default and type stays "", so the Book
     * button takes the call path.
     */
    private void getIntentData() {
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            // getBoolean gives false when the key is absent, which selects the first_name branch
            // below.
            boolean isComeFromCurrentBooking = bundleExtra.getBoolean(ParamEnum.IS_COME_FROM_CURRENT_BOOKING.theValue());
            // May become null if the FROM key is absent. clickOnBookButton copes with that.
            type = bundleExtra.getString(ParamEnum.FROM.theValue());
            CommonResponse drDetails = bundleExtra.getParcelable(ParamEnum.DR_DETAILS.theValue());

            if (drDetails != null) {
                doctorId = drDetails.getId();
                doctorNumber = drDetails.getMobile();
                // Read by getSessionTime as booking_id.
                bookingId = drDetails.getBooking_id();
                // For an existing booking, the full name is shown and the reason area and Book
                // button are hidden. The screen then offers only the doctor details and, if
                // enabled, the video call.
                if (isComeFromCurrentBooking) {
                    tvDrNameDetails.setText(drDetails.getName());
                    doctorName = drDetails.getName();
                    conReason.setVisibility(View.INVISIBLE);
                    clBook.setVisibility(View.INVISIBLE);
                } else {
                    tvDrNameDetails.setText(drDetails.getFirst_name());
                    doctorName = drDetails.getFirst_name();
                    conReason.setVisibility(View.VISIBLE);
                    clBook.setVisibility(View.VISIBLE);
                }
                tvDrSpeciality.setText(getString(R.string.dr_speciality) + " " + drDetails.getSpecialty());
                if (!drDetails.getClinic_name().equals("")) {
                    tvClinicName.setVisibility(View.VISIBLE);
                    tvClinicName.setText(drDetails.getClinic_name());
                } else {
                    tvClinicName.setVisibility(View.GONE);
                }
                tvExperience.setText(drDetails.getExperience() + " " + getString(R.string.year));

                // Kept as a string; the promo lookup parses it as a double for the discount maths.
                responseFee = drDetails.getFrees();
                tvFee.setText(SharedPreferenceWriter.getInstance(BookNowActivity.this).getCountryCode() + " " + responseFee);
                // The rating is set only when present. An empty or null rating leaves the
                // RatingBar at its layout default.
                if (drDetails.getRating() != null && !drDetails.getRating().isEmpty()) {
                    float rating = Float.parseFloat(drDetails.getRating());
                    rbBookNow.setRating(rating);
                }
                tvQualificationDr.setText(drDetails.getQualification());
                // Shows the loader drawable while loading and user_image if the image fails to
                // load.
                Glide.with(BookNowActivity.this)
                        .load(drDetails.getImage())
                        .apply(RequestOptions
                                .placeholderOf(R.drawable.loader)
                                .error(R.drawable.user_image))
                        .into(ivDrDetails);
                // The case-insensitive "true" shows the video-call button and any other value
                // hides it. A null value leaves the layout's default visibility.
                if (drDetails.getShow_button() != null) {
                    if (drDetails.getShow_button().equalsIgnoreCase("true")) {
                        clVideoCall.setVisibility(View.VISIBLE);
                    } else {
                        clVideoCall.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Checks in order: address, date, time, reason. The first failure shows its snackbar and
     * returns false, so only one message appears per tap. Which address view is checked depends on
     * which is visible, and that follows the radio choice.
     */
    private boolean homeBookingValidation() {
        if (tvSelectAddress.getVisibility() == View.VISIBLE) {
            if (tvSelectAddress.getText().toString().isEmpty()) {
                CommonUtilities.snackBar(this, getString(R.string.please_select_address));
                return false;
            }
        } else {
            if (edtAddressBookNow.getText().toString().isEmpty()) {
                CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_address));
                return false;
            }
        }
        if (tvSelectDate.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_select_date));
            return false;
        }
        if (tvTime.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_select_time));
            return false;
        }
        if (edtReasonForBook.getText().toString().isEmpty()) {
            CommonUtilities.snackBar(this, getResources().getString(R.string.please_enter_reason));
            return false;
        }
        return true;
    }

    /**
     * The address argument is the confirmation dialog's message, so it arrives as the address
     * type, " : ", and the address, for example "Home : 12 Main St". The fee sent is tvFee's
     * displayed text, country code prefix included, and discounted if a promo was applied.
     */
    private void serviceAddScheduling(String address) {
        if (CommonUtilities.isNetworkAvailable(BookNowActivity.this)) {
            try {
                Call<CommonModel> addSchedulingCall = ServicesConnection.getInstance().createService()
                        .addScheduling(SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                        getString("token"),
                                doctorId, getAddressType(), address, tvTime.getText().toString(),
                                tvSelectDate.getText().toString(), promoCode,
                                tvFee.getText().toString(), memberName,
                                edtReasonForBook.getText().toString(), memberId, SharedPreferenceWriter.getInstance(BookNowActivity.this)
                                        .getString("language"),
                                latitude, longitude, Preferred);
                ServicesConnection.getInstance().enqueueWithoutRetry(addSchedulingCall, BookNowActivity.this,
                        true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                // An unsuccessful HTTP response shows nothing. Only a successful
                                // body with status SUCCESS opens the waiting dialog.
                                if (response.isSuccessful()) {
                                    CommonModel respSheduling = response.body();
                                    if (respSheduling.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        // The waiting dialog's close button finishes this
                                        // activity.
                                        showConfirmationDialog();
                                    } else {
                                        CommonUtilities.snackBar(BookNowActivity.this, respSheduling.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.something_went_wrong));
                            }
                        });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Sends a call booking with an empty string in the third position and the call-reason text as
     * the reason. Member, promo code, fee text and Preferred come from the current fields, as in
     * the scheduling request.
     */
    private void serviceAddCallBooking() {
        if (CommonUtilities.isNetworkAvailable(BookNowActivity.this)) {
            try {
                Call<CommonModel> addCallBookingCall = ServicesConnection.getInstance().createService()
                        .addCallBooking(SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                        getString("token"),
                                doctorId, "", promoCode,
                                tvFee.getText().toString(), memberName, edtReasonCallReason.getText().toString(),
                                memberId, SharedPreferenceWriter.getInstance(BookNowActivity.this)
                                        .getString("language"), Preferred);
                ServicesConnection.getInstance().enqueueWithoutRetry(addCallBookingCall, BookNowActivity.this,
                        true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel respSheduling = response.body();
                                    if (respSheduling.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        showConfirmationDialog();
                                    } else {
                                        CommonUtilities.snackBar(BookNowActivity.this, respSheduling.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.something_went_wrong));
                            }
                        });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    //    Spinner select item listener
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // Position 0 is the "select" placeholder. Spinner also reports it when the adapter is
            // first set, so returning here keeps that initial report from choosing a member.
            if (position == 0) {
                return;
            }

            tvSelectMember.setText(memberList.get(position).getName());
            ivRemoveMember.setVisibility(View.VISIBLE);
            // The last entry, the user, shows the user's name but clears the member fields, so the
            // booking is made for the user.
            if (memberList.get(position).getId().equals(ParamEnum.MEMBER_ID.theValue())) {
                memberName = "";
                memberId = "";
            } else {
                memberName = tvSelectMember.getText().toString();
                memberId = memberList.get(position).getId();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Builds the spinner list. On success it is the placeholder, then the server's members, then
     * the user: members A and B give [select, A, B, user]. On a non-success status it is only
     * [select, user]. The listener is attached after the adapter in both branches.
     */
    private void serviceMemberListById() {
        if (CommonUtilities.isNetworkAvailable(BookNowActivity.this)) {
            try {
                Call<CommonModel> callMemberListByID = ServicesConnection.getInstance().createService()
                        .memberListById(SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                getString("user_id"), SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(callMemberListByID, BookNowActivity.this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                memberList = commonModel.getMemberList();
                                CommonResponse selectMember = new CommonResponse();
                                selectMember.setName(getResources().getString(R.string.select));
                                // Inserted at index 0 to match the position-0 check in
                                // itemSelectedListener.
                                memberList.add(0, selectMember);
                                CommonResponse myself = new CommonResponse();
                                myself.setName(SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("user_name"));
                                myself.setId(ParamEnum.MEMBER_ID.theValue());
                                memberList.add(myself);
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(BookNowActivity.this, android.R.layout.simple_spinner_dropdown_item,
                                        memberList);
                                spnSelectMember.setAdapter(customSpinnerAdapter);
                                spnSelectMember.setOnItemSelectedListener(itemSelectedListener);
                            } else {
                                memberList = new ArrayList<>();
                                CommonResponse selectMember = new CommonResponse();
                                selectMember.setName(getResources().getString(R.string.select));
                                memberList.add(selectMember);
                                CommonResponse addMember = new CommonResponse();
                                addMember.setName(SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("user_name"));
                                addMember.setId(ParamEnum.MEMBER_ID.theValue());
                                memberList.add(addMember);
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(BookNowActivity.this, android.R.layout.simple_spinner_dropdown_item,
                                        memberList);
                                spnSelectMember.setAdapter(customSpinnerAdapter);
                                spnSelectMember.setOnItemSelectedListener(itemSelectedListener);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.no_internet));
        }
    }

    /**
     * Full-screen confirmation reusing dialog_alert. Yes dismisses it and passes the message text
     * on as the address; No only dismisses.
     */
    private void showConfirmationSelectedAddressDialog(String strAddressType) {
        final Dialog dialog = new Dialog(BookNowActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleDialog);
        tvTitle.setText(getResources().getString(R.string.confirm_selected_address));
        final TextView tvMsg = dialog.findViewById(R.id.tvMsgDialog);
        // This combined "type : address" text is exactly what serviceAddScheduling sends.
        tvMsg.setText(strAddressType + " : " + edtAddressBookNow.getText().toString());
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                serviceAddScheduling(tvMsg.getText().toString());

            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a successful booking. Its close button ends the whole activity, not just the
     * dialog.
     */
    private void showConfirmationDialog() {
        final Dialog dialog = new Dialog(BookNowActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_waiting);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookNowActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Returns the checked radio button's label text, which is what the server receives. It returns
     * "" when none is checked, since getCheckedRadioButtonId is then -1.
     */
    private String getAddressType() {
        String addressType = "";
        switch (rgBookNow.getCheckedRadioButtonId()) {
            case R.id.rbHome:
                addressType = rbHome.getText().toString();
                break;
            case R.id.rbOffice:
                addressType = rbOffice.getText().toString();
                break;
            case R.id.rbOther:
                addressType = rbOther.getText().toString();
                break;
        }
        return addressType;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based, hence +1. Day 5 with monthOfYear 2 gives "5-3-" plus the
        // year; the parse and format below pad it to "05-03-" plus the year. This matches
        // mCurrentDate's format, so the time picker can compare the two.
        String selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat spf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = spf.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectedDate = spf1.format(date1);
        tvSelectDate.setText(selectedDate);
    }

    /**
     * Today is both the default and the minimum, so past dates cannot be chosen. month is
     * zero-based here.
     */
    private void showDate(int day, int month, int year, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, month, day)
                .minDate(year, month, day)
                .build()
                .show();
    }

    public void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Also records today for the time picker's same-day check. A date can be chosen only
        // through this method, so mCurrentDate is set before any date appears in tvSelectDate.
        mCurrentDate = simpleDateFormat.format(c.getTime());
        // The parts are [dd, MM, yyyy]; the month is lowered by one for the zero-based picker.
        String[] current = mCurrentDate.split("-");
        final int year = Integer.parseInt(current[2]);
        final int month = (Integer.parseInt(current[1])) - 1;
        final int day = Integer.parseInt(current[0]);
        showDate(day, month, year, R.style.NumberPickerStyle);
    }

    /**
     * Opens a 24-hour time picker starting at the current time. The chosen time is kept only if a
     * date has been picked, and on today's date only if it is not earlier than now.
     */
    public void showTimePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(BookNowActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Calendar mCurrentTime = Calendar.getInstance();
                // Today's calendar with the picked hour and minute, keeping the current seconds.
                // Picking the current minute therefore compares as not earlier than mCurrentTime,
                // which was read a moment before.
                Calendar mSelectedTime = Calendar.getInstance();
                mSelectedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                mSelectedTime.set(Calendar.MINUTE, selectedMinute);
                String pickerDate = tvSelectDate.getText().toString();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date selectedDate = null;
                Date currentDate = null;
                try {
                    selectedDate = dateFormat.parse(pickerDate);
                    currentDate = dateFormat.parse(mCurrentDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // With no date picked yet, parsing "" fails and selectedDate stays null, so the
                // picked time is ignored without any message.
                if (selectedDate != null) {
                    if (selectedDate.compareTo(currentDate) == 0) {
                        // Same day: at 14:30, picking 14:00 shows "Invalid Time", while picking
                        // 15:05 sets "15:05".
                        if (mSelectedTime.getTimeInMillis() >= mCurrentTime.getTimeInMillis()) {
                            // Formatting pads single digits: hour 9 and minute 5 build "9:5",
                            // which becomes "09:05".
                            String oldTime = selectedHour + ":" + selectedMinute;
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            Date date = null;
                            try {
                                date = df.parse(oldTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String newTimeString = tf.format(date);
                            tvTime.setText(newTimeString);
                        } else {
                            //Invalid Time
                            Toast.makeText(BookNowActivity.this, "Invalid Time", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A later date accepts any time of day.
                        String oldTime = selectedHour + ":" + selectedMinute;
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                        SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                        Date date = null;
                        try {
                            date = df.parse(oldTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String newTimeString = tf.format(date);
                        tvTime.setText(newTimeString);
                    }
                }

            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();
    }

    /**
     * Shows the address chosen in AddressPicker and geocodes it to the first match. If there is
     * no match, get(0) throws and the catch keeps the previous coordinates. The result code is not
     * checked; only a non-null data intent is required.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDRESS_PICKER && data != null) {
            String address = data.getStringExtra("ADDRESS");
            tvSelectAddress.setText(address);
            // The confirmation and the scheduled booking read the address from this field.
            edtAddressBookNow.setText(address);
            try {
                Geocoder coder = new Geocoder(BookNowActivity.this, Locale.getDefault());
                List<Address> addresses;
                // Asks for at most one match. An empty list makes get(0) throw into the catch
                // below.
                addresses = coder.getFromLocationName(address, 1);
                latitude = addresses.get(0).getLatitude();
                longitude = addresses.get(0).getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the code currently typed in the field. On SUCCESS the discount is treated as a
     * percent of responseFee: fee "500" and discount "10" take off 50, and tvFee shows the country
     * code and 450.0. promoCode is copied from the field when the reply arrives, and the button
     * turns into a red remove button.
     */
    private void serviceSpecificPromoCode() {
        if (CommonUtilities.isNetworkAvailable(BookNowActivity.this)) {
            try {
                Call<CommonModel> promoCodeCall = ServicesConnection.getInstance().createService().specificPromocode(
                        SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("user_id"),
                        edtPromoCode.getText().toString(), doctorId, SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                getString("language"), SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(promoCodeCall, BookNowActivity.this,
                        true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel commonModel = response.body();
                                    if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        double discount = Double.parseDouble(commonModel.getDiscount());
                                        double fee = Double.parseDouble(responseFee);
                                        // This local shadows the discountFee field, so the field
                                        // is not changed here.
                                        double discountFee = discount * fee / 100;
                                        double remainingFee = fee - discountFee;
                                        tvFee.setText(SharedPreferenceWriter.getInstance(BookNowActivity.this).getCountryCode() + " " + remainingFee);
                                        isRemovePromo = true;
                                        tvRemovePromo.setVisibility(View.VISIBLE);
                                        tvRemovePromo.setText(getString(R.string.Remove));
                                        tvRemovePromo.setTextColor(Color.RED);
                                        promoCode = edtPromoCode.getText().toString();

                                        String msg = commonModel.getDiscount() + "%";
                                        String promoMessage = "Use this Promocode to get " + msg + " off on your booking";
                                        CommonUtilities.snackBar(BookNowActivity.this, promoMessage);
                                    } else {
                                        // A rejected code shows the server's message and leaves
                                        // the fee and promoCode as they were.
                                        CommonUtilities.snackBar(BookNowActivity.this, commonModel.getMessage());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.something_went_wrong));
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.no_internet));
        }
    }

    /**
     * Reverse-geocodes a coordinate to the first address line of the first match. It returns "" on
     * an IOException or when there is no match.
     */
    private String getPhysicalAddress(double lat, double lon) {
        List<Address> physicalAddresses = null;
        try {
            physicalAddresses = new Geocoder(BookNowActivity.this, Locale.getDefault()).getFromLocation(lat, lon, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (physicalAddresses != null && physicalAddresses.size() > 0) {
            return physicalAddresses.get(0).getAddressLine(0);
        }

        return "";
    }

    /**
     * Fetches the doctor's details and hands them to setDrDetails when the status is SUCCESS.
     * onFailure is empty, so a failed request leaves the screen as it was, with no message.
     */
    private void serviceDrDetails(String doctorId) {
        if (CommonUtilities.isNetworkAvailable(BookNowActivity.this)) {
            try {
                Call<CommonModel> callDoctorDetails = ServicesConnection.getInstance().createService().doctorDetail(
                        SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("user_id"),
                        doctorId, SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                getString("language"), SharedPreferenceWriter.getInstance(BookNowActivity.this).
                                getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(callDoctorDetails, BookNowActivity.this,
                        true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel commonModel = response.body();
                                    if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        setDrDetails(commonModel.getDoctrorDetail());
                                    } else {
                                        CommonUtilities.snackBar(BookNowActivity.this, commonModel.getMessage());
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
            CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.no_internet));
        }
    }

    /**
     * Refills the doctor section from a server reply, including doctorId and the fee base
     * responseFee, so later promo maths uses the new fee. A null detail changes nothing.
     */
    private void setDrDetails(CommonResponse doctrorDetail) {
        if (doctrorDetail != null) {
            doctorId = doctrorDetail.getId();
            tvDrNameDetails.setText(doctrorDetail.getName());
            tvDrSpeciality.setText(getString(R.string.dr_speciality) + " " + doctrorDetail.getSpecialty());
            if (!doctrorDetail.getClinic_name().equals("")) {
                tvClinicName.setVisibility(View.VISIBLE);
                tvClinicName.setText(doctrorDetail.getClinic_name());
            } else {
                tvClinicName.setVisibility(View.GONE);
            }
            String exp = doctrorDetail.getExperience();
            String month = doctrorDetail.getMonth();
            // Experience text from years and months: "1"/"6" gives "1.6" with the Yr label,
            // "0"/"1" gives "0.1" with Month, "3"/"" gives "3" with Yrs, and ""/"4" gives "4" with
            // Months. "0"/"0" and a null part leave the text unchanged.
            if (exp != null && month != null) {
                if (!exp.equals("") && !month.equals("")) {
                    if (exp.equals("1")) {
                        tvExperience.setText(exp + "." + month + " " + getString(R.string.Yr));
                    } else if (exp.equals("0")) {
                        if (month.equals("1")) {
                            tvExperience.setText(exp + "." + month + " " + getString(R.string.Month));
                        } else if (!month.equals("0")) {
                            tvExperience.setText(exp + "." + month + " " + getString(R.string.Months));
                        }
                    } else {
                        tvExperience.setText(exp + "." + month + " " + getString(R.string.Yrs));
                    }
                } else if (!exp.equals("") && month.equals("")) {
                    if (exp.equals("1")) {
                        tvExperience.setText(exp + " " + getString(R.string.Yr));
                    } else {
                        tvExperience.setText(exp + " " + getString(R.string.Yrs));
                    }

                } else if (!month.equals("") && exp.equals("")) {
                    if (month.equals("1")) {
                        tvExperience.setText(month + " " + getString(R.string.Month));
                    } else {
                        tvExperience.setText(month + " " + getString(R.string.Months));
                    }
                }
            }
            responseFee = doctrorDetail.getFrees();
            tvFee.setText(SharedPreferenceWriter.getInstance(BookNowActivity.this).getCountryCode() + " " + responseFee);
            if (doctrorDetail.getRating() != null && !doctrorDetail.getRating().isEmpty()) {
                float rating = Float.parseFloat(doctrorDetail.getRating());
                rbBookNow.setRating(rating);
            }

            tvQualificationDr.setText(doctrorDetail.getQualification());
            Glide.with(BookNowActivity.this)
                    .load(doctrorDetail.getImage())
                    .apply(RequestOptions
                            .placeholderOf(R.drawable.loader)
                            .error(R.drawable.user_image))
                    .into(ivDrDetails);
        }

    }

    /**
     * Watches layout changes to detect the soft keyboard. A root-to-content height gap over 100
     * pixels counts as open: a 2000 px root with a 1200 px content area gives 800, so open. When
     * the keyboard goes from open to closed, a non-empty promo field is looked up automatically.
     */
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff > 100) {
                            isOpened = true;
                        } else if (isOpened) {
                            if (!edtPromoCode.getText().toString().isEmpty()) {
                                serviceSpecificPromoCode();
                            }
                            isOpened = false;
                        }

                    }
                });
    }

    /**
     * Starts an outgoing video call to doctorNumber through the Sinch service and opens
     * CallScreenActivity with the new call id. If the client was not started yet,
     * setUpVideoCalling starts it first; startClient is asynchronous, so until the client has
     * started no call is placed, and the user taps again.
     */
    private void dispatchCallScreenAct() {
        if (!getSinchServiceInterface().isStarted()) {
            setUpVideoCalling();
        }
        if (!getSinchServiceInterface().isStarted()) {
            CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.your_video_session_not_started));
            return;
        }

        // With no doctor number there is no one to call, so only a toast appears.
        if (doctorNumber.isEmpty()) {
            Toast.makeText(BookNowActivity.this, "Please enter a user to call", Toast.LENGTH_LONG)
                    .show();
        } else {
            Map<String, String> params = new HashMap<>();

            // Call headers: patientName and userName both carry the stored full_name; doctorName
            // comes from the intent details.
            params.put("patientName", SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("full_name"));
            params.put("doctorName", doctorName);
            params.put("userName", SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("full_name"));
            Log.e("doctorNumber", "" + doctorNumber);
            com.sinch.android.rtc.calling.Call call = getSinchServiceInterface().callUserVideo(doctorNumber, params);
            String callId = call.getCallId();
            Log.e(TAG, "dispatchCallScreenAct : " + call.getHeaders().get("headers"));
            Log.e(TAG, "dispatchCallScreenAct() : call id : " + callId);

            // CallScreenActivity gets the new call's id under CALL_ID.
            Intent callScreen = new Intent(BookNowActivity.this, CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            startActivity(callScreen);
        }
    }

    /**
     * Sets the stored registration mobile as the Sinch username, registers the push token unless
     * it was already confirmed, and starts the client if it is not started. With no stored mobile,
     * nothing happens.
     */
    private void setUpVideoCalling() {
        String mobile = SharedPreferenceWriter.getInstance(BookNowActivity.this).getString("user_reg_mobile");
        if (mobile != null && !mobile.isEmpty()) {
            getSinchServiceInterface().setUsername(mobile);
            if (!mobile.equals(getSinchServiceInterface().getUsername())) {
                getSinchServiceInterface().stopClient();
            }
            if (!mPushTokenIsRegistered) {
                getSinchServiceInterface().registerPushToken(this);
            }
            if (!getSinchServiceInterface().isStarted()) {
                getSinchServiceInterface().startClient();
            }
        }
    }

    @Override
    public void onStartFailed(SinchError error) {
        // Shows the Sinch error text; the next video tap tries setup again.
        Toast.makeText(BookNowActivity.this, error.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void tokenRegistered() {
        // Set by Sinch's callback, so setUpVideoCalling skips registering again.
        mPushTokenIsRegistered = true;
    }

    @Override
    public void tokenRegistrationFailed(SinchError sinchError) {
        // Cleared so the next setUpVideoCalling registers the token again.
        mPushTokenIsRegistered = false;
        Toast.makeText(BookNowActivity.this, "Push token registration failed - incoming calls can't be received!", Toast.LENGTH_LONG).show();
    }

    /**
     * Sends booking_id to the session server's get_session_time endpoint. A reply with status
     * SUCCESS and flag true places the call when isDialogShow is true. A flag of false hides the
     * video button and, when isDialogShow is true, shows the limit alert.
     */
    private void getSessionTime(final boolean isDialogShow) {
        if (CommonUtilities.isNetworkAvailable(BookNowActivity.this)) {
            String url = ServicesConnection.getSessionServerUrl() + "api/doctorcontroller/get_session_time";
            Log.e(TAG, "getSessionTime() : url : " + url);
            Map<String, Object> params = new HashMap<>();
            params.put("booking_id", bookingId);
            Log.e(TAG, "getSessionTime() : param : " + params);
            aQuery.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
                @Override
                public void callback(String url, JSONObject response, AjaxStatus status) {
                    super.callback(url, response, status);
                    try {
                        Log.e(TAG, "getSessionTime() : RESPONSE : " + String.valueOf(response));
                        // A null response, a missing status or a status other than SUCCESS ends
                        // with no UI change.
                        if (response != null) {
                            if (response.has("status")) {
                                if (response.getString("status").equalsIgnoreCase("SUCCESS")) {
                                    // A reply without flag throws a JSONException here; the catch
                                    // only logs it.
                                    if (response.getBoolean("flag")) {
                                        if (isDialogShow) {
                                            dispatchCallScreenAct();
                                        }
                                    } else {
                                        clVideoCall.setVisibility(View.GONE);
                                        if (isDialogShow) {
                                            showAlertDialog();
                                        }
                                    }
                                }
                            } else {
                                Log.e(TAG, "getSessionTime() : status not found");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getSessionTime() : ERROR : " + e.getMessage());
                    }
                }
            });
        } else {
            CommonUtilities.snackBar(BookNowActivity.this, getString(R.string.no_internet));
        }
    }

    /**
     * Tells the user the session time is over, reusing dialog_alert. No is made INVISIBLE, so its
     * space stays in the layout, and only OK closes the dialog.
     */
    private void showAlertDialog() {
        final Dialog dialog = new Dialog(BookNowActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText("info");
        TextView tvMsg = dialog.findViewById(R.id.tvMsgDialog);
        tvMsg.setText(getString(R.string.your_session_time_exceeds_the_limit));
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
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
