/*
 * Follows a patient's booking from creation through the doctor's acceptance to the booking-details
 * screen. It checks what that screen shows and where its main action leads, once for a home visit
 * and once for a video call. Both tests book through the UI; openUpcomingBooking then finds the
 * new booking's id in the server's state text, accepts it and opens it from My Bookings. The label
 * and the target of the details screen's action depend on the booking's type.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronia.AppTest;
import com.alronia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrDetailsActivityTest extends AppTest {

    @Test
    public void patientFollowsAnAcceptedHomeVisit() {
        MainActivity main = logIn();
        host.tap("tvHomeVisit");
        host.tap("rbEnglish");
        host.advance(1000);
        host.tap("tvBookNow");
        host.type("edtAddressBookNow", "1560 Broadway, Apt 4");
        host.tap("tvSelectDate");
        // Tomorrow, so that the time picked can't be refused as past when the minute turns.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((DatePicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0))
                .updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // button1 is the platform id of a dialog's positive button; it confirms the date here and
        // the time dialog next.
        host.tap("button1");
        host.tap("tvTime");
        host.tap("button1");
        // The chosen time is read back from the field rather than fixed, so the details screen's
        // ETA can be compared whatever time the picker started on.
        String time = text("tvTime");
        host.type("edtReasonForBook", "Back pain");
        host.tap("clBook");
        assertEquals("Home : 1560 Broadway, Apt 4", text("tvMsgDialog"));
        host.tap("tvYes");
        host.tap("tvClose");

        openUpcomingBooking();
        assertEquals("Maria Lopez", text("tvDrNameDetails"));
        assertEquals(main.getString(R.string.address_type) + " Home", text("tvAddressType"));
        assertEquals(time, text("ETATime"));
        // The expected text keeps two spaces between the label and the fee, matching the screen's
        // format exactly.
        assertEquals(main.getString(R.string.fees) + "  80", text("tvDrFee"));
        assertEquals(main.getString(R.string.track_doctor), text("tvTrackDoctor"));

        host.tap("clTrackDr");
        DrTrackingActivity tracking = (DrTrackingActivity) host.top();
        assertEquals("Maria Lopez", text("tvDrName"));
        assertEquals(1, ((ViewGroup) tracking.getSupportFragmentManager().findFragmentById(R.id.trackingMap).getView()).getChildCount());
        host.back();
        // Back returns to the details screen, whose chat icon opens a web view.
        host.tap("ivChat");
        assertTrue(host.top() instanceof WebViewAct);
    }

    @Test
    public void aVideoCallBeforeTheSessionStartsIsRefused() {
        MainActivity main = logIn();
        host.tap("tvOnCall");
        host.tap("clCall");
        host.type("edtReasonCallReason", "Cough");
        host.tap("clBook");
        host.tap("tvClose");

        openUpcomingBooking();
        // For a call booking the same action view offers a video consultation instead of tracking.
        assertEquals(main.getString(R.string.start_video_consultation), text("tvTrackDoctor"));
        host.tap("clTrackDr");
        assertTrue(host.top() instanceof DrDetailsActivity);
        // Tapped before the session's time, it leaves the details screen open and explains in a
        // snackbar.
        assertEquals(main.getString(R.string.your_video_session_not_started), text("snackbar_text"));
    }

    /** The doctor accepts the pending booking, which the patient opens from My Bookings. */
    private void openUpcomingBooking() {
        // Only the first pending id in the state text is accepted, so with several pending
        // bookings the others stay pending.
        Matcher pending = Pattern.compile("(\\d+)=pending").matcher(server.command("state"));
        assertTrue(pending.find());
        server.command("accept-booking " + pending.group(1));
        host.drawer("myBooking");
        host.tap("tvUpcoming");
        ((RecyclerView) host.view("rvUpcoming")).getChildAt(0).performClick();
        host.settle();
        assertTrue(host.top() instanceof DrDetailsActivity);
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
