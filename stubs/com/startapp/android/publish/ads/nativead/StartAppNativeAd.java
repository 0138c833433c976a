package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import standin.StandInActivity;

/**
 * Stand-in for StartApp's native ads, an ad network that can't be had here: a load always gives
 * the number of ads asked for, reported on the main thread.
 */
public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> ads = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        final ArrayList<NativeAdDetails> loaded = new ArrayList<>();
        for (int i = 1; i <= preferences.adsNumber; i++) {
            loaded.add(new NativeAdDetails(i));
        }
        StandInActivity.post(() -> {
            ads.clear();
            ads.addAll(loaded);
            listener.onReceiveAd(this);
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>(ads);
    }
}
