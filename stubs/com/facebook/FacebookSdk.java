package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK's set-up: it only notes that the app set it up. */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
