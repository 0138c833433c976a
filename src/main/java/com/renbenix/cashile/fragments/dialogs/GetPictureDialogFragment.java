/*
 * Lets the user choose camera, gallery or cancel, records the source on the application singleton,
 * and asks the host CashileActivity to start image picking. The fragment itself handles clicks for
 * all three buttons. From API 23 on, picking starts only when Utils.checkPermission returns true,
 * or later from the permission result with request code 123 if it is granted. onAttach casts the
 * host, so it must be a CashileActivity.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.utils.Utils;

public class GetPictureDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String LOG_TAG = "GetPictureDialog";

    private CashileActivity mActivity;
    private CashileApplication mApp;

    public GetPictureDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // Throws ClassCastException if the host activity is of another type.
        mActivity = (CashileActivity) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mApp = CashileApplication.getInstance();
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.CashileDialogue);

        View view = View.inflate(getActivity(), R.layout.fragment_get_picture_dialog, null);
        adb.setView(view);

        // Camera sits on the negative button, cancel on neutral and gallery on positive; onClick
        // maps the button constants in that way.
        adb.setNegativeButton(R.string.camera_source_button, this);

        adb.setNeutralButton(R.string.button_cancel, this);

        adb.setPositiveButton(R.string.gallery_source_button, this);

        // show() builds and displays the dialog at once; the returned instance is then handled by
        // the DialogFragment.
        return adb.show();

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                // The source flag is set before any permission check, so it holds the latest
                // choice even when picking is postponed.
                mApp.setFromCamera(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mActivity.startImagePickActivity();
                } else if (Utils.checkPermission(getActivity())) {
                    // From API 23 on, the picker starts only once the permission is held;
                    // otherwise checkPermission asks for it, and the user picks again after.
                    mActivity.startImagePickActivity();
                }
                break;
            case Dialog.BUTTON_POSITIVE:
                mApp.setFromCamera(false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mActivity.startImagePickActivity();
                } else if (Utils.checkPermission(getActivity())) {
                    mActivity.startImagePickActivity();
                }
                break;
            // Nothing to do here: the alert dialog closes itself after any button click.
            case Dialog.BUTTON_NEUTRAL:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 123 is handled; any other code reaches the empty default.
            case 123:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts picking with the source flag already set in onClick.
                    mActivity.startImagePickActivity();
                } else {
                    // permission denied
                    onDestroy();
                }
                return;

            default:
        }
    }

}
