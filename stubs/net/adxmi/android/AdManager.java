package net.adxmi.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Adxmi ad SDK's set-up: it only notes the app id. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
        Log.i("Adxmi", "initialized with app id " + appId);
    }
}
