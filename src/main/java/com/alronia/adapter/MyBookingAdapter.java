package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.model.CommonResponse;
import com.alronia.utility.CircleImageView;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.Global;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

/**
 * Lists the bookings of one My Booking tab; mode is the ParamEnum UPCOMING, PENDING or PAST value.
 * Every row shows the doctor, the booking type, its date and time and a link to the reason.
 * Upcoming rows open on a tap and home visits can be tracked; past rows show the user's rating, or
 * a Rate button while the booking is not rated.
 */
public class MyBookingAdapter extends RecyclerView.Adapter<MyBookingAdapter.ViewHolder> {
    private Context context;
    /**
     * Must not be null; it is compared with equals on every bind.
     */
    private String mode;
    private ArrayList<CommonResponse> bookingList;
    private OnUpcomingItemListener onUpcomingItemListener;
    private OnPastBookingItemClickListener onPastBookingItemClickListener;

    public MyBookingAdapter(Context context, String mode, ArrayList<CommonResponse> bookingList) {
        this.context = context;
        this.mode = mode;
        this.bookingList = bookingList;
    }

    /**
     * Must be set before an upcoming list is tapped: its row, reason and track taps call this
     * listener directly.
     */
    public void setOnUpcomingItemListener(OnUpcomingItemListener onUpcomingItemListener) {
        this.onUpcomingItemListener = onUpcomingItemListener;
    }

    /**
     * Must be set before a past or pending list is tapped: its reason and Rate taps call this
     * listener directly.
     */
    public void setOnPastBookingItemClickListener(OnPastBookingItemClickListener onPastBookingItemClickListener) {
        this.onPastBookingItemClickListener = onPastBookingItemClickListener;
    }

    /**
     * Shows bookingList in place of the rows shown so far; null shows no rows.
     */
    public void update(ArrayList<CommonResponse> bookingList) {
        this.bookingList = bookingList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_booking_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CommonResponse booking = bookingList.get(position);
        // Only UPCOMING and PAST change a row; PENDING rows get no row tap, no track button and no
        // rating views, and their reason goes to the past listener.
        boolean upcoming = mode.equals(ParamEnum.UPCOMING.theValue());
        boolean past = mode.equals(ParamEnum.PAST.theValue());
        // Matched ignoring case, so "home visit" also counts as a home visit.
        boolean homeVisit = "Home Visit".equalsIgnoreCase(booking.getBooking_type());
        holder.tvDrName.setText(booking.getName());
        holder.tvVisitType.setText(context.getString(R.string.type) + " " + booking.getBooking_type());
        // Date and time both come from created_date.
        holder.tvDate.setText(context.getString(R.string.date) + " " + Global.getDisplayDate(booking.getCreated_date()));
        holder.tvTime.setText(context.getString(R.string.time) + " : " + Global.getTimeFormat(booking.getCreated_date()));
        Glide.with(context).load(booking.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(holder.ivDrPic);

        // The link names the reason the way the payment screen does: visit for a home visit, call
        // otherwise.
        final String header = context.getString(homeVisit ? R.string.reason_of_visit : R.string.call_reason);
        holder.tvReason.setText(header);
        holder.tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upcoming) {
                    onUpcomingItemListener.onReasonClick(booking.getReason_visit(), header);
                } else {
                    onPastBookingItemClickListener.onReasonClick(booking.getReason_visit(), header);
                }
            }
        });

        // mode is fixed for the adapter, so rows of the other tabs never carry this tap.
        if (upcoming) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUpcomingItemListener.onItemClick(booking);
                }
            });
        }
        // Visibility is set on every bind so a recycled row never keeps another booking's button.
        holder.tvTrackDoctor.setVisibility(upcoming && homeVisit ? View.VISIBLE : View.GONE);
        // Set even while the button is gone; a gone view takes no taps.
        holder.tvTrackDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpcomingItemListener.onDrTrackingClick(booking);
            }
        });

        // user_rating is set once the user has rated this booking.
        boolean rated = CommonUtilities.isValidString(booking.getUser_rating());
        holder.rbRating.setVisibility(past && rated ? View.VISIBLE : View.GONE);
        if (past && rated) {
            // user_rating must be numeric text: "4.5" sets a rating of 4.5, other text throws
            // NumberFormatException.
            holder.rbRating.setRating(Float.parseFloat(booking.getUser_rating()));
        }
        holder.tvRate.setVisibility(past && !rated ? View.VISIBLE : View.GONE);
        holder.tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position bound with this row and the list shown, so the listener
                // finds the booking in that same list.
                onPastBookingItemClickListener.onRatingClick(position, bookingList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return bookingList == null ? 0 : bookingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDrName, tvVisitType, tvDate, tvTime, tvReason, tvTrackDoctor, tvRate;
        CircleImageView ivDrPic;
        RatingBar rbRating;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDrName = itemView.findViewById(R.id.tvDrName);
            tvVisitType = itemView.findViewById(R.id.tvVisitType);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvReason = itemView.findViewById(R.id.tvReason);
            tvTrackDoctor = itemView.findViewById(R.id.tvTrackDoctor);
            tvRate = itemView.findViewById(R.id.tvRate);
            ivDrPic = itemView.findViewById(R.id.ivDrPic);
            rbRating = itemView.findViewById(R.id.rbRating);
        }
    }

    /**
     * Told about the taps on an upcoming booking: the row, its reason and its track button.
     */
    public interface OnUpcomingItemListener {
        void onItemClick(CommonResponse commonResponse);

        void onReasonClick(String reason, String header);

        void onDrTrackingClick(CommonResponse commonResponse);
    }

    /**
     * Told about the taps on a past or pending booking: its Rate button and its reason.
     */
    public interface OnPastBookingItemClickListener {
        void onRatingClick(int position, ArrayList<CommonResponse> list);

        void onReasonClick(String reason, String header);
    }
}
