/*
 * Checks the refer screen. A logged-in patient sees the member code stored at login and shares an
 * invite naming it, and the app link is shared from the drawer. A guest gets the login dialog, and
 * no share starts.
 */
package com.alronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alronia.AppTest;
import com.alronia.R;
import com.alronia.activity.MainActivity;
import com.alronia.sharedpreference.SharedPreferenceWriter;

import org.junit.Test;

public class ReferMemberIdFragTest extends AppTest {

    /** The text a share chooser offers. */
    private static String sharedText(Intent chooser) {
        // A chooser wraps the real share in EXTRA_INTENT; the text is on that inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void referScreenShowsTheMemberCodeAndSharesTheInvite() {
        MainActivity main = logIn();
        String memberCode = SharedPreferenceWriter.getInstance(main).getString("member_code");
        assertTrue(memberCode.startsWith("M"));

        host.tap("ivShare");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrame) instanceof ReferMemberIdFrag);
        assertEquals(memberCode, ((TextView) host.view("tvMemberId")).getText().toString());
        host.tap("tvInvite");
        // host.otherApps keeps intents for other apps in order, so index 0 is the invite and index
        // 1 the drawer's share.
        assertEquals(Intent.ACTION_CHOOSER, host.otherApps.get(0).getAction());
        assertTrue(sharedText(host.otherApps.get(0)).contains("referral member id " + memberCode + " while signing up"));

        // The app itself is shared from the drawer.
        host.menu();
        host.drawer("shareDoctor");
        assertTrue(sharedText(host.otherApps.get(1)).contains("https://play.google.com/store/apps/details?id=com.alronia"));
    }

    @Test
    public void guestIsAskedToLogInToRefer() {
        // Launched without logging in, as a guest.
        host.launch(MainActivity.class, null);
        host.tap("ivShare");

        // Nothing was handed to another app.
        assertTrue(host.otherApps.isEmpty());
        assertEquals(host.top().getString(R.string.login), ((TextView) host.view("tvTitleDialog")).getText().toString());
    }
}
