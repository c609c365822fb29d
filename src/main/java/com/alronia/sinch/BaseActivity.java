package com.alronia.sinch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity every screen extends. It binds to SinchService while it lives, so that
 * getSinchServiceInterface() answers once the service is connected (null before).
 */
public class BaseActivity extends AppCompatActivity {
    private SinchService.SinchServiceInterface mSinchServiceInterface;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because SinchService.onBind returns its SinchServiceInterface.
            mSinchServiceInterface = (SinchService.SinchServiceInterface) service;
            BaseActivity.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared before subclasses are told, so getSinchServiceInterface already answers null
            // in their handler.
            mSinchServiceInterface = null;
            BaseActivity.this.onServiceDisconnected();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running. It is bound here and unbound
        // in onDestroy, once each.
        bindService(new Intent(this, SinchService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // When no other binding or start keeps it, the service is then destroyed and its client
        // stopped.
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    /**
     * Called once the service is connected.
     */
    protected void onServiceConnected() {
    }

    /**
     * Called if the service goes away.
     */
    protected void onServiceDisconnected() {
    }

    protected SinchService.SinchServiceInterface getSinchServiceInterface() {
        return mSinchServiceInterface;
    }
}
