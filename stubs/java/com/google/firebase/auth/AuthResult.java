// Stand-in for Firebase Auth (com.google.firebase.auth): keeps the signed-in user in-process. Not the real SDK.
package com.google.firebase.auth;

/** The result of a sign-in; the app only waits for it. */
public interface AuthResult {
}
