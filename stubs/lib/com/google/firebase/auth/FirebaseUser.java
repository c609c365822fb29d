// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service with no server here.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * A signed-in account. The stand-in's accounts have an email and a name, no phone number or
 * picture.
 */
public class FirebaseUser {
    private final String uid, displayName, email;

    FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Always null here, unlike Firebase's linked number.
     */
    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
