package com.apptracker.android.nativead;

import java.util.Collections;
import java.util.List;

/** Stand-in for the native ads of one AppTracker (Leadbolt) load. */
public class ATNativeAdCollection {

    private final List<ATNativeAd> ads;

    private ATNativeAdCollection(List<ATNativeAd> ads) {
        this.ads = ads;
    }

    /** The ads of one load: one ad of the size asked for. */
    public static ATNativeAdCollection of(ATNativeAdOptions options) {
        return new ATNativeAdCollection(Collections.singletonList(new ATNativeAd(options)));
    }

    public List getAds() {
        return ads;
    }
}
