/*
 * Tests the home map fragment. For a patient it checks the unread badge count, the number of
 * doctor markers, and that a reload does not draw markers twice; for a guest it checks that a
 * marker tap asks for login. It also checks the error snackbar when the doctors cannot load.
 * Markers are found as child views of the map fragment's view: each holds a Marker whose tag is
 * the doctor's CommonResponse. tapMarkerOf finds a marker by first name and clicks it.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.DrConciergeActivity;
import com.alronia.activity.LoginActivity;
import com.alronia.activity.MainActivity;
import com.alronia.model.CommonResponse;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class HomeFragTest extends AppTest {

    @Test
    public void patientSeesTheUnreadCountAndOpensADoctorFromItsMarker() {
        // The notification is added before login, so the first screen already shows it as one
        // unread item.
        server.command("notify pat@example.com con_request - Your booking has been accepted.");
        MainActivity main = logIn();

        assertEquals(View.VISIBLE, main.tvBadgeCount.getVisibility());
        assertEquals("1", main.tvBadgeCount.getText().toString());
        // One marker a doctor inside the radius, drawn once on the map the fragment was given.
        assertEquals(5, mapPanel(main).getChildCount());

        tapMarkerOf(main, "Aisha");

        assertTrue(host.top() instanceof DrConciergeActivity);
        assertEquals("Aisha", ((TextView) host.view("txtName")).getText().toString());
        // Back on the map, the reload draws each doctor once again, not on top of the last load.
        host.back();
        assertEquals(5, mapPanel(main).getChildCount());
    }

    @Test
    public void aMapWhoseDoctorsCannotLoadSaysSo() throws Exception {
        MainActivity main = logIn();
        // The server is cut off after login, so the first map loaded; only the reload that follows
        // fails.
        cutServerOff();
        // Leaving the home-visit sort without a choice comes back to a new map, which loads again.
        host.tap("tvHomeVisit");
        host.tap("ivCloseSplash");

        assertEquals(main.getString(R.string.something_went_wrong), ((TextView) host.view("snackbar_text")).getText().toString());
    }

    @Test
    public void guestTappingAMarkerIsAskedToLogIn() {
        // MainActivity is launched without logging in, so the user is a guest.
        MainActivity main = host.launch(MainActivity.class, null);

        tapMarkerOf(main, "Maria");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals(main.getString(R.string.login_text), ((TextView) host.view("tvMsgDialog")).getText().toString());
        // The dialog is kept before tapping close, so the test can check afterwards that it was
        // dismissed and not left behind LoginActivity.
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        host.tap("tvClose");
        assertTrue(host.top() instanceof LoginActivity);
        assertFalse(loginDialog.isShowing());
    }

    private static ViewGroup mapPanel(MainActivity main) {
        HomeFrag home = (HomeFrag) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        // Markers are child views of the map fragment's root view, so the number of children is
        // the number of markers.
        return (ViewGroup) home.getChildFragmentManager().findFragmentById(R.id.homeMap).getView();
    }

    private void tapMarkerOf(MainActivity main, String firstName) {
        ViewGroup map = mapPanel(main);
        for (int i = 0; i < map.getChildCount(); i++) {
            View marker = map.getChildAt(i);
            // Each marker view's tag is a Marker, whose own tag is the doctor's CommonResponse; a
            // tag of any other type makes the casts throw.
            if (((CommonResponse) ((Marker) marker.getTag()).getTag()).getFirst_name().equals(firstName)) {
                marker.performClick();
                // settle lets the screen change started by the click finish before the caller
                // checks the top activity.
                host.settle();
                return;
            }
        }
        // Reached when no marker has that first name, for example a doctor outside the radius.
        throw new AssertionError("No marker of " + firstName);
    }
}
