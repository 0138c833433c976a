package com.adcash.mobileads.ads;

import android.app.Activity;

import com.adcash.mobileads.listeners.AdcashListener;
import com.adcash.mobileads.models.AdcashError;

import standin.StandInActivity;

/**
 * Stand-in for Adcash's interstitial, an ad network that can't be had here. loadAd() always loads;
 * show() opens a screen saying what it stands for (opened), a tap on which leaves the app for the
 * advertiser, and closing it closes the ad. Showing before a load is NOT_READY, twice is
 * ALREADY_DISPLAYED.
 */
public class AdcashInterstitial {

    private final String zoneId;
    private AdcashListener listener;
    private boolean loaded;
    private boolean displayed;

    public AdcashInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setAdListener(AdcashListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInActivity.post(() -> {
            loaded = true;
            displayed = false;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded || displayed) {
            final AdcashError error = displayed ? AdcashError.ALREADY_DISPLAYED : AdcashError.NOT_READY;
            StandInActivity.post(() -> listener.onAdFailedToLoad(error));
            return;
        }
        displayed = true;
        StandInActivity.show(activity, "Adcash stand-in interstitial, zone " + zoneId, new StandInActivity.Events() {
            @Override
            public void shown(Activity screen) {
                listener.onAdOpened();
            }

            @Override
            public void submitted(Activity screen, String input) {
                listener.onAdLeftApplication();
            }

            @Override
            public void closed() {
                listener.onAdClosed();
            }
        });
    }
}
