/*
 * Adapts an rx Action1 to CashileActivity and carries one String fixed at creation. On each call
 * it passes the activity, that String and the incoming value cast to ResponseBody to
 * _lambda$startTracking$0, so the String never changes between calls.
 */
package com.renbenix.cashile.activities;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class CashileActivity$$Lambda$2 implements Action1 {
    private final CashileActivity activity;
    private final String value;

    private CashileActivity$$Lambda$2(CashileActivity cashileActivity, String str) {
        this.activity = cashileActivity;
        this.value = str;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity, String str) {
        return new CashileActivity$$Lambda$2(cashileActivity, str);
    }

    public void call(Object obj) {
        CashileActivity._lambda$startTracking$0(this.activity, this.value, (ResponseBody) obj);
    }
}
