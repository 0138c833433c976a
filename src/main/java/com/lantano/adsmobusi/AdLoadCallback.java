package com.lantano.adsmobusi;

/**
 * Callback of {@link AdInfoLoader}, called on the main thread.
 */

interface AdLoadCallback {

    /** The server answered; the list may be empty. */
    void onAdsLoaded(AdInfo[] ads);

    /** The server could not be reached or its answer could not be read. */
    void onAdsFailed();
}
