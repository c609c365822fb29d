// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service with no server here.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Sign-in entry point. With no server to check a credential against, a phone sign-in fails; a
 * provider sign-in signs in the account the user gives on the stand-in's account chooser.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private TaskCompletionSource<AuthResult> pendingSignIn;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // Always fails in this stub. Firebase checks the credential with its server and can sign
        // in.
        return Tasks.forException(new FirebaseException("No sign-in server is available"));
    }

    /**
     * Opens the account chooser over activity; the task completes when the user signs in there,
     * and fails when the user cancels.
     */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        pendingSignIn = new TaskCompletionSource<>();
        activity.startActivity(new Intent(activity, AccountChooserActivity.class)
                .putExtra(AccountChooserActivity.PROVIDER, provider.getProviderId()));
        return pendingSignIn.getTask();
    }

    /**
     * Completes the pending sign-in with the account chosen, or fails it when user is null.
     */
    void finishSignIn(final FirebaseUser user) {
        TaskCompletionSource<AuthResult> source = pendingSignIn;
        pendingSignIn = null;
        if (source == null) {
            return;
        }
        if (user == null) {
            source.setException(new FirebaseException("The sign-in was cancelled"));
        } else {
            source.setResult(new AuthResult() {
                @Override
                public FirebaseUser getUser() {
                    return user;
                }
            });
        }
    }
}
