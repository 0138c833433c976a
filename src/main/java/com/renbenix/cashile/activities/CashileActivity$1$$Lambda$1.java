/*
 * Adapts an rx Action1 to a CashileActivity$1 listener. Each instance keeps its owner and passes
 * it, with the incoming value cast to ResponseBody, to CashileActivity$1.lambda$success$0.
 */
package com.renbenix.cashile.activities;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class CashileActivity$1$$Lambda$1 implements Action1 {
    private final CashileActivity$1 owner;

    private CashileActivity$1$$Lambda$1(CashileActivity$1 owner) {
        this.owner = owner;
    }

    public static Action1 lambdaFactory$(CashileActivity$1 owner) {
        return new CashileActivity$1$$Lambda$1(owner);
    }

    public void call(Object obj) {
        CashileActivity$1.lambda$success$0(this.owner, (ResponseBody) obj);
    }
}
