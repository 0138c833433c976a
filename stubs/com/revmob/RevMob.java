package com.revmob;

import android.app.Activity;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;

import standin.StandInActivity;

/**
 * Stand-in for RevMob, an ad network that can't be had here: a session always starts (its
 * listener hears so on the main thread) and makes the stand-in ads.
 */
public class RevMob {

    private RevMob() {
    }

    public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener, String appId) {
        StandInActivity.post(listener::onRevMobSessionStarted);
        return new RevMob();
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, listener, false);
    }

    public RevMobFullscreen createRewardedVideo(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, listener, true);
    }

    public RevMobBanner preLoadBanner(Activity activity, RevMobAdsListener listener) {
        return new RevMobBanner(activity, listener);
    }
}
