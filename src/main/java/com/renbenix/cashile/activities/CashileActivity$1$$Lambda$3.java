/*
 * Shared stateless rx Action0 that calls the static CashileActivity$1.lambda$success$2 with no
 * arguments, so one instance serves every caller.
 */
package com.renbenix.cashile.activities;

import rx.functions.Action0;

final class CashileActivity$1$$Lambda$3 implements Action0 {
    private static final CashileActivity$1$$Lambda$3 instance;

    static {
        instance = new CashileActivity$1$$Lambda$3();
    }

    private CashileActivity$1$$Lambda$3() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    public void call() {
        CashileActivity$1.lambda$success$2();
    }
}
