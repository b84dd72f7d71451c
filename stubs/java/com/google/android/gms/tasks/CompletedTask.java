// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): already-completed tasks only. Not the real SDK.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A task that already holds its result or its failure. */
final class CompletedTask<TResult> extends Task<TResult> {
    private final TResult result;
    private final Exception exception;

    CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public TResult getResult() {
        if (exception != null) {
            // Play services throws RuntimeExecutionException here, not a plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        // Activity ignored, unlike Play services, which drops the listener when it stops.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
