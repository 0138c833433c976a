/*
 * Adapts an rx Action1 to CashileActivity. Each instance keeps its activity and passes it, with
 * the incoming value cast to UserInfoData, to _lambda$getUserInfo$3. A value of any other type
 * throws ClassCastException.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.model.UserInfoData;

import rx.functions.Action1;

final class CashileActivity$$Lambda$7 implements Action1 {
    private final CashileActivity activity;

    private CashileActivity$$Lambda$7(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    public static Action1 lambdaFactory$(CashileActivity cashileActivity) {
        return new CashileActivity$$Lambda$7(cashileActivity);
    }

    public void call(Object obj) {
        CashileActivity._lambda$getUserInfo$3(this.activity, (UserInfoData) obj);
    }
}
