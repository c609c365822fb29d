/*
 * Books on-call doctors through BookNowActivity after logging in. Each test reads the saved
 * booking back from the server's current-booking list to check fee, promo code, member and
 * preferred fields. It also checks the message shown when the server cannot be reached.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.fragment.MyBookingFragTest;

import org.json.JSONObject;
import org.junit.Test;


public class BookNowActivityTest extends AppTest {

    @Test
    public void patientBooksAnOnCallDoctorForAFamilyMemberWithAPromoCode() throws Exception {
        MainActivity main = logIn();
        host.tap("tvOnCall");
        host.tap("clCall");
        assertEquals("+1 80", text("tvFee"));
        host.tap("clBook");
        // Booking with no reason is stopped by a snackbar before any request is sent.
        assertEquals(main.getString(R.string.please_enter_reason_for_call), text("snackbar_text"));

        // The members, then the patient themself.
        host.select("spnSelectMember", 1);
        assertEquals("Sam Example", text("tvSelectMember"));
        host.tap("chk_prefered");
        host.type("edtPromoCode", "HALFOFF");
        // The same view applies a typed code when none is on and removes it when one is, as the
        // second test shows; here it takes the fee from 80 to 40.0.
        host.tap("tvRemovePromo");
        assertEquals("+1 40.0", text("tvFee"));
        host.type("edtReasonCallReason", "Fever since last night");
        host.tap("clBook");
        assertEquals(main.getString(R.string.wait_for_the_doctor), text("tvMsgDialog"));
        host.tap("tvClose");

        // Reading the booking from the server checks what the request sent, not only what the
        // screen shows: preferred goes as "1" and the fee under "frees".
        JSONObject booking = pendingBooking();
        assertEquals("Sam Example", booking.getString("member_name"));
        assertEquals("HALFOFF", booking.getString("promocode"));
        assertEquals("1", booking.getString("is_preferred"));
        assertEquals("40.0", booking.getString("frees"));
        assertTrue(host.top() instanceof MainActivity);
        host.drawer("myBooking");
        assertEquals("Maria Lopez", text("tvDrName"));
        // The visit type label is the type string followed by the visit kind, here "call".
        assertEquals(main.getString(R.string.type) + " call", text("tvVisitType"));
    }

    @Test
    public void aRemovedPromoCodeAndMemberAreNotBookedAndABadCodeIsRefused() throws Exception {
        logIn();
        host.tap("tvOnCall");
        host.tap("clCall");
        host.type("edtPromoCode", "NOSUCHCODE");
        host.tap("tvRemovePromo");
        // A refused code leaves the fee at the plain 80.
        assertEquals("Invalid promo code.", text("snackbar_text"));
        assertEquals("+1 80", text("tvFee"));

        host.type("edtPromoCode", "WELCOME10");
        host.tap("tvRemovePromo");
        // 80 becomes 72.0, 8 off, and the fee now carries a decimal.
        assertEquals("+1 72.0", text("tvFee"));
        // Apply again keeps the code; only Remove takes it off.
        host.tap("tvApplyCode");
        assertEquals("+1 72.0", text("tvFee"));
        host.tap("tvRemovePromo");
        assertEquals("+1 80", text("tvFee"));
        host.select("spnSelectMember", 1);
        // Removing the chosen member sends member_name and member_id as empty strings.
        host.tap("ivRemoveMember");
        host.type("edtReasonCallReason", "Headache");
        host.tap("clBook");

        JSONObject booking = pendingBooking();
        assertEquals("", booking.getString("member_name"));
        assertEquals("", booking.getString("member_id"));
        assertEquals("", booking.getString("promocode"));
        // With no code on, the fee goes as "80", without the ".0" a discounted fee carries.
        assertEquals("80", booking.getString("frees"));
    }

    @Test
    public void aBookingThatCannotReachTheServerSaysSo() throws Exception {
        logIn();
        host.tap("tvOnCall");
        host.tap("clCall");
        host.type("edtReasonCallReason", "Fever");
        // The server is cut off only after login and the screen loads, so only the booking call
        // fails.
        cutServerOff();
        host.tap("clBook");

        assertTrue(host.top() instanceof BookNowActivity);
        assertEquals("Something went wrong.", text("snackbar_text"));
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    /** The patient's newest pending booking as the server stand-in holds it. */
    private JSONObject pendingBooking() throws Exception {
        // Each test makes a single booking after the reset AppTest runs before every test, so the
        // first pending entry is that booking.
        return new JSONObject(MyBookingFragTest.post("currentBookingList")).getJSONArray("pendingbooking").getJSONObject(0);
    }
}
