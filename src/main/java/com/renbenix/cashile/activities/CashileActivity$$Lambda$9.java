/*
 * Adapts an rx Action1 to CashileActivity. Each instance keeps its activity and passes it, with
 * the incoming value cast to BalanceData, to _lambda$getUserBalance$5. A value of any other type
 * throws ClassCastException.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.model.BalanceData;

import rx.functions.Action1;

final class CashileActivity$$Lambda$9 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$9(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$9(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getUserBalance$5(this.activity, (BalanceData) obj);
    }
}
