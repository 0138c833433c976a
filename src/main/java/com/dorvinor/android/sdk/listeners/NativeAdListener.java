/*
 * Adds a callback delivering loaded native ads as a list.
 */
package com.dorvinor.android.sdk.listeners;

import com.dorvinor.android.sdk.models.NativeAd;

import java.util.List;

public interface NativeAdListener
        extends
        EventAdListener {

    void onAdLoaded(List<NativeAd> ads);
}
