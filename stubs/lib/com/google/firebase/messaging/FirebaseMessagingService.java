// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which needs Google Play
// services and a Firebase project.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service a push message is handed to. With no messaging server, a message arrives only when
 * the device driver or a test calls onMessageReceived on the app's subclass.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
