package com.applovin.nativeAds;

import java.util.List;

/** Stand-in for AppLovin's listener of native ads loaded. */
public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
