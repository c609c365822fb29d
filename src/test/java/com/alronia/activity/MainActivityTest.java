/*
 * Checks MainActivity's start states: a guest's locked drawer and the map of nearby doctors, going
 * back home from a screen opened over notifications, and a first load that fails. The doctors are
 * read from the map markers' tags, so the check uses the data behind each marker rather than its
 * drawing.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.fragment.HomeFrag;
import com.alronia.fragment.NotificationFrag;
import com.alronia.model.CommonResponse;
import com.alronia.utility.ParamEnum;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void guestStartsOnTheMapOfTheDoctorsNearTheDevice() {
        MainActivity main = host.launch(MainActivity.class, null);

        // A guest can't open the drawer.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
        assertTrue(home instanceof HomeFrag);
        ViewGroup map = (ViewGroup) home.getChildFragmentManager().findFragmentById(R.id.homeMap).getView();
        List<String> doctors = new ArrayList<>();
        // Each child of the map's view carries a Marker as its tag, and that Marker's own tag is
        // the doctor's response model; both casts fail the test if that changes.
        for (int i = 0; i < map.getChildCount(); i++) {
            View marker = map.getChildAt(i);
            doctors.add(((CommonResponse) ((Marker) marker.getTag()).getTag()).getFirst_name());
        }
        // The seed's sixth doctor is outside the 10 km radius.
        assertEquals(5, doctors.size());
        assertTrue(doctors.contains("Maria"));
    }

    @Test
    public void backFromAScreenOpenedOverTheNotificationsGoesHome() {
        logIn();
        Intent intent = new Intent();
        intent.putExtra(ParamEnum.TYPE.theValue(), "notification");
        // Launched again with type notification, the activity opens the notification fragment in
        // its main frame.
        MainActivity main = host.launch(MainActivity.class, intent);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof NotificationFrag);

        host.drawer("myHealth");
        // Back from a screen opened over notifications returns to home, not to the notifications.
        host.back();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof HomeFrag);
    }

    @Test
    public void aStartThatCannotReachTheServerSaysSo() throws Exception {
        cutServerOff();
        // Launched as a guest with the server cut off, the first load fails and shows the generic
        // error in a snackbar.
        host.launch(MainActivity.class, null);
        assertEquals("Something went wrong.", ((TextView) host.view("snackbar_text")).getText().toString());
    }
}
