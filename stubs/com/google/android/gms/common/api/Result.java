package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Result: the outcome of a call, with its status. */
public interface Result {
    Status getStatus();
}
