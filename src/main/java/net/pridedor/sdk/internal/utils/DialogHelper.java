/*
 * Shows a cancelable alert dialog with a title, a message and localized OK and Cancel buttons,
 * passing each button's listener through unchanged; the context must be able to host a dialog,
 * such as an Activity.
 */
package net.pridedor.sdk.internal.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.pridedor.sdk.common.resources.strings.StringName;
import net.pridedor.sdk.common.resources.strings.StringResources;

public class DialogHelper {
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringResources.getString(StringName.OK), positiveButtonListener)
                .setNegativeButton(StringResources.getString(StringName.CANCEL), negativeButtonListener)
                .setCancelable(true)
                .show();
    }
}
