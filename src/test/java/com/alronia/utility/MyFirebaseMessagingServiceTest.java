/*
 * Checks the app's push message service. A push updates counts on the screen in front: a chat push
 * updates the message count, any other type updates the drawer's notification count. A login of
 * the same account on another device sends this one back to login on its next request. Pushes go
 * straight to the service's onMessageReceived, followed by host.settle.
 */
package com.alronia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.activity.LoginActivity;
import com.alronia.activity.MainActivity;
import com.alronia.retrofit.ServicesConnection;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void aPushShowsItsCountOnTheOpenScreen() {
        MainActivity main = logIn();
        host.tap("tvOnCall");
        host.tap("clCall");

        // Given while the booking screen is in front, which shows the chat count.
        push(ParamEnum.CHAT.theValue(), "2");
        TextView chatCount = (TextView) host.view("tvMsgCount");
        assertEquals("2", chatCount.getText().toString());

        // Any other push counts notifications, shown by the drawer once it is in front again.
        push("con_request", "3");
        // A non-chat push leaves the chat count as it was.
        assertEquals("2", chatCount.getText().toString());
        host.back();
        assertEquals(main, host.top());
        assertEquals(View.VISIBLE, main.tvNotificationCount.getVisibility());
        assertEquals("3", main.tvNotificationCount.getText().toString());

        // A count of 12 shows as 9+, so counts above 9 are shown capped.
        push("Sessionend", "12");
        assertEquals("9+", main.tvNotificationCount.getText().toString());
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToLogin() throws IOException {
        MainActivity main = logIn();
        // Logs the same account in with another device token through the app's REST client, so the
        // server no longer holds this device's token.
        ServicesConnection.getInstance().createService()
                .login("pat@example.com", "patient1", "other-device", ParamEnum.ANDROID.theValue(), "", "0", "0").execute();

        // The next request from this device meets the changed token.
        host.tap("rl_notification");
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("token mismatch ...Please logOut.", host.top().getIntent().getStringExtra(ParamEnum.TYPE.theValue()));
        // Either state passes, depending on whether the activity's teardown has already run.
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    /**
     * Builds the data under ParamEnum's type and badge count keys, hands it to a service instance
     * set up by Robolectric, then settles so the screen updates run.
     */
    private void push(String type, String badgeCount) {
        Bundle data = new Bundle();
        data.putString(ParamEnum.TYPE.theValue(), type);
        data.putString(ParamEnum.BADGE_COUNT.theValue(), badgeCount);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        host.settle();
    }
}
