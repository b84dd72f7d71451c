// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): already-completed tasks only. Not the real SDK.
package com.google.android.gms.tasks;

import android.app.Activity;

/** The result of an operation. In this stand-in every task is complete when handed out. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result; throws a RuntimeException wrapping the failure if the task failed. */
    public abstract TResult getResult();

    /** The result; throws the failure itself if it is an {@code exceptionType}. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    /** The failure, or null if the task succeeded. */
    public abstract Exception getException();

    /** Calls the listener on the main looper (posted). */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
