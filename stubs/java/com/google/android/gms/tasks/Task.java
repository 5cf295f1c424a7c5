/*
 * Stand-in for Play services' Task (com.google.android.gms:play-services-tasks): the result of an
 * asynchronous call. The stand-in calls only ever succeed, so a Task always holds a result; as
 * with the library, the listeners are called later on the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class Task<TResult> {

    private final TResult result;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Task(TResult result) {
        this.result = result;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull final OnSuccessListener<? super TResult> listener) {
        mainHandler.post(() -> listener.onSuccess(result));
        return this;
    }

    /** The task has succeeded, so the listener is never called. */
    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        return this;
    }
}
