/*
 * Adapts an rx Action1 error callback to a CashileActivity$1 listener. Each instance keeps its
 * owner and passes it, with the argument cast to Throwable, to lambda$success$1.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action1;

final class CashileActivity$1$$Lambda$2 implements Action1 {
    private final CashileActivity$1 owner;

    private CashileActivity$1$$Lambda$2(CashileActivity$1 owner) {
        this.owner = owner;
    }

    public static Action1 lambdaFactory$(CashileActivity$1 owner) {
        return new CashileActivity$1$$Lambda$2(owner);
    }

    public void call(Object obj) {
        CashileActivity$1.lambda$success$1(this.owner, (Throwable) obj);
    }
}
