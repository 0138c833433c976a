package com.privinex.sdk.rest;

/**
 * Stand-in for the Privinex offer-wall service's API holder (an outside ad service that can't be
 * had here): only the member the app reads.
 */
public class AdscendAPI {

    /** The current user's sub id as the service holds it; nothing sets it in this build. */
    public static String subId1;
}
