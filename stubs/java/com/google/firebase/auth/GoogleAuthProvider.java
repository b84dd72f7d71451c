// Stand-in for Firebase Auth (com.google.firebase.auth): keeps the signed-in user in-process. Not the real SDK.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
