/*
 * Shows chat messages in a RecyclerView, each row holding message text and its time.
 * getItemViewType returns each message's getPosition value, and onCreateViewHolder uses that value
 * to choose the layout. A value of 0 inflates layout_right_chat, and any other value inflates
 * layout_left_chat. Both layouts must contain tvTime and tvMsg, which the holder binds.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.R;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.LiveChatHolder> {
    private Context context;
    private ArrayList<CommonResponse> chatList;

    public LiveChatAdapter(Context context, ArrayList<CommonResponse> chatList) {
        this.context = context;
        this.chatList = chatList;
    }

    @Override
    public int getItemViewType(int position) {
        // This value is the view type, so RecyclerView reuses a row only for another message with
        // the same value.
        return chatList.get(position).getPosition();
    }

    @Override
    public LiveChatAdapter.LiveChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only 0 gets the right-side layout; a message with 1, or any other number such as -1,
        // gets the left-side one.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_right_chat, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_left_chat, parent, false);
        }

        return new LiveChatAdapter.LiveChatHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveChatAdapter.LiveChatHolder holder, int position) {
        holder.tvMsg.setText(chatList.get(position).getMessage());
        holder.tvTime.setText(chatList.get(position).getTime());

    }

    @Override
    public int getItemCount() {
        return chatList != null ? chatList.size() : 0;
    }

    public class LiveChatHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMsg)
        TextView tvMsg;

        public LiveChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Replaces the list reference and rebinds all rows, re-reading each message's view type.
     */
    public void update(ArrayList<CommonResponse> chatList) {
        this.chatList = chatList;
        notifyDataSetChanged();
    }
}
