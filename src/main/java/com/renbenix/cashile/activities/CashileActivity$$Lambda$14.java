/*
 * Adapts an rx Action1 to CashileActivity. Each instance keeps its activity and passes it, with
 * the incoming value cast to BalanceData, to _lambda$getAvailableBalance$10. A value of any other
 * type throws ClassCastException.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.model.BalanceData;

import rx.functions.Action1;

final class CashileActivity$$Lambda$14 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$14(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$14(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getAvailableBalance$10(this.activity, (BalanceData) obj);
    }
}
