package com.google.android.gms.common.api;

import standin.StandInActivity;

/**
 * Stand-in for Google Play services' PendingResult: a result that the callback receives later,
 * on the main thread.
 */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        StandInActivity.post(() -> callback.onResult(result));
    }
}
