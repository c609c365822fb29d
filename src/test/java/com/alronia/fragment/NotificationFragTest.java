package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.DrTrackingActivity;
import com.alronia.activity.MainActivity;
import com.alronia.activity.WebViewAct;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.ParamEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationFragTest extends AppTest {

    @Test
    public void aTapMarksTheNotificationReadAndTheCountGoesDownOnce() {
        // Sent first, so after the next one it sits at row 1.
        server.command("notify pat@example.com info - Your plan renews next week");
        server.command("notify pat@example.com info - Welcome to your health plan");
        MainActivity main = logIn();
        host.tap("rl_notification");

        TextView newest = (TextView) host.view("tvNotification", 0);
        assertEquals("Welcome to your health plan", newest.getText().toString());
        assertEquals("Your plan renews next week", ((TextView) host.view("tvNotification", 1)).getText().toString());
        // Unread rows use colorLightBlack; a read row turns to colorReadNotification.
        assertEquals(ContextCompat.getColor(main, R.color.colorLightBlack), newest.getCurrentTextColor());
        // Opening the list stores the unread count, here both notices.
        assertEquals("2", SharedPreferenceWriter.getInstance(main).getString("badge_count"));

        // Tapping row 0 marks only the newest notice read on the server.
        host.tap("llNotification", 0);
        assertTrue(server.command("state").contains("2 notifications, 1 unread"));
        assertEquals(ContextCompat.getColor(main, R.color.colorReadNotification),
                ((TextView) host.view("tvNotification", 0)).getCurrentTextColor());
        // The drawer's count follows the server's unread number, 2 down to 1.
        assertEquals("1", main.tvNotificationCount.getText().toString());

        // A read notification tapped again leaves the count as it is.
        host.tap("llNotification", 0);
        assertEquals("1", SharedPreferenceWriter.getInstance(main).getString("badge_count"));
        assertEquals("1", main.tvNotificationCount.getText().toString());
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Accepting the concierge adds a notice too (the later state counts 5 with four notify
        // commands). So the list reads, newest first: 0 concierge, 1 con_request, 2
        // homeStartSession, 3 rejected.
        server.command("notify pat@example.com rejected - Your booking was rejected");
        server.command("notify pat@example.com homeStartSession - Your doctor is on the way");
        server.command("notify pat@example.com con_request - Your booking has been accepted");
        server.command("accept-concierge pat@example.com 1");
        MainActivity main = logIn();
        host.tap("rl_notification");

        host.tap("llNotification", 2);
        assertTrue(host.top() instanceof DrTrackingActivity);
        host.back();
        host.tap("llNotification", 3);
        // The bookings screen sits in mainFrame, and its own child frame shows the past tab.
        Fragment bookings = main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertTrue(bookings.getChildFragmentManager().findFragmentById(R.id.frameMyPayment) instanceof PastFrag);
        host.back();

        // The list is opened again because the back key left it for the bookings screen.
        host.tap("rl_notification");
        host.tap("llNotification", 1);
        Fragment concierge = main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertTrue(concierge.getChildFragmentManager().findFragmentById(R.id.frameConcierge) instanceof CurrentBookingFrag);

        // This notice becomes row 0 and shifts the concierge notice to row 1.
        server.command("notify pat@example.com adminChatUser - Support answered you");
        host.tap("rl_notification");
        host.tap("llNotification", 0);
        assertEquals(ParamEnum.CHAT_URL.theValue(), ((WebViewAct) host.top()).getIntent().getStringExtra(ParamEnum.WEB_URL.theValue()));
        host.back();
        host.tap("llNotification", 1);
        concierge = main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertTrue(concierge.getChildFragmentManager().findFragmentById(R.id.frameConcierge) instanceof YourDoctorFrag);
        // Rows 2, 3 and 1, then rows 0 and 1 of the longer list, have now each been tapped once,
        // so none of the five is unread.
        assertTrue(server.command("state").contains("5 notifications, 0 unread"));
    }

    @Test
    public void anEndedSessionIsRatedBeforeItIsMarkedRead() {
        MainActivity main = logIn();
        host.tap("rl_notification");
        // A patient without notices sees the empty-list text.
        assertEquals(View.VISIBLE, host.view("tvNoData").getVisibility());
        host.back();

        host.tap("tvOnCall");
        host.tap("clCall");
        host.type("edtReasonCallReason", "Headache");
        host.tap("clBook");
        host.tap("tvClose");
        // The id of the first booking listed in the server's state text.
        Matcher booking = Pattern.compile("bookings (\\d+)=").matcher(server.command("state"));
        assertTrue(booking.find());
        // Accepting, starting and ending the session leave three unread notices, per the state
        // checked below.
        server.command("accept-booking " + booking.group(1));
        server.command("start-session " + booking.group(1));
        server.command("end-session " + booking.group(1));

        host.drawer("home");
        host.tap("rl_notification");
        // Row 0 is the newest notice, the one for the ended session, and it opens the rating
        // dialog.
        host.tap("llNotification", 0);
        // Neither Yes nor No chosen: nothing is sent.
        host.tap("btnRateDoctor");
        assertEquals("Please select session satisfactory.", ShadowToast.getTextOfLatestToast());
        // A refused rating marks nothing read.
        assertTrue(server.command("state").contains("3 notifications, 3 unread"));

        host.tap("rbYes");
        ((RatingBar) host.view("rbRateDr")).setRating(4);
        host.type("edtComments", "Very helpful");
        host.tap("btnRateDoctor");
        // Only a valid rating marks the notice read, leaving two unread.
        assertTrue(server.command("state").contains("3 notifications, 2 unread"));

        host.drawer("myBooking");
        host.tap("tvPast");
        // The past booking now shows the four stars given.
        assertEquals(4f, ((RatingBar) host.view("rbRating")).getRating(), 0f);
        assertEquals(main, host.top());
    }
}
