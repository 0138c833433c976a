package com.renbenix.cashile.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.fragments.PromoteListFragment;

/**
 * Tells the advertiser that the new campaign was sent for review; closing it returns to the
 * campaign list.
 */
public class PromoteReviewDialog extends Dialog {

    @BindView(R.id.cashile_close) ImageView mCloseButton;

    private CashileActivity activity;
    private Unbinder mUnbinder;

    public PromoteReviewDialog(CashileActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promote_review);
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.cashile_close)
    public void actionCloseDialog() {
        mUnbinder.unbind();
        dismiss();
        activity.replaceFragment(new PromoteListFragment());
    }
}
