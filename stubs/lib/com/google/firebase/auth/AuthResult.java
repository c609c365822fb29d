// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service with no server here.
package com.google.firebase.auth;

/**
 * The outcome of a successful sign-in: the account signed in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
