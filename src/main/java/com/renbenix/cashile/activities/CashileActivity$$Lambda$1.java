/*
 * Provides one shared CheckNull.OnAction that unsubscribes the rx Subscription it is handed. It
 * holds no state, so every lambdaFactory$ call returns the single instance built in the static
 * block.
 */
package com.renbenix.cashile.activities;

import com.renbenix.cashile.utils.CheckNull;

import rx.Subscription;

final class CashileActivity$$Lambda$1 implements CheckNull.OnAction {
    private static final CashileActivity$$Lambda$1 instance;

    static {
        instance = new CashileActivity$$Lambda$1();
    }

    private CashileActivity$$Lambda$1() {
    }

    public static CheckNull.OnAction lambdaFactory$() {
        return instance;
    }

    public void onAction(Object obj) {
        ((Subscription) obj).unsubscribe();
    }
}
