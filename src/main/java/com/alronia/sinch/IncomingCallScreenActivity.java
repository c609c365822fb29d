/*
 * Shows the caller of the ringing call named by the "CALL_ID" extra. The call is looked up only
 * once the bound service connects. Answering the call opens CallScreenActivity with the same id
 * and closes this screen. Declining hangs the call up. The listener closes the screen when the
 * call ends, including when the caller gives up before anyone answers.
 */
package com.alronia.sinch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alronia.R;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallListener;

import java.util.List;

/**
 * Rings for the incoming call of the "CALL_ID" extra. Answer opens CallScreenActivity for it,
 * Decline ends it, and the screen closes whenever the call ends.
 */
public class IncomingCallScreenActivity extends BaseActivity {
    private Call mCall;
    private TextView tvIncomingCaller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call_screen);
        tvIncomingCaller = findViewById(R.id.tvIncomingCaller);
        findViewById(R.id.btnCallAnswer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the service has not connected yet, mCall is null, so the button only closes
                // the screen without answering.
                if (mCall != null) {
                    mCall.answer();
                    Intent intent = new Intent(IncomingCallScreenActivity.this, CallScreenActivity.class);
                    // Passes the same id on, so CallScreenActivity finds this call through its own
                    // connection to the service.
                    intent.putExtra("CALL_ID", mCall.getCallId());
                    startActivity(intent);
                }
                finish();
            }
        });
        findViewById(R.id.btnCallDecline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a call there is nothing to hang up, so the screen just closes.
                if (mCall != null) {
                    mCall.hangup();
                }
                finish();
            }
        });
    }

    @Override
    protected void onServiceConnected() {
        // Returns null when there is no id or the client does not hold that call, and the screen
        // then closes.
        mCall = getSinchServiceInterface().getCall(getIntent().getStringExtra("CALL_ID"));
        if (mCall == null) {
            finish();
            return;
        }
        tvIncomingCaller.setText(mCall.getRemoteUserId());
        // Only the end of the call matters here; progress and the connected call are handled by
        // CallScreenActivity after answering.
        mCall.addCallListener(new CallListener() {
            @Override
            public void onCallProgressing(Call call) {
            }

            @Override
            public void onCallEstablished(Call call) {
            }

            @Override
            public void onCallEnded(Call call) {
                finish();
            }

            @Override
            public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
            }
        });
    }
}
