/*
 * Shows an update-status dialog whose message and buttons depend on a type string given at
 * construction. onCreate sets the layout, binds the three views through ButterKnife, and only then
 * calls initDialogType, because the bound fields stay null until binding. The outdated case offers
 * a button to the app's store page; the current case shows one button that only closes.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

public class CheckUpdateDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by the generated unbinder, so
     * they are usable only between those calls.
     */
    @BindView(R.id.dialog_message)  TextView mMessageTextview;
    @BindView(R.id.positive_btn_dialog) TextView positiveBtn;
    @BindView(R.id.negative_btn_dialog) TextView negativeBtn;

    private CashileActivity activity;
    private String dialogType;
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it nulls the three view fields.
     */
    private Unbinder mUnbinder;

    public CheckUpdateDialog(CashileActivity activity, int themeResId, String dialogType) {
        super(activity, themeResId);
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_update_dialog);
        mUnbinder = ButterKnife.bind(this);
        initDialogType(dialogType);
    }

    /**
     * Only "NO_ACTUAL" and "ACTUAL" set text and listeners; any other string leaves the layout as
     * inflated, and a null type throws NullPointerException in the string switch.
     */
    public void initDialogType(String type){
        switch (type){
            case "NO_ACTUAL":
                mMessageTextview.setText(activity.getString(R.string.you_are_not_updated_message));
                // Dismisses first, then starts a view intent for the store page.
                positiveBtn.setOnClickListener(v -> {
                    dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renbenix.cashile")));
                });
                negativeBtn.setOnClickListener(v -> dismiss());
                break;
            case "ACTUAL":
                // GONE also removes the negative button from layout, leaving a single button that
                // only dismisses.
                negativeBtn.setVisibility(View.GONE);
                mMessageTextview.setText(activity.getString(R.string.you_are_updated_message));
                positiveBtn.setOnClickListener(v -> dismiss());
                break;
        }
    }
}
