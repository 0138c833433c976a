/*
 * Click listener that keeps the CashileActivity it was created for and, on each click, passes the
 * activity and the clicked View to _lambda$initNavigationView$2.
 */
package com.renbenix.cashile.activities;

import android.view.View;

final class CashileActivity$$Lambda$6 implements View.OnClickListener {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$6(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static View.OnClickListener lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$6(cashileActivity);
    }

    public void onClick(View view) {
        CashileActivity._lambda$initNavigationView$2(this.activity, view);
    }
}
