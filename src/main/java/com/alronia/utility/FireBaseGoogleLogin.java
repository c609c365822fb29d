/*
 * Starts Firebase's sign-in flow for one provider as soon as the activity is created, turns the
 * signed-in user into result extras, and finishes once the flow completes. The provider comes only
 * from providerId(), so a subclass that overrides it keeps the same flow and the same result
 * extras.
 */
package com.alronia.utility;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;

/**
 * Signs in with Google through Firebase Auth for LoginActivity. On success it answers the
 * account's extras socialid, name, email, phoneNumber and image (empty when the account has
 * none); a cancelled or failed sign-in finishes with no data.
 */
public class FireBaseGoogleLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // providerId() is read here, inside onCreate, so a subclass override picks the provider
        // before the flow starts.
        FirebaseAuth.getInstance().startActivityForSignInWithProvider(this, OAuthProvider.newBuilder(providerId()).build())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = task.getResult().getUser();
                            Intent data = new Intent();
                            data.putExtra("socialid", user.getUid());
                            // Every field except the uid goes through textOf or a null check, so a
                            // missing value arrives as an empty string rather than as no extra at
                            // all.
                            data.putExtra("name", textOf(user.getDisplayName()));
                            data.putExtra("email", textOf(user.getEmail()));
                            data.putExtra("phoneNumber", textOf(user.getPhoneNumber()));
                            data.putExtra("image", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
                            // The result is set only on success. A failure leaves the activity's
                            // default result, which the caller sees as RESULT_CANCELED with no
                            // data.
                            setResult(RESULT_OK, data);
                        } else {
                            Log.e("FireBaseGoogleLogin", "onComplete() : " + task.getException());
                        }
                        // finish runs on both branches, so the activity never stays on screen
                        // after the flow completes.
                        finish();
                    }
                });
    }

    /**
     * The provider signed in with.
     */
    protected String providerId() {
        return "google.com";
    }

    /**
     * Maps null to an empty string and returns any other value unchanged; for example, an account
     * without a phone number yields "".
     */
    private static String textOf(String value) {
        return value != null ? value : "";
    }
}
