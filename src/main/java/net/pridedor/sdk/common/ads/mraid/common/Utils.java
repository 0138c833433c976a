/*
 * Converts the display rotation and the configuration orientation into an ActivityInfo
 * SCREEN_ORIENTATION constant, and also offers a bitwise flag test. getScreenOrientation reads
 * both values from the Activity and passes them to the package-private mapping, which can also be
 * called directly with plain ints.
 */
package net.pridedor.sdk.common.ads.mraid.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

import net.pridedor.sdk.internal.utils.PropellerLog;

public class Utils {

    public static int getScreenOrientation(Activity context) {
        final int screenOrientation;
        // Rotation is measured from the device's natural orientation, so it is combined with the
        // configuration orientation to tell normal from reverse.
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        int deviceOrientation = context.getResources().getConfiguration().orientation;
        screenOrientation = getScreenOrientationFromRotationAndOrientation(rotation, deviceOrientation);
        return screenOrientation;
    }

    static int getScreenOrientationFromRotationAndOrientation(int rotation,
                                                              int orientation) {
        int screenOrientation;

        // Example: a portrait configuration with ROTATION_180 gives reverse portrait, while
        // portrait with ROTATION_0 or ROTATION_270 falls to the default and gives plain portrait.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            switch (rotation) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_180:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; // 9
                    break;
                default:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 1
                    break;
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // Example: landscape with ROTATION_270 gives reverse landscape, while ROTATION_0 or
            // ROTATION_90 gives plain landscape.
            switch (rotation) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; // 8
                    break;
                default:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; // 0
                    break;
            }
        } else {
            PropellerLog.log("Unknown screen orientation. Defaulting to portrait.");
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        return screenOrientation;
    }

    /**
     * Returns whether the bit mask shares at least one bit with the test flag(s).
     *
     * @param bitMask   int sum of bit masks.
     * @param testFlags int bit mask you're testing for inclusion in bitMask.
     * @return boolean whether bitMask and testFlags have any bit in common.
     */
    public static boolean bitMaskContainsFlag(int bitMask, int testFlags) {
        // Example: bitMask 6 (binary 110) and testFlags 3 (binary 011) share bit value 2, so the
        // result is true; testFlags 0 always yields false.
        return (bitMask & testFlags) != 0;
    }
}
