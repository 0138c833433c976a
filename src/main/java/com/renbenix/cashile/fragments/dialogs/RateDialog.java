/*
 * Asks the user to rate the app. The positive button dismisses and opens the app's market page,
 * and the negative button dismisses and calls MainActivity.startCashileActivity, which is why a
 * MainActivity is needed. The views are looked up by id after setContentView in onCreate.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.MainActivity;

public class RateDialog extends Dialog {

    private MainActivity activity;

    public RateDialog(MainActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_rate_dialog);

        TextView mMessageTextview = (TextView) findViewById(R.id.dialog_message);
        TextView positiveBtn = (TextView) findViewById(R.id.positive_btn_dialog);
        TextView negativeBtn = (TextView) findViewById(R.id.negative_btn_dialog);

        mMessageTextview.setText(activity.getString(R.string.rate_app_please));
        positiveBtn.setOnClickListener(v -> {
            dismiss();
            // The market URI is built from the running package name, so it follows whatever
            // package is installed.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // If no app handles the market scheme, the exception is caught and logged; the
                // dialog is already gone, so nothing further shows.
                this.activity.startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Log.d("RateDialog", " unable to find market app");
            }
        });
        negativeBtn.setOnClickListener(v -> {
            // Dismisses before moving on, so the dialog does not stay attached to the activity.
            dismiss();
            this.activity.startCashileActivity();
        });
    }

}
