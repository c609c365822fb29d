/*
 * Exercises the support chat opened from the drawer: sending, refusing an empty message, receiving
 * a reply through a push delivered to the app's messaging service, and failing when the server is
 * cut off. The reply needs both steps, the server command that stores the answer and the push,
 * because the push data carries only a chat type and a badge count. Messages are checked through
 * the activity's fields and through the rows of its list.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.utility.MyFirebaseMessagingService;
import com.alronia.utility.ParamEnum;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;


public class LiveChatActivityTest extends AppTest {

    @Test
    public void chatsWithSupportFromTheDrawer() {
        logIn();
        host.drawer("liveChat");
        LiveChatActivity chat = (LiveChatActivity) host.top();
        assertEquals(View.VISIBLE, chat.tvNoChat.getVisibility());

        // An empty message is not sent.
        host.tap("ivSendChat");
        assertEquals("Please write something.", ((TextView) host.view("snackbar_text")).getText().toString());
        assertEquals(0, chat.rvLiveChat.getAdapter().getItemCount());

        host.type("edtTyping", "Can I change my booking time?");
        host.tap("ivSendChat");
        // The input is cleared after a successful send; the failure test checks that it is kept
        // when the send fails.
        assertEquals("", chat.edtTyping.getText().toString());
        assertEquals(View.GONE, chat.tvNoChat.getVisibility());

        // Support's answer arrives with a chat push.
        server.command("chat-reply pat@example.com Yes, from My Bookings.");
        Bundle data = new Bundle();
        data.putString(ParamEnum.TYPE.theValue(), ParamEnum.CHAT.theValue());
        data.putString(ParamEnum.BADGE_COUNT.theValue(), "1");
        // setupService creates the service through its lifecycle; the push goes straight to
        // onMessageReceived, and settle lets the chat refresh.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        host.settle();

        LinearLayout own = (LinearLayout) chat.rvLiveChat.getChildAt(0);
        LinearLayout theirs = (LinearLayout) chat.rvLiveChat.getChildAt(1);
        assertEquals("Can I change my booking time?", ((TextView) host.view("tvMsg", 0)).getText().toString());
        assertEquals("Yes, from My Bookings.", ((TextView) host.view("tvMsg", 1)).getText().toString());
        // Masking with END or START tests the alignment flag whatever other gravity bits are set:
        // own messages on the end side, support's on the start side.
        assertEquals(Gravity.END, own.getGravity() & Gravity.END);
        assertEquals(Gravity.START, theirs.getGravity() & Gravity.START);
    }

    @Test
    public void aChatThatCannotReachTheServerSaysSoAndKeepsTheMessage() throws Exception {
        logIn();
        cutServerOff();
        host.drawer("liveChat");
        LiveChatActivity chat = (LiveChatActivity) host.top();
        assertEquals("Something went wrong.", ((TextView) host.view("snackbar_text")).getText().toString());

        host.advance(4000);
        host.type("edtTyping", "Are you there?");
        host.tap("ivSendChat");
        assertEquals("Something went wrong.", ((TextView) host.view("snackbar_text")).getText().toString());
        // The failed send keeps the typed text so it can be sent again.
        assertEquals("Are you there?", chat.edtTyping.getText().toString());
    }
}
