package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Status: a status code, success at 0 or below. */
public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
