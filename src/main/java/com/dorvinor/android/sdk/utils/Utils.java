/*
 * Two display helpers: one converts dp to pixels with the SDK context's density, the other builds
 * a scaled nine-patch drawable from a base64 image.
 */
package com.dorvinor.android.sdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.dorvinor.android.sdk.DorvinorSdkHelper;

public class Utils {

    public static int dpToPx(int dp) {
        float density = DorvinorSdkHelper.getContext().getResources()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) ((float) dp * density + 0.5f);
    }

    public static NinePatchDrawable getNinePatchDrawable(String string, Activity activity) {
        byte[] decodedString = Base64.decode(string, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each axis is scaled by half the scaled density, one axis per matrix; e.g. at
        // scaledDensity 3 the factor is 1.5.
        Matrix matrix1 = new Matrix();
        matrix1.postScale(metrics.scaledDensity / 2, 1);

        Matrix matrix2 = new Matrix();
        matrix2.postScale(1, metrics.scaledDensity / 2);

        // The first copy drops the outer 1-pixel columns while scaling width, and the second drops
        // the top and bottom rows while scaling height; e.g. a 22x12 image at factor 1.5 becomes
        // 30x12, then 30x15.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 1, 0, bitmap.getWidth() - 2, bitmap.getHeight(), matrix1, true);
        resizeBitmap = Bitmap.createBitmap(resizeBitmap, 0, 1, resizeBitmap.getWidth(), resizeBitmap.getHeight() - 2, matrix2, true);

        return NinePatchBitmapFactory.createNinePatchDrawable(activity.getResources(), resizeBitmap);
    }
}
