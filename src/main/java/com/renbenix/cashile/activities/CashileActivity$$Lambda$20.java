/*
 * Adapts an rx Action1 to CashileActivity and carries a long fixed at creation. Each call passes
 * the activity, that long and the incoming value cast to CountersResponse to
 * _lambda$updateVideo$16, so every response sees the same long.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.model.CountersResponse;

import rx.functions.Action1;

final class CashileActivity$$Lambda$20 implements Action1 {
    private final CashileActivity activity;
    private final long value;

    private CashileActivity$$Lambda$20(CashileActivity cashileActivity, long j) {
        this.activity = cashileActivity;
        this.value = j;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity, long j) {
        return new CashileActivity$$Lambda$20(cashileActivity, j);
    }

    public void call(Object obj) {
        CashileActivity._lambda$updateVideo$16(this.activity, this.value, (CountersResponse) obj);
    }
}
