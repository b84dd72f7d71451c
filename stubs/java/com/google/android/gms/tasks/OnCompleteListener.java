// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): already-completed tasks only. Not the real SDK.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
