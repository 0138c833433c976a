package com.apptracker.android.nativead;

/** Stand-in for AppTracker's (Leadbolt's) listener of native ads. */
public interface ATNativeListener {
    void onAdsLoaded(ATNativeAdCollection ads);

    void onAdClicked(ATNativeAd ad);

    void onAdsFailed(String error);
}
