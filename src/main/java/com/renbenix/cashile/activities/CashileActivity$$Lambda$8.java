/*
 * Shared stateless rx Action1 that casts its argument to Throwable and passes it to the static
 * _lambda$getUserInfo$4. It holds no activity reference.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action1;

final class CashileActivity$$Lambda$8 implements Action1 {
    private static final CashileActivity$$Lambda$8 instance;

    static {
        instance = new CashileActivity$$Lambda$8();
    }

    private CashileActivity$$Lambda$8() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        CashileActivity._lambda$getUserInfo$4((Throwable) obj);
    }
}
