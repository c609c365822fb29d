package com.alronia.sinch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.BookNowActivity;
import com.alronia.activity.DrDetailsActivity;
import com.alronia.activity.MainActivity;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.calling.Call;

import org.junit.Test;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallScreenActivityTest extends AppTest {

    @Test
    public void callsTheDoctorOnceTheSessionHasStarted() {
        MainActivity main = logIn();
        // Lets 2.5 seconds of device time pass after login, so that delayed work has run before
        // booking.
        host.advance(2500);
        String booking = bookACall();
        server.command("accept-booking " + booking);
        server.command("start-session " + booking);
        host.drawer("myBooking");
        host.tap("tvUpcoming");
        host.tap("llMyBooking");
        assertTrue(host.top() instanceof DrDetailsActivity);

        host.tap("clTrackDr");
        assertTrue(host.top() instanceof CallScreenActivity);
        // The remote user shown is the doctor's calling name, not the display name.
        assertEquals("dr_lopez", text("tvCallRemoteUser"));
        assertEquals(main.getString(R.string.call_state_progressing), text("tvCallState"));
        // Time passing establishes the call and starts its timer.
        host.advance(2500);
        assertEquals(main.getString(R.string.call_state_established), text("tvCallState"));
        assertEquals("00:01", text("tvCallDuration"));

        // Hanging up closes the call screen and uncovers the details screen.
        host.tap("btnCallHangUp");
        assertTrue(host.top() instanceof DrDetailsActivity);
    }

    @Test
    public void theBookingScreenCallsOnlyWhileTheSessionTimeLasts() {
        MainActivity main = logIn();
        host.advance(2500);
        String booking = bookACall();
        server.command("accept-booking " + booking);
        server.command("start-session " + booking);
        server.command("accept-concierge pat@example.com 1");
        host.drawer("home");
        host.tap("tvCurrentBooking");
        host.tap("llCurrentBooking");
        BookNowActivity bookNow = (BookNowActivity) host.top();

        host.tap("clVideoCall");
        assertTrue(host.top() instanceof CallScreenActivity);
        host.tap("btnCallHangUp");
        // The same booking screen instance is back on top.
        assertEquals(bookNow, host.top());

        // The doctor ends the session: the session time is refused.
        server.command("end-session " + booking);
        // After the session ends, the call is refused on the booking screen itself: a dialog opens
        // and the video button is hidden.
        host.tap("clVideoCall");
        assertEquals(bookNow, host.top());
        assertEquals(main.getString(R.string.your_session_time_exceeds_the_limit), text("tvMsgDialog"));
        assertEquals(View.GONE, bookNow.findViewById(R.id.clVideoCall).getVisibility());
    }

    @Test
    public void anIncomingCallIsAnsweredOrDeclined() {
        MainActivity main = logIn();
        host.advance(2500);
        // The first argument is this device's calling user name and the second the caller; null
        // would mean no calling client was started for that user.
        Call call = SinchClient.receiveIncomingCall("5550100", "dr_chen", new HashMap<String, String>());
        assertNotNull(call);
        // Lets the incoming call screen start.
        host.settle();
        assertTrue(host.top() instanceof IncomingCallScreenActivity);
        assertEquals("dr_chen", text("tvIncomingCaller"));

        host.tap("btnCallAnswer");
        assertTrue(host.top() instanceof CallScreenActivity);
        assertEquals(main.getString(R.string.call_state_established), text("tvCallState"));
        host.tap("btnCallHangUp");
        assertTrue(host.top() instanceof MainActivity);

        host.advance(2500);
        // A second call, this time declined.
        call = SinchClient.receiveIncomingCall("5550100", "dr_chen", new HashMap<String, String>());
        host.settle();
        host.tap("btnCallDecline");
        assertTrue(host.top() instanceof MainActivity);
        // Declining ends the call with the DENIED cause.
        assertEquals("DENIED", call.getDetails().getEndCause().toString());
    }

    /** Books a video call with the first on-call doctor, as the patient does, and answers its id. */
    private String bookACall() {
        host.tap("tvOnCall");
        host.tap("clCall");
        host.type("edtReasonCallReason", "Headache");
        host.tap("clBook");
        host.tap("tvClose");
        // The id of the first booking listed in the server's state text.
        Matcher booking = Pattern.compile("bookings (\\d+)=").matcher(server.command("state"));
        assertTrue(booking.find());
        return booking.group(1);
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
