// Stand-in for the GoogleApiClient of Google Play services (com.google.android.gms.common.api),
// which needs Play services on the device. Status, Result and ResultCallback are the real ones.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * A client of the services it was built with. There is nothing to connect to, so it is connected
 * from the start until it is disconnected.
 */
public class GoogleApiClient {
    private final Context context;
    private boolean connected = true;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Auto-managing is not played, so there is nothing to detach from the activity.
     */
    public void stopAutoManage(FragmentActivity activity) {
    }

    public void disconnect() {
        connected = false;
    }

    /**
     * Told when a client cannot connect, which never happens here.
     */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every argument is ignored; Play services would connect and disconnect the client with
         * the activity.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
