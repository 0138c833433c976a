package com.mobpartner.android.publisher.views;

/** Stand-in for MobPartner's listener of an interstitial. */
public interface MobPartnerAdListener {
    void onReady();

    void onStartDownloadAds();

    void onLoadAdSucceeded();

    void onLoadAdFailed(String message);

    void onAdDisappeared();
}
