// Stand-in for Google Sign-In (com.google.android.gms): signs in the account picked in Android's own account chooser, in-process. Not the real SDK.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The account last signed in through getSignedInAccountFromIntent; cleared by signOut/revokeAccess. */
    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The account the chooser returned (the {@link AccountManager#KEY_ACCOUNT_NAME} extra), or a
     * failed task with an {@link ApiException} when there is none.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return Tasks.forException(new ApiException("Sign-in returned no account"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(name);
        lastSignedInAccount = account;
        return Tasks.forResult(account);
    }
}
