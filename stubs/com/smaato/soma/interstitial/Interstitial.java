package com.smaato.soma.interstitial;

import android.app.Activity;
import android.content.Context;

import com.smaato.soma.AdSettings;

import standin.StandInActivity;

/**
 * Stand-in for Smaato's interstitial, an ad network that can't be had here. A load is always ready
 * to show; show() opens a screen saying what it stands for, a tap on which opens the landing page,
 * and closing it closes the ad. Showing before a load fails.
 */
public class Interstitial {

    private final Context context;
    private final AdSettings adSettings = new AdSettings();
    private InterstitialAdListener listener;
    private boolean ready;

    public Interstitial(Context context) {
        this.context = context;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void asyncLoadNewBanner() {
        StandInActivity.post(() -> {
            ready = true;
            listener.onReadyToShow();
        });
    }

    public void show() {
        if (!ready) {
            StandInActivity.post(listener::onFailedToLoadAd);
            return;
        }
        ready = false;
        listener.onWillShow();
        StandInActivity.show(context, "Smaato stand-in interstitial (" + adSettings + ")", new StandInActivity.Events() {
            @Override
            public void submitted(Activity screen, String input) {
                listener.onWillOpenLandingPage();
            }

            @Override
            public void closed() {
                listener.onWillClose();
            }
        });
    }
}
