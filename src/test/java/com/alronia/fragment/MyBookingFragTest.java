/*
 * Tests the booking list tabs as the server moves one booking along. book and post send form
 * requests straight to the server under the logged-in patient's token, so bookings and cards are
 * made without the booking screens, and other tests reuse them. Server commands accept a booking,
 * start it and end it, and the tests then check that it moves from the pending tab to upcoming to
 * past. pullToRefresh starts the list's refresh listener directly, and other tests use it to check
 * that the spinner stops when there is no network or the server fails.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.DrDetailsActivity;
import com.alronia.activity.DrTrackingActivity;
import com.alronia.activity.MainActivity;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.ParamEnum;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class MyBookingFragTest extends AppTest {

    @Test
    public void aBookingMovesFromPendingToUpcomingToPastAsTheDoctorActs() throws Exception {
        logIn();
        host.drawer("myBooking");
        host.tap("tvUpcoming");
        // A new patient has no bookings, so the upcoming tab starts with its empty message.
        assertEquals("No upcoming bookings.", text("tvNoData"));

        // A new booking is only pending until the server accepts it.
        String bookingId = book("addScheduling", "Knee pain");
        host.tap("tvPending");
        assertEquals("Maria Lopez", text("tvDrName"));
        host.tap("tvReason");
        assertEquals("Knee pain", text("tvReasonForVisit"));
        host.back();

        server.command("accept-booking " + bookingId);
        host.tap("tvUpcoming");
        // The booking was made through addScheduling, so it is shown as a home visit.
        assertEquals("Type: Home Visit", text("tvVisitType"));
        host.tap("tvTrackDoctor");
        // Tracking passes the booking id to DrTrackingActivity in its ID extra.
        assertEquals(bookingId, ((DrTrackingActivity) host.top()).getIntent().getStringExtra(ParamEnum.ID.theValue()));
        host.back();
        host.tap("tvDrName");
        assertTrue(host.top() instanceof DrDetailsActivity);
        host.back();

        // The session must start before it ends; after it ends, the booking moves to past, where
        // rating is offered.
        server.command("start-session " + bookingId);
        server.command("end-session " + bookingId);
        host.tap("tvPast");
        assertEquals("Maria Lopez", text("tvDrName"));
        assertEquals(View.VISIBLE, host.view("tvRate").getVisibility());
    }

    @Test
    public void aRefreshAfterTheLastUpcomingSessionEndedShowsNoRows() throws Exception {
        MainActivity main = logIn();
        String bookingId = book("addCallBooking", "Fever");
        server.command("accept-booking " + bookingId);
        host.drawer("myBooking");
        host.tap("tvUpcoming");
        server.command("start-session " + bookingId);
        server.command("end-session " + bookingId);

        // The upcoming tab was shown while the booking was still there, so this refresh has to
        // clear the rows that were already drawn.
        pullToRefresh(host);

        assertEquals("No upcoming bookings.", text("tvNoData"));
        // The adapter must also be empty, not just showing the message above stale rows.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rvUpcoming)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshWithoutANetworkOrAServerStopsTheSpinnerAndAFailureIsTold() throws Exception {
        logIn();
        host.drawer("myBooking");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no network, refreshes on the pending tab and then the upcoming tab must each stop
        // their spinner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullToRefresh(host);
        assertFalse(((SwipeRefreshLayout) host.view("swipeRefershLayout")).isRefreshing());
        host.tap("tvUpcoming");
        pullToRefresh(host);
        assertFalse(((SwipeRefreshLayout) host.view("swipeRefershLayout")).isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        cutServerOff();
        host.advance(3000);
        pullToRefresh(host);
        // With the network back but the server cut off, a refresh reports the failure in a
        // snackbar.
        assertEquals("Something went wrong.", text("snackbar_text"));
        host.advance(3000);
        host.tap("tvPending");
        // Switching to the pending tab loads again, and that load also reports the failure.
        assertEquals("Something went wrong.", text("snackbar_text"));
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    /** Pulls the shown list down, as a user does to reload it. */
    static void pullToRefresh(device.Host host) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.view("swipeRefershLayout");
        // Setting refreshing first puts the layout in the state a real swipe leaves it in before
        // calling the listener.
        swipe.setRefreshing(true);
        // Reads SwipeRefreshLayout's private mListener field by reflection to call the app's
        // listener as a swipe would, so this depends on that field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // settle lets the reload and its callbacks finish before the caller checks the list.
        host.settle();
    }

    /**
     * Books doctor 1 for the logged-in patient through the stand-in's route (addScheduling for a home
     * visit, addCallBooking for a call) as the booking screen does, and answers the booking's id.
     */
    public static String book(String route, String reason) throws Exception {
        post(route, "doctor_id", "1", "address_type", "address", "address", "1560 Broadway", "frees", "+1 80",
                "member_name", "", "member_id", "", "reason_visit", reason);
        // Takes the first pending booking, which assumes the patient has no other pending booking.
        return new JSONObject(post("currentBookingList")).getJSONArray("pendingbooking").getJSONObject(0).getString("booking_id");
    }

    /** Posts these fields and the logged-in patient's token to a route of the stand-in; answers the reply. */
    public static String post(String route, String... fields) throws IOException {
        // The token comes from saved preferences, so a login must have happened; it is added to
        // the form as is, without encoding.
        StringBuilder form = new StringBuilder("token=" + SharedPreferenceWriter.getInstance(RuntimeEnvironment.getApplication()).getString("token"));
        // fields are name and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        // Only the values are URL-encoded.
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The route is added straight after server.url(), so that URL has to end with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api/usercontroller/" + route).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here when the reply status is an error, so a failed
        // route fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
