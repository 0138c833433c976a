package com.google.android.gms.common.api;

/**
 * Stand-in for an API of Google Play services that a GoogleApiClient is built with; O is the type
 * of its options. The stand-ins need nothing from it.
 */
public final class Api<O> {
}
