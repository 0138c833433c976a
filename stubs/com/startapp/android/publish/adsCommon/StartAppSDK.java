package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the StartApp ad SDK's set-up: it only notes the app id. */
public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "initialized with app id " + appId);
    }
}
