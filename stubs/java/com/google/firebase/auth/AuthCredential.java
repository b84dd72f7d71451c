// Stand-in for Firebase Auth (com.google.firebase.auth): keeps the signed-in user in-process. Not the real SDK.
package com.google.firebase.auth;

/** A credential; here it holds the Google ID token (the account's email in these stand-ins). */
public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
