/*
 * Shows the details of one upcoming booking passed in through the Intent and offers one action
 * whose meaning depends on the booking type. getIntentData copies the booking into the views and
 * keeps the booking id, doctor mobile, image and session status in fields. For "call" bookings the
 * action becomes a video consultation that needs a started session; otherwise it opens doctor
 * tracking. The video path brings up the Sinch client under the user's registered mobile, places a
 * video call to the doctor's mobile and hands the call id to the call screen. A chat badge is read
 * from shared preferences and refreshed by local "pushNotification" broadcasts while the screen is
 * resumed.
 */
package com.alronia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.model.CommonResponse;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.sinch.CallScreenActivity;
import com.alronia.sinch.SinchService;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;
import com.sinch.android.rtc.PushTokenRegistrationCallback;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DrDetailsActivity extends BaseActivity implements SinchService.StartFailedListener, PushTokenRegistrationCallback {

    @BindView(R.id.ETA)
    TextView ETA;
    @BindView(R.id.ETATime)
    TextView ETATime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDrNameDetails)
    TextView tvDrNameDetails;
    @BindView(R.id.tvClinicName)
    TextView tvClinicName;
    @BindView(R.id.tvQualification)
    TextView tvQualification;
    @BindView(R.id.tvDrSpeciality)
    TextView tvDrSpeciality;
    @BindView(R.id.tvAddressType)
    TextView tvAddressType;
    @BindView(R.id.tvExperience)
    TextView tvExperience;
    @BindView(R.id.tvDrAddress)
    TextView tvDrAddress;
    @BindView(R.id.tvDrFee)
    TextView tvDrFee;
    @BindView(R.id.ratingBarDrDetails)
    RatingBar ratingBarDrDetails;
    @BindView(R.id.ivDrDetails)
    ImageView ivDrDetails;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.tvMsgCount)
    TextView tvMsgCount;
    @BindView(R.id.ivSmallLogo)
    ImageView ivSmallLogo;
    @BindView(R.id.tvTrackDoctor)
    TextView tvTrackDoctor;
    @BindView(R.id.clAddressType)
    ConstraintLayout clAddressType;
    @BindView(R.id.clTrackDr)
    ConstraintLayout clTrackDr;
    /**
     * drImage, bookingId and doctorNumber are filled by getIntentData and read later by the
     * tracking and call paths; they stay empty until then.
     */
    private String drImage = "";
    private String bookingId = "";
    private String doctorNumber = "";
    /**
     * Set only for call bookings; "1" lets the video call start and turns the action red, and any
     * other value shows your_video_session_not_started.
     */
    private String sessionStatus = "";
    private String pay_status = "";
    private String session_start_time = "";
    /**
     * Broadcast Receiver for Chat
     */
    private BroadcastReceiver notifyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String badgeCount = intent.getStringExtra(ParamEnum.BADGE_COUNT.theValue());
            Log.d(MainActivity.class.getName(), "received : " + badgeCount);
            String type = intent.getStringExtra(ParamEnum.TYPE.theValue());

            // Only chat-type broadcasts update the badge, showing the received count as text;
            // other types are ignored.
            if (type.equalsIgnoreCase(ParamEnum.CHAT.theValue())) {
                tvMsgCount.setVisibility(View.VISIBLE);
                tvMsgCount.setText(badgeCount);
            }


        }
    };
    /**
     * Set true only by tokenRegistered and reset to false on create and on registration failure;
     * setUpVideoCalling asks for registration while it is false.
     */
    private boolean mPushTokenIsRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_details);
        // ButterKnife.bind must run right after setContentView, before any bound view is touched
        // below.
        ButterKnife.bind(this);
        tvTitle.setVisibility(View.GONE);
        ivSmallLogo.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.GONE);
        // The title is empty because tvTitle is hidden and the small logo is shown in its place.
        CommonUtilities.setToolbar(this, toolbar, tvTitle, "");
        mPushTokenIsRegistered = false;
        getIntentData();


    }

    @OnClick({R.id.ivChat, R.id.clTrackDr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChat:
                dispatchChatActivity();
                break;
            case R.id.clTrackDr:

                // The label decides the action: getIntentData replaces it with
                // start_video_consultation for call bookings, so tracking opens only while the
                // label still reads track_doctor.
                if (tvTrackDoctor.getText().toString().equals(getString(R.string.track_doctor))) {
                    dispatchDrTrackingActivity();
                } else {
                    if (sessionStatus.equals("1")) {
                        dispatchCallScreenAct();
                    } else {
                        CommonUtilities.snackBar(DrDetailsActivity.this, getString(R.string.your_video_session_not_started));
                    }

                }

                break;
        }
    }

    private void dispatchCallScreenAct() {

        // startClient is asynchronous: until the client has started no call is placed, and the
        // user taps again.
        if (!getSinchServiceInterface().isStarted()) {
            setUpVideoCalling();
        }
        // setUpVideoCalling returns early when no registered mobile is stored, so in that case the
        // client never starts and this message shows on every tap.
        if (!getSinchServiceInterface().isStarted()) {
            CommonUtilities.snackBar(DrDetailsActivity.this, getString(R.string.your_video_session_not_started));
            return;
        }

        // doctorNumber is the booking's mobile; an empty one stops here with a toast and no call.
        if (doctorNumber.isEmpty()) {
            Toast.makeText(this, "Please enter a user to call", Toast.LENGTH_LONG).show();
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("headers", "Jordan");
            Log.e("doctorNumber", "" + doctorNumber);
            // The one-entry map is passed with the video call, and the returned call's id is what
            // CallScreenActivity receives under "CALL_ID".
            Call call = getSinchServiceInterface().callUserVideo(doctorNumber, map);
            String callId = call.getCallId();

            Intent intent = new Intent(DrDetailsActivity.this, CallScreenActivity.class);
            intent.putExtra("CALL_ID", callId);
            startActivity(intent);
        }
    }

    /**
     * Chat screen will display
     */
    private void dispatchChatActivity() {
        Intent intent = new Intent(this, WebViewAct.class);
        intent.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.CHAT_URL.theValue());
        intent.putExtra(ParamEnum.TITLE.theValue(), getString(R.string.live_chat));
        startActivity(intent);
        // Clearing the stored count means the next onResume hides the badge.
        SharedPreferenceWriter.getInstance(this).writeStringValue("chat_badge_count", "");
    }

    private void dispatchDrTrackingActivity() {
        Intent intent = new Intent(this, DrTrackingActivity.class);
        // Tracking receives the name as shown on screen, the image URL from the booking and the
        // booking id.
        intent.putExtra(ParamEnum.NAME.theValue(), tvDrNameDetails.getText().toString());
        intent.putExtra(ParamEnum.IMAGE.theValue(), drImage);
        intent.putExtra(ParamEnum.ID.theValue(), bookingId);
        startActivity(intent);
    }

    /**
     * Parses text in the "yyyy-MM-dd HH:mm:ss" pattern with the default locale and time zone,
     * returning the Date or null when parsing fails.
     */
    public static Date getTimeMilliSec(String timeStamp) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            return format.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            // The booking arrives as a parcelable under the UPCOMING key; with no extras or a null
            // booking every view keeps its layout content.
            CommonResponse drDetails = getIntent().getExtras().getParcelable(ParamEnum
                    .UPCOMING.theValue());
            if (drDetails != null) {

                bookingId = drDetails.getBooking_id();
                doctorNumber = drDetails.getMobile();

                // The booking type is compared case-insensitively; only "call" switches the screen
                // to video consultation.
                if (drDetails.getBooking_type().equalsIgnoreCase("call")) {
                    ETA.setText(getString(R.string.waiting_time));
                    clAddressType.setVisibility(View.GONE);
                    tvTrackDoctor.setText(getResources().getString(R.string.start_video_consultation));
                    tvTrackDoctor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon, 0, 0, 0);
                    sessionStatus = drDetails.getSession_status();
                    /**
                     *button start/end/pay
                     */
                    if (drDetails.getShow_button().equalsIgnoreCase("false")) {
                        clTrackDr.setVisibility(View.GONE);
                    } else {
                        clTrackDr.setVisibility(View.VISIBLE);
                    }
                    Log.w("drDetails.getPay", "" + drDetails.getShow_button());
                    pay_status = drDetails.getPay_status();
                    if (sessionStatus.equals("1")) {
                        clTrackDr.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    } else {
                        clTrackDr.setBackgroundColor(getResources().getColor(R.color.colorReadNotification));
                    }
                } else {
                    // Non-call bookings show the booking time next to ETA and keep the
                    // address-type row visible.
                    ETATime.setText(drDetails.getTime());

                }
                tvDrNameDetails.setText(drDetails.getName());
                String clinicName = drDetails.getClinic_name();
                // An empty clinic name hides the clinic row instead of showing blank text.
                if (!clinicName.equals("")) {
                    tvClinicName.setVisibility(View.VISIBLE);
                    tvClinicName.setText(clinicName);
                } else {
                    tvClinicName.setVisibility(View.GONE);
                }
                tvDrSpeciality.setText(getString(R.string.dr_speciality) + " " + drDetails.getSpecialty());
                tvQualification.setText(drDetails.getQualification());
                tvAddressType.setText(getResources().getString(R.string.address_type) + " " + drDetails.getAddress_type());
                // Year and month are joined with a dot and the unit follows the year unless it is
                // "0": "2" and "3" give "2.3" plus Yrs, "0" and "4" give "0.4" plus Months, "0"
                // and "0" set nothing. A null experience or month leaves the text unchanged.
                String experience = drDetails.getExperience();
                String month = drDetails.getMonth();
                if (experience != null && month != null) {
                    if (!experience.equals("") && !month.equals("")) {
                        if (experience.equals("1")) {
                            tvExperience.setText(experience + "." + month + " " + getString(R.string.Yr));
                        } else if (experience.equals("0")) {
                            if (month.equals("1")) {
                                tvExperience.setText(experience + "." + month + " " + getString(R.string.Month));
                            } else if (!month.equals("0")) {
                                tvExperience.setText(experience + "." + month + " " + getString(R.string.Months));
                            }
                        } else {
                            tvExperience.setText(experience + "." + month + " " + getString(R.string.Yrs));
                        }

                    } else if (!experience.equals("") && month.equals("")) {
                        if (experience.equals("1")) {
                            tvExperience.setText(experience + " " + getString(R.string.Yr));
                        } else {
                            tvExperience.setText(experience + " " + getString(R.string.Yrs));
                        }
                    } else if (!month.equals("") && experience.equals("")) {
                        if (month.equals("1")) {
                            tvExperience.setText(month + " " + getString(R.string.Month));
                        } else {
                            tvExperience.setText(month + " " + getString(R.string.Months));
                        }

                    }
                }

                tvDrAddress.setText(drDetails.getAddress());
                // An empty rating leaves the bar as it is; otherwise the text is parsed as a
                // float.
                if (!drDetails.getRating().isEmpty()) {
                    ratingBarDrDetails.setRating(Float.parseFloat(drDetails.getRating()));
                }
                String feesText = getString(R.string.fees) + "  " + drDetails.getFrees();
                SpannableString spannableString = new SpannableString(feesText);
                // Both spans cover from character offset 5 to the end of the combined
                // label-and-fee text, enlarging it 1.8 times and colouring it black, while the
                // first five characters keep the view's style.
                spannableString.setSpan(new RelativeSizeSpan(1.8f), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.black)), 5, feesText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDrFee.setText(spannableString);
                // Stored so the tracking screen can show the same image.
                drImage = drDetails.getImage();
                Glide.with(this).load(drDetails.getImage())
                        .apply(new RequestOptions().placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                        .into(ivDrDetails);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge shows only when the stored count is non-empty, and then shows that count as
        // text.
        if (SharedPreferenceWriter.getInstance(this).getString("chat_badge_count").equals("")) {
            tvMsgCount.setVisibility(View.GONE);
        } else {
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText(SharedPreferenceWriter.getInstance(this).getString("chat_badge_count"));
        }
        // Broadcast receiver for notification
        LocalBroadcastManager.getInstance(this).registerReceiver(notifyBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notifyBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyBroadcastReceiver);
        }
    }

    private void setUpVideoCalling() {
        // The user's registered mobile is used as the Sinch username; without one nothing is set
        // up.
        String userName = SharedPreferenceWriter.getInstance(DrDetailsActivity.this).getString("user_reg_mobile");
        if (userName == null || userName.isEmpty()) {
            return;
        }
        getSinchServiceInterface().setUsername(userName);
        // The name is set first and then read back; if the service reports a different name, the
        // running client is stopped before the start check below.
        if (!userName.equals(getSinchServiceInterface().getUsername())) {
            getSinchServiceInterface().stopClient();
        }
        if (!mPushTokenIsRegistered) {
            getSinchServiceInterface().registerPushToken(this);
        }
        if (!getSinchServiceInterface().isStarted()) {
            // Starting is asynchronous and onStarted does nothing, so the call is placed only on a
            // later tap.
            getSinchServiceInterface().startClient();
        }
    }

    @Override
    public void onStartFailed(SinchError error) {
        // A failed start shows the error's text in a long toast.
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void tokenRegistered() {
        mPushTokenIsRegistered = true;
    }

    @Override
    public void tokenRegistrationFailed(SinchError sinchError) {
        mPushTokenIsRegistered = false;
        // Resetting the flag makes the next setUpVideoCalling try registration again.
        Toast.makeText(this, "Push token registration failed - incoming calls can't be received!", Toast.LENGTH_LONG).show();

    }


}
