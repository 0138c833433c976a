package com.dorvinor.android.sdk.listeners;

/**
 * These are no-op implementations, so subclasses override only the callbacks they need.
 */
public abstract class BaseWebAdListener
        implements
        WebAdListener {

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad() {

    }

    @Override
    public void onGPRedirect(String placementId) {

    }
}
