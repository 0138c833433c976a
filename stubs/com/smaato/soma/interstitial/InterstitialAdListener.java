package com.smaato.soma.interstitial;

/** Stand-in for Smaato's listener of an interstitial. */
public interface InterstitialAdListener {
    void onReadyToShow();

    void onWillOpenLandingPage();

    void onWillShow();

    void onWillClose();

    void onFailedToLoadAd();
}
