package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics of Google Play services (see the README for why it is not the
 * served play-services-analytics). Its trackers write each hit to the log (tag "GoogleAnalytics").
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker set up by the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
