/*
 * Gives NativeAdListener empty default callbacks, so a subclass overrides only the events it
 * needs; the other events are silently ignored.
 */
package com.dorvinor.android.sdk.listeners;

import com.dorvinor.android.sdk.models.NativeAd;

import java.util.List;

public abstract class BaseNativeAdListener
        implements
        NativeAdListener {

    @Override
    public void onAdLoaded(List<NativeAd> ads) {

    }

    @Override
    public void onAdFailedToLoad() {

    }

    @Override
    public void onGPRedirect(String placementId) {

    }
}
