// Stand-in for Google Sign-In (com.google.android.gms): signs in the account picked in Android's own account chooser, in-process. Not the real SDK.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A signed-in Google account, named by its email address. In this stand-in the ID token is
 * simply that email address; the Firebase Auth stand-in reads it back.
 */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /** A stable id derived from the account name. */
    public String getId() {
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getIdToken() {
        return email;
    }
}
