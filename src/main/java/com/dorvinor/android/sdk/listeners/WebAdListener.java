/*
 * Adds load, show, click and close callbacks for web-based ads.
 */
package com.dorvinor.android.sdk.listeners;

public interface WebAdListener
        extends
        EventAdListener {

    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
