package com.renbenix.cashile.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

/**
 * Explains a denied runtime permission: OK asks for it again, or opens the app's settings when
 * Android will no longer ask; cancel hands over to the given listener.
 */
public class RuntimePermissionUtils {

    public static void showRationale(Activity activity, String permission, int requestCode, String message,
                                     DialogInterface.OnClickListener onCancel) {
        showRationale(activity, permission, requestCode, message, false, onCancel);
    }

    public static void showRationale(final Activity activity, final String permission, final int requestCode,
                                     String message, final boolean openSettings,
                                     DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (openSettings) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}
