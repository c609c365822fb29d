package com.alronia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.model.CommonResponse;
import com.alronia.utility.Global;

import java.util.ArrayList;

/**
 * Lists the user's notifications, newest first as the server sends them: the text and when it
 * came. Unread ones are bold and dark, read ones (notification_status "1") grey. A tap is handed to
 * the listener with the list this adapter shows.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CommonResponse> notificationList;
    private OnNotificationClick onNotificationClick;

    /**
     * The listener must not be null: every row tap calls it.
     */
    public NotificationAdapter(Context context, ArrayList<CommonResponse> notificationList, OnNotificationClick onNotificationClick) {
        this.context = context;
        this.notificationList = notificationList;
        this.onNotificationClick = onNotificationClick;
    }

    /**
     * Shows notificationList itself, so a change made to it shows on the next update; null shows
     * no rows.
     */
    public void update(ArrayList<CommonResponse> notificationList) {
        this.notificationList = notificationList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CommonResponse notification = notificationList.get(position);
        // Only exactly "1" is read; null or any other status shows as unread.
        boolean read = "1".equals(notification.getNotification_status());
        holder.tvNotification.setText(notification.getMessage());
        // Colour and typeface are set on both branches so a recycled row never keeps another row's
        // style.
        holder.tvNotification.setTextColor(ContextCompat.getColor(context, read ? R.color.colorReadNotification : R.color.colorLightBlack));
        holder.tvNotification.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
        // Date then time, both from created_date, separated by a space.
        holder.tvDate.setText(Global.getDisplayDate(notification.getCreated_date()) + " " + Global.getTimeFormat(notification.getCreated_date()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position bound with this row and the list shown, so the listener
                // reads the same item the row shows.
                onNotificationClick.onItemClick(position, notificationList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationList == null ? 0 : notificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotification, tvDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotification = itemView.findViewById(R.id.tvNotification);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Told which notification was tapped.
     */
    public interface OnNotificationClick {
        void onItemClick(int position, ArrayList<CommonResponse> list);
    }
}
