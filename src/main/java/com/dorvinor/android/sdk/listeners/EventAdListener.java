/*
 * Declares the callbacks shared by native and web ad listeners.
 */
package com.dorvinor.android.sdk.listeners;

public interface EventAdListener {

    void onAdFailedToLoad();

    void onGPRedirect(String placementId);
}
