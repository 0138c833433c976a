package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;

import standin.StandInActivity;

/**
 * Stand-in for the SuperRewards offer wall, which can't be had here: showOffers() opens a screen
 * saying what it stands for and for which app and user. Its credits go from its server to the
 * app's, so the app hears nothing back.
 */
public class SuperRewards {

    private final String packageName;

    public SuperRewards(Resources resources, String packageName) {
        this.packageName = packageName;
    }

    public void showOffers(Activity activity, String appHash, String userId) {
        StandInActivity.show(activity, "SuperRewards stand-in offer wall of " + packageName + " (" + appHash
                + ")\nfor user " + userId, null);
    }
}
