/*
 * Shows a chat conversation, loaded from the server when the screen is created. Sending a
 * non-empty message posts it and replaces the list with the one the server returns. While the
 * screen is started, a local broadcast with action "chat_notification" triggers a reload. Both
 * server calls send the stored token and language and pass their result to setChatListData. That
 * method refills the one list instance that the RecyclerView's adapter was built with. Network
 * absence or call failure is reported in a snackbar.
 */
package com.alronia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.adapter.LiveChatAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChatActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvLiveChat)
    RecyclerView rvLiveChat;
    @BindView(R.id.tvNoChat)
    TextView tvNoChat;
    @BindView(R.id.edtTyping)
    EditText edtTyping;

    /**
     * The list instance shared with liveChatAdapter since setUpRecyclerView(). It is refilled in
     * place and never replaced after setup.
     */
    private ArrayList<CommonResponse> chatList;
    private LiveChatAdapter liveChatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        ButterKnife.bind(this);
        setToolbar();
        setUpRecyclerView();
        serviceChatList();


    }

    @OnClick({R.id.ivSendChat})
    public void onClick(View view) {
        if (view.getId() == R.id.ivSendChat) {
            if (!edtTyping.getText().toString().isEmpty()) {
                serviceSaveUserChat();
            } else {
                CommonUtilities.snackBar(this, getString(R.string.please_write_something));
            }
        }
    }

    /**
     * Creates chatList and the adapter over it once. Later updates go through this same list and
     * adapter.
     */
    private void setUpRecyclerView() {
        chatList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLiveChat.setLayoutManager(layoutManager);
        liveChatAdapter = new LiveChatAdapter(this, chatList);
        rvLiveChat.setAdapter(liveChatAdapter);
    }

    /**
     * Loads the whole chat history. It runs from onCreate and again on each chat_notification
     * broadcast while the activity is started.
     */
    private void serviceChatList() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // Token and language are read from shared preferences on every call, so a changed
                // language applies to the next request.
                Call<CommonModel> chatModelCall = ServicesConnection.getInstance().createService()
                        .chatList(SharedPreferenceWriter.getInstance(this).getString("token"),
                                SharedPreferenceWriter.getInstance(this).getString("language")
                        );
                Callback<CommonModel> callBack = new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            // Any status other than success shows the empty-state text. A non-2xx
                            // response leaves the screen unchanged; a network failure says so.
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                setChatListData(body.getChatList());
                            } else {
                                tvNoChat.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(LiveChatActivity.this, getString(R.string.something_went_wrong));
                    }
                };

                ServicesConnection.getInstance().enqueueWithoutRetry(chatModelCall, this, false, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Posts the current input text. A successful response carries the updated chat list, which
     * replaces the shown list, so the sent message appears only as the server returns it.
     */
    private void serviceSaveUserChat() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> chatModelCall = ServicesConnection.getInstance().createService()
                        .saveUserChat(SharedPreferenceWriter.getInstance(this).getString("token"),
                                edtTyping.getText().toString(),
                                SharedPreferenceWriter.getInstance(this).getString("language")
                        );
                Callback<CommonModel> callBack = new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel body = response.body();
                            if (body.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The input is cleared only on success, so after a failed send the
                                // typed text is still there to resend.
                                edtTyping.setText("");
                                setChatListData(body.getChatList());
                            } else {
                                // The server's own message is shown for a non-success status.
                                CommonUtilities.snackBar(LiveChatActivity.this, body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(LiveChatActivity.this, getString(R.string.something_went_wrong));
                    }
                };

                ServicesConnection.getInstance().enqueueWithoutRetry(chatModelCall, this, false, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Tags each item with setPosition and copies the server list into the shared field. It then
     * refreshes the adapter and scrolls to the last message. It also hides the empty-state text,
     * including when the list it gets is empty.
     */
    private void setChatListData(ArrayList<CommonResponse> chatList) {
        tvNoChat.setVisibility(View.GONE);
        for (int i = 0; i < chatList.size(); i++) {
            // The comparison ignores case. For example, sender_type "Sender" gets position 0 and
            // "receiver" gets 1; any other value also gets 1.
            if (chatList.get(i).getSender_type().equalsIgnoreCase("sender")) {
                chatList.get(i).setPosition(0);
            } else {
                chatList.get(i).setPosition(1);
            }
        }
        // The field's list is refilled rather than reassigned, so the adapter keeps working on the
        // same list instance.
        this.chatList.clear();
        this.chatList.addAll(chatList);
        liveChatAdapter.update(this.chatList);
        // With 5 messages, getItemCount() is 5 and the list scrolls to index 4, the newest
        // message.
        rvLiveChat.getLayoutManager().scrollToPosition(liveChatAdapter.getItemCount() - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, once each while shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatBroadcastReceiver, new IntentFilter("chat_notification"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is assigned when the activity is constructed, so this check passes by the
        // time onStop runs.
        if (chatBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(chatBroadcastReceiver);
        }
    }

    /**
     * Only local broadcasts within the app reach it, through LocalBroadcastManager. Each one
     * triggers a full reload of the list from the server.
     */
    private BroadcastReceiver chatBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This check matches the action in the filter registered in onStart.
            if (intent.getAction().equals("chat_notification")) {
                serviceChatList();
            }
        }
    };

    /**
     * Hides the action bar's own title and shows the live chat title in tvTitle instead.
     */
    public void setToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        tvTitle.setText(getResources().getString(R.string.live_chat));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation starts MainActivity with an empty TYPE extra and does not call
                // finish().
                Intent intent = new Intent(LiveChatActivity.this, MainActivity.class);
                intent.putExtra(ParamEnum.TYPE.theValue(), "");
                startActivity(intent);
            }
        });
    }
}
