/*
 * Adapts an rx Func1 to CashileActivity. It casts the input to Boolean, calls
 * _lambda$getMyCountry$13 with its stored activity, and returns that result as the function's
 * output.
 */
package com.renbenix.cashile.activities;

import rx.functions.Func1;

final class CashileActivity$$Lambda$17 implements Func1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$17(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Func1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$17(cashileActivity);
    }

    public Object call(Object obj) {
        return CashileActivity._lambda$getMyCountry$13(this.activity, (Boolean) obj);
    }
}
