/*
 * Shared stateless rx Action0 that calls the static _lambda$getAvailableBalance$12 with no
 * arguments, so one instance serves every caller.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action0;

final class CashileActivity$$Lambda$16 implements Action0 {
    private static final CashileActivity$$Lambda$16 instance;

    static {
        instance = new CashileActivity$$Lambda$16();
    }

    private CashileActivity$$Lambda$16() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    public void call() {
        CashileActivity._lambda$getAvailableBalance$12();
    }
}
