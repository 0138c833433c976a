package net.adxmi.android.os;

import android.content.Context;
import android.util.Log;

/** Stand-in for Adxmi's offer wall: it only notes that the app was launched. */
public class OffersManager {

    private static final OffersManager INSTANCE = new OffersManager();

    public static OffersManager getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppLaunch() {
        Log.i("Adxmi", "offers: app launched");
    }
}
