package com.revmob.ads.interstitial;

import android.app.Activity;

import com.revmob.RevMobAdsListener;

import standin.StandInActivity;

/**
 * Stand-in for RevMob's full-screen ad and rewarded video, an ad network that can't be had here.
 * It loads as soon as it is made; showing it opens a screen saying what it stands for, a tap on
 * which is a click; closing it dismisses the ad and, for a rewarded video, completes it.
 */
public class RevMobFullscreen {

    private final Activity activity;
    private final RevMobAdsListener listener;
    private final boolean rewarded;

    public RevMobFullscreen(Activity activity, RevMobAdsListener listener, boolean rewarded) {
        this.activity = activity;
        this.listener = listener;
        this.rewarded = rewarded;
        StandInActivity.post(rewarded ? listener::onRevMobRewardedVideoLoaded : listener::onRevMobAdReceived);
    }

    public void show() {
        StandInActivity.show(activity, rewarded ? "RevMob stand-in rewarded video" : "RevMob stand-in full-screen ad",
                new StandInActivity.Events() {
                    @Override
                    public void shown(Activity screen) {
                        if (rewarded) {
                            listener.onRevMobRewardedVideoStarted();
                        }
                        listener.onRevMobAdDisplayed();
                    }

                    @Override
                    public void submitted(Activity screen, String input) {
                        listener.onRevMobAdClicked();
                    }

                    @Override
                    public void closed() {
                        if (rewarded) {
                            listener.onRevMobRewardedVideoCompleted();
                        }
                        listener.onRevMobAdDismissed();
                    }
                });
    }

    public void showRewardedVideo() {
        show();
    }
}
