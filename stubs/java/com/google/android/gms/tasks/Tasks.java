/*
 * Stand-in for Play services' Tasks (com.google.android.gms:play-services-tasks): makes the
 * completed Tasks that the other stand-ins return.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
