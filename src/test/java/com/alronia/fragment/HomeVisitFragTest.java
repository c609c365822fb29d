/*
 * Tests the home visit list. Tapping the home visit option opens a sort dialog, and a choice is
 * sent a second later, so tests advance the clock by 1000 ms before reading rows. Further tests
 * cover searching, pull to refresh, booking, and closing the dialog without a choice. With no
 * network or no server, tests check that the spinner always stops and the rows already loaded
 * stay. rows reads the count from the list adapter, so it counts every filtered row, not only
 * those on screen.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.BookNowActivity;
import com.alronia.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class HomeVisitFragTest extends AppTest {

    @Test
    public void patientSortsSearchesRefreshesAndBooksAHomeVisitDoctor() {
        logIn();
        host.tap("tvHomeVisit");
        assertEquals("Sort by", text("tvHeader"));
        host.tap("rbEnglish");
        // The sort choice is sent one second after the tap, so the clock must advance before the
        // list exists.
        host.advance(1000);

        // The five doctors who visit homes, nearest the device first.
        assertEquals(5, rows());
        assertEquals("Maria Lopez", text("tvDrName"));
        // Each search narrows the same loaded list and clearing the text brings back all five, so
        // searching does not reload.
        host.type("tvSearchHomeVisit", "pedia");
        assertEquals(1, rows());
        assertEquals("Aisha Khan", text("tvDrName"));
        host.type("tvSearchHomeVisit", "15");
        assertEquals("Robert Miller", text("tvDrName"));
        host.type("tvSearchHomeVisit", "");
        assertEquals(5, rows());

        host.pull("swipRefefreshLayout");
        // After a pull the spinner must stop once the reload returns, and the row count must still
        // be five.
        assertFalse(((SwipeRefreshLayout) host.view("swipRefefreshLayout")).isRefreshing());
        assertEquals(5, rows());

        host.tap("tvBookNow");
        assertTrue(host.top() instanceof BookNowActivity);
        assertEquals("Maria", text("tvDrNameDetails"));
    }

    @Test
    public void sortOptionsWithoutAnAddressAreOffAndClosingWithoutAChoiceGoesHome() {
        MainActivity main = logIn();
        host.tap("tvHomeVisit");

        // With no saved address, the office and others sort options are disabled.
        assertFalse(host.view("rbOffice").isEnabled());
        assertFalse(host.view("rbOthers").isEnabled());
        host.tap("ivCloseSplash");

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFrag);
        // A choice is sent a second after the tap: leaving within that second still goes home.
        host.tap("tvHomeVisit");
        host.tap("rbEnglish");
        host.back();
        // The back press comes before the delayed send, so when the second passes, HomeFrag is
        // still shown.
        host.advance(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFrag);
    }

    @Test
    public void searchingBeforeAnyListIsLoadedWaitsForOne() {
        logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no network, the sort choice loads nothing, so the search that follows runs before
        // any list exists and must not fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.tap("tvHomeVisit");
        host.tap("rbEnglish");
        host.advance(1000);
        host.type("tvSearchHomeVisit", "khan");
        host.type("tvSearchHomeVisit", "");

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, a pull loads the list, and a search then filters it as usual.
        host.pull("swipRefefreshLayout");
        assertEquals(5, rows());
        host.type("tvSearchHomeVisit", "khan");
        assertEquals(1, rows());
    }

    @Test
    public void aRefreshThatCannotReachTheServerStopsItsSpinner() throws Exception {
        logIn();
        host.tap("tvHomeVisit");
        host.tap("rbEnglish");
        host.advance(1000);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.view("swipRefefreshLayout");

        // First the server is unreachable, then there is no network; in both cases the spinner
        // stops and the five rows already loaded stay.
        cutServerOff();
        host.pull("swipRefefreshLayout");
        assertFalse(swipe.isRefreshing());

        turnNetworkOff();
        host.pull("swipRefefreshLayout");
        assertFalse(swipe.isRefreshing());
        assertEquals(5, rows());
    }

    private int rows() {
        return ((RecyclerView) host.view("rvHomeVisit")).getAdapter().getItemCount();
    }

    private String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
