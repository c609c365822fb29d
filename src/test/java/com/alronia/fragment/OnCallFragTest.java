/*
 * Checks the on-call doctor list: the search narrows it, a pull refreshes it, and the row nearest
 * to the phone comes first. It also covers a search typed while no list is loaded and refreshes
 * that fail. Refreshes go through host.pull, which calls the refresh listener itself and then
 * settles. The rows helper counts the adapter's items, not the rows laid out.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alronia.AppTest;
import com.alronia.activity.BookNowActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class OnCallFragTest extends AppTest {

    @Test
    public void patientSearchesRefreshesAndCallsAnOnCallDoctor() {
        logIn();
        host.tap("tvOnCall");

        // The five doctors who take calls.
        assertEquals(5, rows());
        // One doctor matches this term, and clearing the field brings all five back.
        host.type("tvSearchHomeVisit", "card");
        assertEquals(1, rows());
        assertEquals("James Chen", text("tvDrName"));
        host.type("tvSearchHomeVisit", "");
        host.pull("swipeRefershLayout");
        // The refresh has ended, so its spinner must be off.
        assertFalse(((SwipeRefreshLayout) host.view("swipeRefershLayout")).isRefreshing());
        assertEquals(5, rows());

        host.tap("clCall");
        assertTrue(host.top() instanceof BookNowActivity);
        assertEquals("Maria", text("tvDrNameDetails"));
    }

    @Test
    public void theListStartsFromTheDevicesPosition() {
        // The phone is in Newark, next to the seed's sixth doctor.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Dated a minute after the Times Square fixes Host gives both providers, so this GPS fix
        // is the newest the phone holds.
        Location newark = new Location(LocationManager.GPS_PROVIDER);
        newark.setLatitude(40.7357);
        newark.setLongitude(-74.1724);
        newark.setTime(System.currentTimeMillis() + 60000);
        newark.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, newark);
        logIn();
        host.tap("tvOnCall");

        // The first row is the doctor nearest to the fix set above.
        assertEquals("David Brown", text("tvDrName"));
    }

    @Test
    public void searchingBeforeAnyListIsLoadedWaitsForOne() {
        logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the screen loads no list; the original network info is saved so
        // it can be put back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.tap("tvOnCall");
        // Typing and clearing a search with no list loaded must not break the later search.
        host.type("tvSearchHomeVisit", "james");
        host.type("tvSearchHomeVisit", "");

        shadowOf(connectivity).setActiveNetworkInfo(network);
        host.pull("swipeRefershLayout");
        // The list loaded once the network is back answers the same search.
        assertEquals(5, rows());
        host.type("tvSearchHomeVisit", "james");
        assertEquals(1, rows());
    }

    @Test
    public void aRefreshThatCannotReachTheServerStopsItsSpinner() throws Exception {
        logIn();
        host.tap("tvOnCall");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.view("swipeRefershLayout");

        // Two failures in turn: the server cut off, then no network at all.
        cutServerOff();
        host.pull("swipeRefershLayout");
        assertFalse(swipe.isRefreshing());

        turnNetworkOff();
        host.pull("swipeRefershLayout");
        assertFalse(swipe.isRefreshing());
        // A failed refresh keeps the rows loaded before.
        assertEquals(5, rows());
    }

    private int rows() {
        return ((RecyclerView) host.view("rvOnCall")).getAdapter().getItemCount();
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
