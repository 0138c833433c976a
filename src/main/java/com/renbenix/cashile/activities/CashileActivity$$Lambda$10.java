/*
 * Adapts an rx Action1 error callback to CashileActivity. Each instance keeps the activity it was
 * created for and passes it, with the argument cast to Throwable, to _lambda$getUserBalance$6.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action1;

final class CashileActivity$$Lambda$10 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$10(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$10(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getUserBalance$6(this.activity, (Throwable) obj);
    }
}
