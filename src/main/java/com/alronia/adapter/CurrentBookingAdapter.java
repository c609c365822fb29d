/*
 * Lists current bookings in a RecyclerView, showing name, booking type, date and time derived from
 * created_date, and a photo loaded with Glide. Tapping the reason view opens a full-screen dialog
 * with the visit reason. Tapping the row starts BookNowActivity with the whole booking entry
 * attached as an extra.
 */
package com.alronia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.activity.BookNowActivity;
import com.alronia.model.CommonResponse;
import com.alronia.utility.CircleImageView;
import com.alronia.utility.Global;
import com.alronia.utility.ParamEnum;

import java.util.List;

public class CurrentBookingAdapter extends RecyclerView.Adapter<CurrentBookingAdapter.ViewHolder> {
    private List<CommonResponse> currentBookingList;
    private Context context;

    public CurrentBookingAdapter(Context context, List<CommonResponse> currentBookingList) {
        this.context = context;
        this.currentBookingList = currentBookingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_current_booking_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvDrName.setText(currentBookingList.get(position).getName());
        holder.tvVisitType.setText(context.getString(R.string.type)+" "+currentBookingList.get(position).getBooking_type());
        // Date and time both come from the same created_date value, formatted separately by
        // Global.getDisplayDate and Global.getTimeFormat.
        holder.tvDate.setText(context.getString(R.string.date)+" "+Global.getDisplayDate(currentBookingList.get(position).getCreated_date()));
        holder.tvTime.setText(context.getString(R.string.time)+" : "+Global.getTimeFormat(currentBookingList.get(position).getCreated_date()));
        // Glide shows the loader drawable while the image loads and user_image if loading fails,
        // so a recycled row never keeps the previous row's photo.
        Glide.with(context).load(currentBookingList.get(position).getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(holder.ivDrPic);
        holder.tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the call_reason string as the header and the entry's reason_visit as the
                // body.
                reasonDialog(context.getString(R.string.call_reason),currentBookingList.get(position).getReason_visit()) ;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends FROM set to CALL, the entry itself as DR_DETAILS and
                // IS_COME_FROM_CURRENT_BOOKING set to true. Because putExtra takes the entry
                // object, CommonResponse must be Serializable or Parcelable.
                Intent intent = new Intent(context, BookNowActivity.class);
                intent.putExtra(ParamEnum.FROM.theValue(), ParamEnum.CALL.theValue());
                intent.putExtra(ParamEnum.DR_DETAILS.theValue(), currentBookingList.get(position));
                intent.putExtra(ParamEnum.IS_COME_FROM_CURRENT_BOOKING.theValue(),true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds a new dialog on every call, using the adapter's context, with a full-screen no-title
     * theme and a transparent window background.
     */
    private void reasonDialog(String header,String reason) {
        final Dialog reasonDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The no-title feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasonDialog.setContentView(R.layout.dialog_reasons);
        // Sets the window to match-parent after the content view, so the layout fills the screen
        // instead of wrapping its content.
        reasonDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView closeIcon= reasonDialog.findViewById(R.id.ivCloseDialog);
        TextView reasonText = reasonDialog.findViewById(R.id.tvReasonForVisit);
        TextView headerText = reasonDialog.findViewById(R.id.tvReasonHeader);


        reasonText.setText(reason);
        headerText.setText(header);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null guard here.
        return currentBookingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDrName,tvVisitType,tvDate,tvTime,tvReason;
        CircleImageView ivDrPic;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDrName=itemView.findViewById(R.id.tvDrName);
            tvVisitType=itemView.findViewById(R.id.tvVisitType);
            tvDate=itemView.findViewById(R.id.tvDate);
            tvTime=itemView.findViewById(R.id.tvTime);
            ivDrPic=itemView.findViewById(R.id.ivDrPic);
            tvReason=itemView.findViewById(R.id.tvReason);

        }
    }
}
