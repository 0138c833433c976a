/*
 * Adapts an rx Action1 error callback to CashileActivity. Each instance keeps its activity and
 * passes it, with the argument cast to Throwable, to _lambda$getMyCountry$15.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action1;

final class CashileActivity$$Lambda$19 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$19(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$19(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getMyCountry$15(this.activity, (Throwable) obj);
    }
}
