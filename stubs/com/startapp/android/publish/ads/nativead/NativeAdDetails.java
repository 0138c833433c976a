package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for one StartApp native ad: a title saying what it stands for and, as its image, an
 * icon of the Android framework (no network needed); an impression goes to the log.
 */
public class NativeAdDetails {

    private final int number;

    NativeAdDetails(int number) {
        this.number = number;
    }

    public String getTitle() {
        return "StartApp stand-in native ad " + number;
    }

    public String getImageUrl() {
        return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
    }

    public void sendImpression(Context context) {
        Log.i("StartAppNativeAd", "impression of ad " + number);
    }
}
