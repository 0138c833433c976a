package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import standin.StandInActivity;

/**
 * Stand-in for Appodeal, an ad mediation network that can't be had here. initialize() for
 * rewarded videos (ad type 128) loads one, which the rewarded video callbacks hear of on the main
 * thread; networks disabled and the location check are only noted.
 */
public class Appodeal {

    private static final int REWARDED_VIDEO = 128;

    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void disableNetwork(Context context, String network) {
        Log.i("Appodeal", "network disabled: " + network);
    }

    public static void disableLocationPermissionCheck() {
        Log.i("Appodeal", "location permission check disabled");
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        if ((adTypes & REWARDED_VIDEO) != 0) {
            StandInActivity.post(() -> {
                if (rewardedVideoCallbacks != null) {
                    rewardedVideoCallbacks.onRewardedVideoLoaded();
                }
            });
        }
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }
}
