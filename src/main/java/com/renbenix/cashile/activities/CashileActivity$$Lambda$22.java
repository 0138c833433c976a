/*
 * Adapts an rx Action1 to CashileActivity and carries a long fixed at creation. Each call passes
 * the activity, that long and the incoming value cast to CountersResponse to
 * _lambda$updateOfferwall$18, so every response sees the same long.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.model.CountersResponse;

import rx.functions.Action1;

final class CashileActivity$$Lambda$22 implements Action1 {
    private final CashileActivity activity;
    private final long value;

    private CashileActivity$$Lambda$22(CashileActivity cashileActivity, long j) {
        this.activity = cashileActivity;
        this.value = j;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity, long j) {
        return new CashileActivity$$Lambda$22(cashileActivity, j);
    }

    public void call(Object obj) {
        CashileActivity._lambda$updateOfferwall$18(this.activity, this.value, (CountersResponse) obj);
    }
}
