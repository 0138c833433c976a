package com.adcash.mobileads.listeners;

import com.adcash.mobileads.models.AdcashError;

/** Stand-in for Adcash's listener of an interstitial. */
public interface AdcashListener {
    void onAdLoaded();

    void onAdClosed();

    void onAdOpened();

    void onAdFailedToLoad(AdcashError error);

    void onAdLeftApplication();
}
