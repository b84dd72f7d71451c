// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): already-completed tasks only. Not the real SDK.
package com.google.android.gms.tasks;

/** Makes completed tasks (used by the other stand-ins). */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception");
        }
        return new CompletedTask<>(null, exception);
    }
}
