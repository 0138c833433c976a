package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for a Google Analytics tracker: each hit sent goes to the log, tag "GoogleAnalytics". */
public class Tracker {

    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "tracker " + configResId + " hit " + hit);
    }
}
