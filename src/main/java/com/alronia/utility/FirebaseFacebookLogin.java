package com.alronia.utility;

/**
 * Signs in with Facebook through Firebase Auth for LoginActivity, answering as
 * FireBaseGoogleLogin does.
 */
public class FirebaseFacebookLogin extends FireBaseGoogleLogin {

    @Override
    protected String providerId() {
        // Firebase's provider id for Facebook. Everything else is inherited.
        return "facebook.com";
    }
}
