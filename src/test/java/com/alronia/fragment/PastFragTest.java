/*
 * Checks the past bookings tab after one on-call session has gone through booking, acceptance,
 * start and end on the server. The tests rate that booking, check the checks the rating dialog
 * makes before anything is sent, and check a reload that cannot reach the server. The setup runs
 * before each test and leaves the past tab open.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alronia.AppTest;
import com.alronia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class PastFragTest extends AppTest {

    @Before
    public void endASession() throws Exception {
        logIn();
        // The helper books a call for this reason and answers the booking's id.
        String bookingId = MyBookingFragTest.book("addCallBooking", "Fever");
        server.command("accept-booking " + bookingId);
        server.command("start-session " + bookingId);
        server.command("end-session " + bookingId);
        host.drawer("myBooking");
        host.tap("tvPast");
    }

    @Test
    public void theRatingGivenShowsOnThePastBooking() {
        host.tap("tvRate");
        host.tap("rbYes");
        // On a rating bar, select gives it this many stars.
        host.select("rbRateDr", 4);
        host.type("edtComments", "Very kind");
        host.tap("btnRateDoctor");

        // The dialog has closed and the reloaded list shows the stars in place of the Rate button.
        assertFalse(host.screen().contains("btnRateDoctor"));
        // The first laid-out row of the list, the one ended session.
        View row = ((RecyclerView) host.view("rvPast")).getChildAt(0);
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rbRating)).getRating(), 0f);
        assertEquals(View.GONE, row.findViewById(R.id.tvRate).getVisibility());
    }

    @Test
    public void noRatingIsSentWithoutTheSatisfactionAnswerAndStars() {
        host.tap("tvRate");
        host.tap("btnRateDoctor");
        // The satisfaction answer is checked before the stars.
        assertEquals("Please say whether the session was satisfactory.", ShadowToast.getTextOfLatestToast());
        host.tap("rbNo");
        host.tap("btnRateDoctor");
        assertEquals("Please give a rating.", ShadowToast.getTextOfLatestToast());

        // Back closes the dialog first, as host.back does while one is shown; the booking keeps
        // its Rate button.
        host.back();
        assertEquals(View.VISIBLE, host.view("tvRate").getVisibility());
    }

    @Test
    public void aReloadThatCannotReachTheServerStopsTheSpinnerAndSaysSo() throws Exception {
        cutServerOff();
        MyBookingFragTest.pullToRefresh(host);
        assertFalse(((SwipeRefreshLayout) host.view("swipeRefershLayout")).isRefreshing());
        // The snackbar's text view is found by its id name like any shown view.
        assertEquals(host.top().getString(R.string.something_went_wrong), ((TextView) host.view("snackbar_text")).getText().toString());

        turnNetworkOff();
        MyBookingFragTest.pullToRefresh(host);
        assertFalse(((SwipeRefreshLayout) host.view("swipeRefershLayout")).isRefreshing());
    }
}
