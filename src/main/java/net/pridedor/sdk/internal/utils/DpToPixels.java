package net.pridedor.sdk.internal.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Density-independent pixels to screen pixels for the current display.
 */
public class DpToPixels {

    public static int dpsToIntPixels(int dps, Context context) {
        return Math.round(dpsToFloatPixels(dps, context));
    }

    public static float dpsToFloatPixels(float dps, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }
}
