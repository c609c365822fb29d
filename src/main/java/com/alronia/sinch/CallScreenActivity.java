/*
 * Shows the call named by the "CALL_ID" extra once BaseActivity's service is bound.
 * onServiceConnected looks the call up, registers a listener and draws its state. Each listener
 * event calls showState, which starts the once-a-second duration updater on ESTABLISHED and stops
 * it on ENDED. onDestroy also removes the updater, so it stops even if the screen closes some
 * other way.
 */
package com.alronia.sinch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alronia.R;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallListener;

import java.util.List;
import java.util.Locale;

/**
 * The video call of the "CALL_ID" extra: who is on the other end, how far the call has got, how
 * long it has been connected, and a button to hang up. The screen closes when the call ends.
 */
public class CallScreenActivity extends BaseActivity {
    /**
     * The handler runs on the main looper, so the updater may touch views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the service connects; until then the hang-up button only closes the screen.
     */
    private Call mCall;
    private TextView tvCallRemoteUser;
    private TextView tvCallState;
    private TextView tvCallDuration;

    /**
     * Shows the connected time every second while the call is established.
     */
    private final Runnable mDurationUpdater = new Runnable() {
        @Override
        public void run() {
            // Turns the connected time in seconds into minutes and seconds; for example, 125
            // seconds shows as "02:05".
            int seconds = mCall.getDetails().getDuration();
            tvCallDuration.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            // Posts itself again, so the loop runs until removeCallbacks stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        tvCallRemoteUser = findViewById(R.id.tvCallRemoteUser);
        tvCallState = findViewById(R.id.tvCallState);
        tvCallDuration = findViewById(R.id.tvCallDuration);
        findViewById(R.id.btnCallHangUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hanging up does not close the screen here; it closes when onCallEnded arrives.
                if (mCall != null) {
                    mCall.hangup();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onServiceConnected() {
        // This runs only after onCreate has bound the service; a missing id, or an id the client
        // does not hold, gives null.
        mCall = getSinchServiceInterface().getCall(getIntent().getStringExtra("CALL_ID"));
        if (mCall == null) {
            finish();
            return;
        }
        mCall.addCallListener(new CallScreenListener());
        tvCallRemoteUser.setText(mCall.getRemoteUserId());
        showState();
    }

    @Override
    protected void onDestroy() {
        // Stops the updater so it does not keep posting to the handler after the screen is gone.
        mHandler.removeCallbacks(mDurationUpdater);
        super.onDestroy();
    }

    private void showState() {
        // Any state not listed leaves the shown text unchanged.
        switch (mCall.getState()) {
            case INITIATING:
                tvCallState.setText(R.string.call_state_initiating);
                break;
            case PROGRESSING:
                tvCallState.setText(R.string.call_state_progressing);
                break;
            case ESTABLISHED:
                tvCallState.setText(R.string.call_state_established);
                // Removing before posting means a repeated ESTABLISHED keeps a single update loop
                // instead of starting a second one.
                mHandler.removeCallbacks(mDurationUpdater);
                mHandler.post(mDurationUpdater);
                break;
            case ENDED:
                tvCallState.setText(R.string.call_state_ended);
                mHandler.removeCallbacks(mDurationUpdater);
                break;
        }
    }

    private class CallScreenListener implements CallListener {
        @Override
        public void onCallProgressing(Call call) {
            showState();
        }

        @Override
        public void onCallEstablished(Call call) {
            showState();
        }

        @Override
        public void onCallEnded(Call call) {
            // showState runs before finish so the ENDED branch stops the updater first.
            showState();
            finish();
        }

        @Override
        public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
        }
    }
}
