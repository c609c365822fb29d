/*
 * Drives the concierge-doctor flows end to end for a logged-in patient. It taps views by id name
 * through host, steers the server with text commands such as accept-concierge and state, and
 * asserts on the top activity, the fragments and the texts shown. Where a scenario needs an
 * accepted doctor, the command is sent before logIn so the first home screen already reflects it.
 * The failure tests use AppTest's turnNetworkOff and cutServerOff and expect the app to report the
 * failure instead of going quiet.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.fragment.ConciergeFrag;
import com.alronia.fragment.CurrentBookingFrag;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrConciergeActivityTest extends AppTest {

    @Test
    public void patientAsksForAConciergeDoctorWhoAcceptsAndIsThenBooked() {
        MainActivity main = logIn();
        host.tap("tvOnCall");
        host.tap("tvConcigeTag");
        assertTrue(host.top() instanceof DrConciergeActivity);
        assertEquals("Maria", text("txtName"));
        assertEquals("1501 Broadway, New York, New York, 10036", text("tvAddress"));

        host.tap("btn_send_request");
        assertEquals(main.getString(R.string.request_sent_successfully), text("tvMsgDialog"));
        // Once the request is sent, the server's state text lists it as pending; contains, not
        // equals, so other lines of the state don't matter.
        assertTrue(server.command("state").contains("concierge 1 pending"));
        host.tap("tvNo");
        assertTrue(host.top() instanceof MainActivity);

        // Accepting after login leaves the home screen already shown stale, so home is reopened
        // from the drawer to load the concierge view with the accepted doctor.
        server.command("accept-concierge pat@example.com");
        host.drawer("home");
        Fragment concierge = main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertTrue(concierge instanceof ConciergeFrag);
        assertEquals("Dr. Maria Lopez", text("txtName"));
        host.tap("tvCurrentBooking");
        // Current booking opens inside the concierge fragment's own child frame, not in the
        // activity's main frame.
        assertTrue(concierge.getChildFragmentManager().findFragmentById(R.id.frameConcierge) instanceof CurrentBookingFrag);
        host.tap("tvYourDoctor");
        host.tap("btn_book_a_call");
        assertTrue(host.top() instanceof BookNowActivity);
        assertEquals("Maria", text("tvDrNameDetails"));
    }

    @Test
    public void yourDoctorIsNotBookedAgainWhileABookingIsUpcoming() {
        // Accepted before login, so home opens on the concierge doctor with Book a Call already
        // offered.
        server.command("accept-concierge pat@example.com 2");
        MainActivity main = logIn();
        host.tap("btn_book_a_call");
        host.type("edtReasonCallReason", "Chest pain");
        host.tap("clBook");
        host.tap("tvClose");
        // Takes the first id followed by =pending in the state text and accepts that booking, so
        // it is upcoming when Book a Call is tapped again and must be refused with a dialog.
        Matcher pending = Pattern.compile("(\\d+)=pending").matcher(server.command("state"));
        assertTrue(pending.find());
        server.command("accept-booking " + pending.group(1));

        host.tap("btn_book_a_call");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(main.getString(R.string.you_can_not_book), text("tvMsgDialog"));
    }

    @Test
    public void aRefreshOfCurrentBookingsWithNoNetworkStopsItsSpinner() {
        server.command("accept-concierge pat@example.com 1");
        logIn();
        host.tap("tvCurrentBooking");
        // The network goes off only after the list has loaded, so the pull is the first request to
        // fail.
        turnNetworkOff();

        host.pull("swipeRefershLayout");

        // A failed refresh must still clear the spinner, or it would keep spinning.
        assertFalse(((SwipeRefreshLayout) host.view("swipeRefershLayout")).isRefreshing());
    }

    @Test
    public void aBookingCheckAnsweredAfterThePhoneTurnedIsDroppedAndAFailedOneIsTold() throws Exception {
        server.command("accept-concierge pat@example.com 1");
        MainActivity main = logIn();
        // Book a Call is tapped as the phone turns: the reply comes to a screen that has gone.
        main.recreate();
        host.view("btn_book_a_call").performClick();
        host.settle();
        // Whatever reply reaches the gone screen, the top stays MainActivity with ConciergeFrag in
        // the main frame: the stale answer opens nothing.
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof ConciergeFrag);

        // With the server cut off, the same tap must fail visibly with the app's generic error in
        // a snackbar.
        cutServerOff();
        host.tap("btn_book_a_call");
        assertEquals(main.getString(R.string.something_went_wrong), text("snackbar_text"));
    }

    @Test
    public void aRequestOrDetailsThatCannotReachTheServerSaySo() throws Exception {
        logIn();
        host.tap("tvOnCall");
        host.tap("tvConcigeTag");
        cutServerOff();
        host.tap("btn_send_request");
        assertEquals("Something went wrong.", text("snackbar_text"));

        // Back returns to the screen with the concierge tag, so reopening it makes the details
        // request against the cut-off server; the activity still opens and shows the error.
        host.back();
        host.tap("tvConcigeTag");
        assertTrue(host.top() instanceof DrConciergeActivity);
        assertEquals("Something went wrong.", text("snackbar_text"));
    }

    /**
     * Casts the found view, so the id name must belong to a TextView or a subclass of it,
     * otherwise a ClassCastException fails the test.
     */
    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
