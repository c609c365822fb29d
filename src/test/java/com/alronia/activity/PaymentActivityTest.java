/*
 * Tests the booking payment screen from end to end. Before each test, a call booking is made for
 * the logged-in patient, and the server is told to accept it and mark its payment due. Each test
 * opens the payment notification, taps proceed one or more times, and switches server card
 * payments on or off to pick the outcome. Each test ends with assertPaid, which checks that the
 * booking's pay status and the unread notification count on the server match that outcome. Toast
 * counts are read before a tap, so a toast from earlier in the run cannot pass a later check.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.fragment.MyBookingFragTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PaymentActivityTest extends AppTest {

    /**
     * Id of the booking made in askForPayment; the server commands that accept it and ask for its
     * payment use it.
     */
    private String bookingId;

    /** The doctor has accepted a call booking and asks for its payment. */
    @Before
    public void askForPayment() throws Exception {
        // Log in first, because book and post send the token that login saves in preferences.
        logIn();
        bookingId = MyBookingFragTest.book("addCallBooking", "Fever");
        // These two commands leave two notifications for the patient, and assertPaid expects both
        // to stay unread until payment succeeds.
        server.command("accept-booking " + bookingId);
        server.command("payment-due " + bookingId);
    }

    @Test
    public void theSavedCardPaysTheBookingOnceTheGatewayTakesIt() throws Exception {
        // Saving a card before the screen opens makes proceed charge that card directly, instead
        // of opening the card form as in withNoSavedCardANewCardPaysAndIsSaved.
        MyBookingFragTest.post("addcard", "cardholder_name", "Pat Example", "cc_number", "4111111111111111",
                "cc_expiry", "1230", "card_type", "VISA", "is_default", "0", "cvv", "123");
        openPayment();
        assertEquals("Your booking request with Maria Lopez is confirmed!", text("tvMessage"));
        // The fee line shows the "+1 80" value that book sent in its frees field, after two
        // spaces.
        assertEquals("Fees  +1 80", text("tvDrFee"));

        // Card payments have not been switched on yet, so this first charge is declined and the
        // screen stays open.
        host.tap("tvProceedPayment");
        assertEquals("Payment declined", text("snackbar_text"));

        server.setCardPayments(true);
        // The count is taken before the tap, so the check below proves that exactly one new toast
        // appeared.
        int toasts = ShadowToast.shownToastCount();
        host.tap("tvProceedPayment");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Transaction successful", ShadowToast.getTextOfLatestToast());
        assertPaid(true);
    }

    @Test
    public void aPaytmFailureInIndiaIsNotReportedAsSuccess() throws Exception {
        // A network country of "in" sends the payment down the India path, where a failure must
        // keep the user on PaymentActivity with no success toast.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso("in");
        openPayment();
        int toasts = ShadowToast.shownToastCount();

        host.tap("tvProceedPayment");

        assertEquals("Transaction failed", text("snackbar_text"));
        assertTrue(host.top() instanceof PaymentActivity);
        // An unchanged toast count shows that no success message was shown alongside the failure
        // snackbar.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertPaid(false);
    }

    @Test
    public void withNoSavedCardANewCardPaysAndIsSaved() throws Exception {
        server.setCardPayments(true);
        openPayment();
        // With no saved card, proceed opens the credit card form instead of charging.
        host.tap("tvProceedPayment");
        assertEquals("Pay with Credit Card", text("tvTitle"));

        enterCard("4111111111111111");
        host.tap("tvProceedPayment");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Transaction successful", ShadowToast.getTextOfLatestToast());
        assertPaid(true);
        // The card list returns the saved card masked, showing only its last four digits.
        assertEquals("XXXX XXXX XXXX 1111", new JSONObject(MyBookingFragTest.post("cardlist")).getJSONArray("data")
                .getJSONObject(0).getString("card_number_display"));
    }

    @Test
    public void aNewCardIsCheckedAndItsDeclineIsNotReportedAsSuccess() throws Exception {
        openPayment();
        host.tap("tvProceedPayment");
        int toasts = ShadowToast.shownToastCount();

        // This number fails the app's card check, so it is refused before anything is sent, and
        // the card list stays empty.
        enterCard("4111111111111112");
        host.tap("tvProceedPayment");
        assertEquals("Please enter a valid card number.", text("snackbar_text"));
        assertEquals("No card added yet.", new JSONObject(MyBookingFragTest.post("cardlist")).getString("message"));

        // Only the number is typed again; the name, expiry and CVV that enterCard typed are still
        // in their fields.
        host.type("edtCardNumber", "4111111111111111");
        host.tap("tvProceedPayment");
        // Card payments are still off on the server, so the valid card is declined and the user
        // stays on the card screen.
        assertEquals("Payment declined", text("snackbar_text"));
        assertTrue(host.top() instanceof CardPaymentActivity);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertPaid(false);
    }

    /** Opens the payment notification from the notification list, as the user does. */
    private void openPayment() {
        // The notification icon opens the list, and row 0 is opened; the booking made in setup is
        // the only source of these notifications.
        host.tap("rl_notification");
        host.tap("tvNotification", 0);
        assertTrue(host.top() instanceof PaymentActivity);
    }

    private void enterCard(String number) {
        host.type("edtCardHolderName", "Pat Example");
        host.type("edtCardNumber", number);
        host.type("edtExpiry", "12/30");
        host.type("edtCVV", "123");
    }

    /** The server holds the booking paid and the payment notification read, or neither. */
    private void assertPaid(boolean paid) throws Exception {
        // Only the first upcoming booking is read, which works because each test makes just one
        // booking.
        JSONObject booking = new JSONObject(MyBookingFragTest.post("upcomingBookingList")).getJSONArray("upcomingBooking").getJSONObject(0);
        // The server sends pay_status as the string "1" or "0", not as a number.
        assertEquals(paid ? "1" : "0", booking.getString("pay_status"));
        // The accepted booking's notification stays unread; the payment's is read once paid.
        assertTrue(server.command("state"), server.command("state").contains(paid ? "1 unread" : "2 unread"));
    }

    private String text(String idName) {
        // Works only for views that are TextViews; any other view type throws ClassCastException.
        return ((TextView) host.view(idName)).getText().toString();
    }
}
