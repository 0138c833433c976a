package com.applovin.nativeAds;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AppLovin's native ads: a load always gives the number of ads asked for. */
public class AppLovinNativeAdService {

    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        List<AppLovinNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new AppLovinNativeAd());
        }
        listener.onNativeAdsLoaded(ads);
    }
}
