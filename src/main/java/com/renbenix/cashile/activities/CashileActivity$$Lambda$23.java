/*
 * Shared stateless rx Action1 that casts its argument to Throwable and passes it to the static
 * _lambda$updateOfferwall$19. It holds no activity reference.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action1;

final class CashileActivity$$Lambda$23 implements Action1 {
    private static final CashileActivity$$Lambda$23 instance;

    static {
        instance = new CashileActivity$$Lambda$23();
    }

    private CashileActivity$$Lambda$23() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        CashileActivity._lambda$updateOfferwall$19((Throwable) obj);
    }
}
