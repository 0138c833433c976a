/*
 * Pairs each MRAID orientation with its ActivityInfo screen-orientation constant; NONE maps to
 * unspecified, which leaves the choice to the system.
 */
package net.pridedor.sdk.common.ads.mraid.enums;

import android.content.pm.ActivityInfo;

public enum MraidOrientation {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    NONE(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    private final int mActivityInfoOrientation;

    MraidOrientation(int activityInfoOrientation) {
        this.mActivityInfoOrientation = activityInfoOrientation;
    }

    public int getActivityInfoOrientation() {
        return mActivityInfoOrientation;
    }
}
