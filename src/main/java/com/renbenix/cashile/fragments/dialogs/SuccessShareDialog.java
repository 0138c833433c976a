package com.renbenix.cashile.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

/**
 * Thanks the user once the like reward was recorded; its button closes it.
 */
public class SuccessShareDialog extends Dialog {

    public SuccessShareDialog(CashileActivity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_share);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.positive_btn_dialog)
    public void clickDialogBtn() {
        dismiss();
    }
}
