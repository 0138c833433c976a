package com.apptracker.android.track;

import android.content.Context;

import com.apptracker.android.nativead.ATNativeAd;
import com.apptracker.android.nativead.ATNativeAdCollection;
import com.apptracker.android.nativead.ATNativeAdOptions;
import com.apptracker.android.nativead.ATNativeListener;

import standin.StandInActivity;

/**
 * Stand-in for AppTracker (Leadbolt), an ad network that can't be had here. After startSession()
 * a native load gives one ad of the size asked for; before it the load fails. The native listener
 * hears of loads and clicks on the main thread.
 */
public class AppTracker {

    private static String apiKey;
    private static ATNativeListener nativeListener;

    public static void startSession(Context context, String key) {
        apiKey = key;
    }

    public static void setNativeListener(ATNativeListener listener) {
        nativeListener = listener;
    }

    public static void loadNativeAds(ATNativeAdOptions options) {
        final boolean started = apiKey != null;
        final ATNativeAdCollection ads = started ? ATNativeAdCollection.of(options) : null;
        StandInActivity.post(() -> {
            if (nativeListener == null) {
                return;
            }
            if (started) {
                nativeListener.onAdsLoaded(ads);
            } else {
                nativeListener.onAdsFailed("No session: call startSession first");
            }
        });
    }

    /** Tells the native listener of a click on one of its ads. */
    public static void adClicked(final ATNativeAd ad) {
        StandInActivity.post(() -> {
            if (nativeListener != null) {
                nativeListener.onAdClicked(ad);
            }
        });
    }
}
