/*
 * Drives AddressPicker from the on-call booking flow and checks which entries it accepts. A picked
 * suggestion or the current-position button returns the address to BookNowActivity with LAT and
 * LONG extras. Free text, or a suggestion typed over afterwards, is refused and the picker stays
 * open.
 */
package com.alronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddressPickerTest extends AppTest {

    @Test
    public void aSuggestionIsSavedBackWithItsCoordinates() {
        AddressPicker picker = openFromBooking();
        host.type("edtEnterAddress", "350 5th");
        // Index 0 picks the first suggestion the typed text brings up; picking it is what attaches
        // coordinates to the address.
        host.select("edtEnterAddress", 0);
        host.tap("tvSaveLocation");

        assertTrue(host.top() instanceof BookNowActivity);
        assertEquals("350 5th Avenue, New York, New York 10118", ((TextView) host.view("tvSelectAddress")).getText().toString());
        // The booking's confirmation and request read the address from here.
        assertEquals("350 5th Avenue, New York, New York 10118", ((BookNowActivity) host.top()).edtAddressBookNow.getText().toString());
        // The picker has finished, but its shadow still holds the result intent, where the
        // coordinates travel as strings.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("40.7484", result.getStringExtra("LAT"));
        assertEquals("-73.9857", result.getStringExtra("LONG"));
    }

    @Test
    public void onlyASuggestionOrTheCurrentPositionIsTaken() {
        AddressPicker picker = openFromBooking();
        // The map's long press puts a marker there.
        ViewGroup map = (ViewGroup) picker.getSupportFragmentManager().findFragmentById(R.id.addressMap).getView();
        map.performLongClick();
        assertEquals(1, map.getChildCount());

        host.type("edtEnterAddress", "somewhere I typed");
        host.tap("tvSaveLocation");
        assertEquals("Please select the valid address via suggestion address", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AddressPicker);
        // A suggestion's address typed over afterwards is no longer that place.
        host.type("edtEnterAddress", "350 5th");
        host.select("edtEnterAddress", 0);
        // Typing after a selection drops that selection, so saving is refused again and the picker
        // stays on top.
        host.type("edtEnterAddress", "12 Main Street");
        host.tap("tvSaveLocation");
        assertTrue(host.top() instanceof AddressPicker);

        // The current-position button fills in the address for the device's position, which the
        // save then returns with its own coordinates.
        host.tap("ivCurrentLocation");
        host.tap("tvSaveLocation");
        assertEquals("1560 Broadway, New York, New York 10036", ((TextView) host.view("tvSelectAddress")).getText().toString());
        assertEquals("40.758", shadowOf(picker).getResultIntent().getStringExtra("LAT"));
    }

    /** Booking an on-call doctor, "other" address, then the address field. */
    private AddressPicker openFromBooking() {
        // Path to the picker: log in, open the on-call tab, choose the call option, pick the
        // "other" address, then tap the address field.
        logIn();
        host.tap("tvOnCall");
        host.tap("clCall");
        host.tap("rbOther");
        host.tap("tvSelectAddress");
        return (AddressPicker) host.top();
    }
}
