// Stand-in for Firebase (com.google.firebase), a sign-in service that needs a Firebase project.
package com.google.firebase;

/**
 * A failure reported by a Firebase service.
 */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
