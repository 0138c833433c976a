/*
 * Adapts an rx Action1 to CashileActivity. Each instance keeps its activity and passes it, with
 * the incoming value cast to IpApiResponse, to _lambda$getMyCountry$14. A value of any other type
 * throws ClassCastException.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.model.IpApiResponse;

import rx.functions.Action1;

final class CashileActivity$$Lambda$18 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$18(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$18(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getMyCountry$14(this.activity, (IpApiResponse) obj);
    }
}
