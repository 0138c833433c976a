package net.pridedor.sdk.internal.utils;

import android.util.Log;

import net.pridedor.sdk.common.Propeller;

/**
 * The SDK's log. Plain messages are written only in debug mode (Propeller.setDebugMode); errors and
 * misuse are logged with force and always written.
 */
public class PropellerLog {

    private static final String TAG = "PropellerSdk";

    public static void log(String message) {
        log(message, false);
    }

    /**
     * A null message is written as "null".
     */
    public static void log(String message, boolean force) {
        if (force) {
            Log.e(TAG, String.valueOf(message));
        } else if (Propeller.isDebugMode()) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
