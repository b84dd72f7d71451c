// Stand-in for Firebase Auth (com.google.firebase.auth): keeps the signed-in user in-process. Not the real SDK.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
