package com.revmob;

/** Stand-in for RevMob's listener: each event does nothing unless overridden. */
public class RevMobAdsListener {

    public void onRevMobSessionStarted() {
    }

    public void onRevMobSessionNotStarted(String message) {
    }

    public void onRevMobAdReceived() {
    }

    public void onRevMobAdNotReceived(String message) {
    }

    public void onRevMobAdDisplayed() {
    }

    public void onRevMobAdDismissed() {
    }

    public void onRevMobAdClicked() {
    }

    public void onRevMobRewardedVideoLoaded() {
    }

    public void onRevMobRewardedVideoStarted() {
    }

    public void onRevMobRewardedVideoCompleted() {
    }
}
