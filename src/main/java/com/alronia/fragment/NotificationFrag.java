/*
 * Shows the signed-in user's notifications in a list and turns a tap on one into the matching
 * action. onCreateView binds the views, sets up an adapter over an empty notificationList and asks
 * the server for the list; a success reply replaces the list and hides the empty-state texts. A
 * tap is dispatched on the item's type string: most types mark the item read through
 * serviceNotificationRead, some also open another screen, and session-end types first ask for a
 * rating whose success then marks the item read. Marking an item read lowers the stored and
 * displayed badge count and can switch to the bookings screen. Each server call sends the token
 * and language stored in shared preferences.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.R;
import com.alronia.activity.DrTrackingActivity;
import com.alronia.activity.MainActivity;
import com.alronia.activity.PaymentActivity;
import com.alronia.activity.WebViewAct;
import com.alronia.adapter.NotificationAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's click listener, so onItemClick receives the tapped position together
 * with the list the adapter holds.
 */
public class NotificationFrag extends Fragment implements NotificationAdapter.OnNotificationClick
{

    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvLetYouKnow)
    TextView tvLetYouKnow;

    private NotificationAdapter notificationAdapter;
    /**
     * Starts empty when the adapter is built and is replaced by the server's list on success;
     * serviceAddRating looks up the rated item in this field by position, so it must match what
     * the adapter shows.
     */
    private ArrayList<CommonResponse> notificationList;

    public NotificationFrag()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come before setUpRecyclerView, which uses the bound rvNotifications.
        ButterKnife.bind(this, view);
        setUpRecyclerView();
        // The request is sent only after the adapter exists, because its reply calls
        // notificationAdapter.update.
        serviceMyNotification();
        return view;
    }

    private void setUpRecyclerView()
    {
        notificationList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(getContext(), notificationList, this);
        rvNotifications.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNotifications.setAdapter(notificationAdapter);
    }

    /**
     * Runs on every resume, so the toolbar is reset to the notifications title with only the fifth
     * of its seven visibility flags set to VISIBLE; the host activity must be a MainActivity for
     * the cast to hold.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ((MainActivity) getActivity()).setToolbar(getString(R.string.notifications), View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    private void serviceMyNotification()
    {
        // Without a network no request is made and a snackbar reports it.
        if (CommonUtilities.isNetworkAvailable(getContext()))
        {
            try
            {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().getNotificationList(SharedPreferenceWriter.getInstance(getActivity()).getString("token"), SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>()
                {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response)
                    {
                        // A reply that is not a successful HTTP response changes nothing on
                        // screen.
                        if (response.isSuccessful())
                        {
                            CommonModel model = response.body();
                            // Any status other than the SUCCESS value, compared ignoring case,
                            // shows both empty-state texts and leaves the current list in place.
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue()))
                            {
                                notificationList = model.getNotificationList();
                                notificationAdapter.update(notificationList);
                                tvNoData.setVisibility(View.GONE);
                                tvLetYouKnow.setVisibility(View.GONE);
                            }
                            else
                            {
                                tvNoData.setVisibility(View.VISIBLE);
                                tvLetYouKnow.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t)
                    {
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    @Override
    public void onItemClick(int position, ArrayList<CommonResponse> list)
    {
        // Chooses the action from the item's type; each matching case reads the other fields it
        // needs from the same item.
        switch (list.get(position).getType())
        {
            // Session-end types open the rating dialog instead of marking the item read; marking
            // read happens only after the rating is accepted.
            case "Sessionend":
            case "callSessionend":
                showRatingDialog(list.get(position).getDoctor_id(), list.get(position).getBooking_id(), position);
                break;
            // These types mark the item read and have MainActivity load doctor details with the
            // flag set to true.
            case "concierge_reject":
            case "conciergedr":
                serviceNotificationRead(list.get(position).getId(), position, list);
                ((MainActivity) getActivity()).getDoctorDetail(true);
                break;
            case "concierge_accept":
                serviceNotificationRead(list.get(position).getId(), position, list);
                ((MainActivity) getActivity()).getDoctorDetail(true);
                break;
            // Opens the web view on the chat URL under the live chat title after marking the item
            // read.
            case "adminChatUser":
                serviceNotificationRead(list.get(position).getId(), position, list);
                Intent intent = new Intent(getContext(), WebViewAct.class);
                intent.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.CHAT_URL.theValue());
                intent.putExtra(ParamEnum.TITLE.theValue(), getString(R.string.live_chat));
                startActivity(intent);
                break;
            // Passes the doctor's name, image, booking id and mobile number to the tracking
            // screen, keyed by the matching ParamEnum values.
            case "homeStartSession":
                serviceNotificationRead(list.get(position).getId(), position, list);

                Intent intentDrTrack = new Intent(getContext(), DrTrackingActivity.class);
                intentDrTrack.putExtra(ParamEnum.NAME.theValue(), list.get(position).getDoctor_name());
                intentDrTrack.putExtra(ParamEnum.IMAGE.theValue(), list.get(position).getImage());
                intentDrTrack.putExtra(ParamEnum.ID.theValue(), list.get(position).getBooking_id());
                intentDrTrack.putExtra(ParamEnum.NUMBER.theValue(), list.get(position).getMobile());
                startActivity(intentDrTrack);
                break;
            case "payment":
                // An accepted booking asks for payment; the payment screen marks it read once paid.
                startActivity(new Intent(getContext(), PaymentActivity.class).putExtra(ParamEnum.ID.theValue(), list.get(position).getId()));
                break;
            // Every other type is only marked read; serviceNotificationRead may still navigate
            // afterwards for booking-related types.
            default:
                serviceNotificationRead(list.get(position).getId(), position, list);
        }
    }

    private void showRatingDialog(String doctor_id, String bookingId, int position)
    {
        // A full-screen theme with a transparent background, and setLayout after setContentView,
        // make the rating layout fill the screen.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate_doctor);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btnRate = dialog.findViewById(R.id.btnRateDoctor);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        final RadioGroup rgStatus = dialog.findViewById(R.id.rgStatus);
        RadioButton rbYes = dialog.findViewById(R.id.rbYes);
        RadioButton rbNo = dialog.findViewById(R.id.rbNo);
        final EditText edtComments = dialog.findViewById(R.id.edtComments);

        final RatingBar rbRateDr = dialog.findViewById(R.id.rbRateDr);

        // Closing sends nothing, so the notification keeps its read state and can be tapped to
        // rate again.
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // getStatus never returns null and returns "" when no button is checked, so the
                // empty check alone decides; with nothing checked the toast appears and nothing is
                // sent. The rating goes out as the float's text, for example 4 stars becomes
                // "4.0".
                if (getStatus(rgStatus, rbYes, rbNo) != null && !getStatus(rgStatus, rbYes, rbNo).equals(""))
                    serviceAddRating(dialog, getStatus(rgStatus, rbYes, rbNo), edtComments.getText().toString(), String.valueOf(rbRateDr.getRating()), doctor_id, bookingId, position);
                else
                    Toast.makeText(getActivity(), "Please select session satisfactory.", Toast.LENGTH_SHORT).show();
            }


        });
        dialog.show();
    }

    /**
     * Returns the visible label of the checked button, so the status sent to the server is that
     * text as the layout shows it, or "" when neither is checked.
     */
    private String getStatus(@NonNull RadioGroup rgStatus, RadioButton rbYes, RadioButton rbNo)
    {
        switch (rgStatus.getCheckedRadioButtonId())
        {
            case R.id.rbYes:
                return rbYes.getText().toString();
            case R.id.rbNo:
                return rbNo.getText().toString();
            default:
                return "";
        }
    }

    /**
     * Sends the rating, comments and satisfaction status for the doctor and booking; on success
     * closes the dialog and marks the tapped item read, otherwise shows the server's message and
     * leaves the dialog open so the user can try again.
     */
    private void serviceAddRating(Dialog dialog, String status, String comments, String rating, String doctorId, String bookingId, int position)
    {
        if (CommonUtilities.isNetworkAvailable(getContext()))
        {
            try
            {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().addRating(SharedPreferenceWriter.getInstance(getActivity()).getString("token"), doctorId, bookingId, rating, comments, status, SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>()
                {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response)
                    {
                        if (response.isSuccessful())
                        {
                            CommonModel model = response.body();
                            // Only a SUCCESS status dismisses the dialog; the item is taken from
                            // the notificationList field at the position captured when the dialog
                            // opened.
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue()))
                            {
                                dialog.dismiss();
                                serviceNotificationRead(notificationList.get(position).getId(), position, notificationList);
                            }
                            else
                            {
                                Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t)
                    {
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Unlike the other two requests, a missing network is reported here with a toast.
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void serviceNotificationRead(String notificationId, final int position, final ArrayList<CommonResponse> list)
    {
        if (CommonUtilities.isNetworkAvailable(getContext()))
        {
            try
            {
                // Sends "1" as the status, the same value the item's notification_status is set to
                // once the server replies.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().notificationRead(notificationId, "1", SharedPreferenceWriter.getInstance(getActivity()).getString("language"), SharedPreferenceWriter.getInstance(getActivity()).getString("token"));
                // Passes false where the other two requests pass true.
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), false, new Callback<CommonModel>()
                {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response)
                    {
                        if (response.isSuccessful())
                        {
                            // Read before the status is overwritten on the next line; otherwise
                            // every item would look already read and the badge would never drop.
                            boolean wasUnread = !"1".equals(list.get(position).getNotification_status());
                            list.get(position).setNotification_status("1");
                            notificationAdapter.update(list);
                            String badgeCount = SharedPreferenceWriter.getInstance(getActivity()).getString("badge_count");
                            int count = 0;
                            // An empty stored count is taken as 0. Otherwise the count drops by
                            // one for an item that was unread, for example "3" becomes 2, and
                            // never below 0.
                            if (!badgeCount.equalsIgnoreCase(""))
                                count = Math.max(Integer.parseInt(badgeCount) - (wasUnread ? 1 : 0), 0);
                            // The new count is stored first, then read back for the toolbar label,
                            // and the same number is applied to the launcher icon badge.
                            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", String.valueOf(count));
                            ((MainActivity) getActivity()).tvNotificationCount.setText(SharedPreferenceWriter.getInstance(getActivity()).getString("badge_count"));
                            ShortcutBadger.applyCount(getContext(), count);
                            // Booking-request types store "booking" under the Notification key and
                            // ask MainActivity for doctor details; cancelled and rejected types
                            // store "past" and open MyBookingFrag.
                            if (list.get(position).getType().equalsIgnoreCase("con_request") || list.get(position).getType().equalsIgnoreCase("callStartSession") || list.get(position).getType().equalsIgnoreCase("conciergedr_payment"))
                            {
                                SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("Notification", "booking");
                                ((MainActivity) getActivity()).getDoctorDetail(true);
                            }
                            else if (list.get(position).getType().equalsIgnoreCase("cancelled") || list.get(position).getType().equalsIgnoreCase("rejected"))
                            {
                                SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("Notification", "past");
                                // Adding to the back stack lets the back button return to this
                                // list.
                                getFragmentManager().beginTransaction().replace(R.id.mainFrame, new MyBookingFrag()).addToBackStack(MyBookingFrag.class.getName()).commit();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t)
                    {
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }
}
