/*
 * Holds one FirebaseUser in a static field, null until some code assigns it.
 */
package com.galdenex.book2_k00.common;

import com.google.firebase.auth.FirebaseUser;

public class fbUserInfo {
    public static FirebaseUser fbUser;
}
