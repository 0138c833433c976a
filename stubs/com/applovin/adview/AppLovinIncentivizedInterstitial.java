package com.applovin.adview;

/**
 * Stand-in for AppLovin's rewarded interstitial, an ad network that can't be had here; the app
 * only declares a field of this type.
 */
public class AppLovinIncentivizedInterstitial {
}
