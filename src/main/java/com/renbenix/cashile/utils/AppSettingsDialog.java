package com.renbenix.cashile.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * Explains why permissions are needed after they were denied; its positive button opens the
 * app's settings screen for a result with the given request code.
 */
public class AppSettingsDialog {

    private final Fragment host;
    private final Context context;
    private final String rationale;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final DialogInterface.OnClickListener negativeListener;
    private final int requestCode;

    public AppSettingsDialog(Fragment host, Context context, String rationale, String title,
                             String positiveButton, String negativeButton,
                             DialogInterface.OnClickListener negativeListener, int requestCode) {
        this.host = host;
        this.context = context;
        this.rationale = rationale;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.negativeListener = negativeListener;
        this.requestCode = requestCode;
    }

    public AlertDialog showDialog() {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positiveButton, (dialog, which) -> host.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)), requestCode))
                .setNegativeButton(negativeButton, negativeListener)
                .show();
    }
}
