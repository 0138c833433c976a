package com.apptracker.android.nativead;

import android.content.Context;
import android.util.Log;

import com.apptracker.android.track.AppTracker;

import standin.StandInActivity;

/**
 * Stand-in for one AppTracker (Leadbolt) native ad: a title saying what it stands for and its
 * size, an icon of the Android framework; a click opens a screen saying what it stands for and
 * tells the native listener, an impression goes to the log.
 */
public class ATNativeAd {

    private final ATNativeAdOptions options;

    ATNativeAd(ATNativeAdOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return "Leadbolt stand-in native ad " + options.width + "x" + options.height;
    }

    public String getIconUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public void doClick(Context context) {
        StandInActivity.show(context, "Leadbolt stand-in: the advertised app's page", null);
        AppTracker.adClicked(this);
    }

    public void doImpression() {
        Log.i("AppTracker", "impression of " + getTitle());
    }
}
