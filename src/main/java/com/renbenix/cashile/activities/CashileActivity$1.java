/*
 * Dialog button listener that keeps a reference to its CashileActivity. On any button press it
 * only dismisses the dialog, and it ignores the which argument.
 */
package com.renbenix.cashile.activities;

import android.content.DialogInterface;

class CashileActivity$1 implements DialogInterface.OnClickListener {
    final CashileActivity activity;

    CashileActivity$1(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
