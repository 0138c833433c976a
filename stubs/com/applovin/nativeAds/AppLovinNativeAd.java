package com.applovin.nativeAds;

/**
 * Stand-in for one AppLovin native ad: an icon of the Android framework as its image, no video,
 * and no impression address (the stand-in has no server to count impressions).
 */
public class AppLovinNativeAd {

    public String getImageUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public String getVideoUrl() {
        return null;
    }

    public String getImpressionTrackingUrl() {
        return null;
    }
}
