// Stand-in for Google Sign-In (com.google.android.gms): signs in the account picked in Android's own account chooser, in-process. Not the real SDK.
package com.google.android.gms.common.api;

/** The failure of a Google API call, e.g. a sign-in that returned no account. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
