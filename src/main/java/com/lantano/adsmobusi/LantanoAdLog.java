package com.lantano.adsmobusi;

import android.util.Log;

/**
 * Debug logging of the SDK, off until the app turns it on.
 */

public final class LantanoAdLog {

    private static volatile boolean loggable;

    private LantanoAdLog() {
    }

    public static void setLoggable(boolean loggable) {
        LantanoAdLog.loggable = loggable;
    }

    static void d(String message) {
        if (loggable) {
            Log.d("LantanoAd", message);
        }
    }
}
