/*
 * Shows a message passed in by the caller, with one button that only dismisses the dialog.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

public class InvalidPhoneDialog extends Dialog {
    private CashileActivity activity;
    private String message;

    public InvalidPhoneDialog(CashileActivity activity, int themeResId, String message) {
        super(activity, themeResId);
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_invalid_dialog);
        // These lookups work only after setContentView; before it findViewById returns null.
        TextView mMessageTextview = (TextView) findViewById(R.id.dialog_message);
        TextView positiveBtn = (TextView) findViewById(R.id.positive_btn_dialog);

        mMessageTextview.setText(message);

        positiveBtn.setOnClickListener(v -> {
            dismiss();
        });
    }
}
