/*
 * Adapts an rx Action1 to CashileActivity. Each instance keeps its activity and passes it, with
 * the incoming value cast to List, to _lambda$getCurrency$7.
 */
package com.renbenix.cashile.activities;

import java.util.List;

import rx.functions.Action1;

final class CashileActivity$$Lambda$11 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$11(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$11(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getCurrency$7(this.activity, (List) obj);
    }
}
