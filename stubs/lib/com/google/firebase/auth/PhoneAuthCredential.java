// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service with no server here.
package com.google.firebase.auth;

/**
 * A verification id with the code the user typed for it.
 */
public class PhoneAuthCredential {
    PhoneAuthCredential() {
    }
}
