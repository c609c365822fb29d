package com.alronia.utility;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The app's push service. A push carries its "type" and the unread count as "badge_count". A chat
 * push keeps the count as chat_badge_count and has an open chat reload ("chat_notification"); any
 * other keeps it as badge_count and shows it on the launcher icon. The open screen hears of both
 * through the "pushNotification" broadcast. A new device token is kept as device_token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read here.
        Map<String, String> data = remoteMessage.getData();
        String type = data.get(ParamEnum.TYPE.theValue());
        String badgeCount = data.get(ParamEnum.BADGE_COUNT.theValue());
        // The constant is compared first, so a push with no "type" takes the other branch instead
        // of throwing.
        if (ParamEnum.CHAT.theValue().equalsIgnoreCase(type)) {
            SharedPreferenceWriter.getInstance(this).writeStringValue("chat_badge_count", badgeCount);
            // An open chat hears this in addition to the general broadcast below.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("chat_notification"));
        } else {
            SharedPreferenceWriter.getInstance(this).writeStringValue("badge_count", badgeCount);
            // Outside chat pushes, badge_count must be a whole number. parseInt throws otherwise,
            // after the value was already stored.
            ShortcutBadger.applyCount(this, Integer.parseInt(badgeCount));
        }
        Intent intent = new Intent("pushNotification");
        intent.putExtra(ParamEnum.TYPE.theValue(), type);
        intent.putExtra(ParamEnum.BADGE_COUNT.theValue(), badgeCount);
        // This reaches only receivers in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        // The token is only stored here.
        SharedPreferenceWriter.getInstance(this).writeStringValue("device_token", token);
    }
}
