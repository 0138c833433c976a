package com.smaato.soma.video;

import android.app.Activity;
import android.content.Context;

import com.smaato.soma.AdSettings;

import standin.StandInActivity;

/**
 * Stand-in for Smaato's rewarded video, an ad network that can't be had here. A load is always
 * ready to show; show() opens a screen saying what it stands for (the video starts), a tap on
 * which opens the landing page; closing it plays the video to the end, quartile by quartile, then
 * closes. Showing before a load fails. The screen closes only when the user closes it.
 */
public class RewardedVideo {

    private final Context context;
    private final AdSettings adSettings = new AdSettings();
    private RewardedVideoListener listener;
    private boolean ready;

    public RewardedVideo(Context context) {
        this.context = context;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    /** The stand-in's screen never closes by itself. */
    public void setAutoCloseDuration(int seconds) {
    }

    /** The stand-in's screen never closes by itself. */
    public void disableAutoClose(boolean disable) {
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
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
        StandInActivity.show(context, "Smaato stand-in rewarded video (" + adSettings + ")", new StandInActivity.Events() {
            @Override
            public void shown(Activity screen) {
                listener.onRewardedVideoStarted();
            }

            @Override
            public void submitted(Activity screen, String input) {
                listener.onWillOpenLandingPage();
            }

            @Override
            public void closed() {
                listener.onFirstQuartileCompleted();
                listener.onSecondQuartileCompleted();
                listener.onThirdQuartileCompleted();
                listener.onRewardedVideoCompleted();
                listener.onWillClose();
            }
        });
    }
}
