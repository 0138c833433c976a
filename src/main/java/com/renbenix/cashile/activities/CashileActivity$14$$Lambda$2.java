/*
 * Runnable that keeps a CashileActivity$14 and, when it runs, calls _lambda$onAdFailedToLoad$1 for
 * it. It carries no other data.
 */
package com.renbenix.cashile.activities;

final class CashileActivity$14$$Lambda$2 implements Runnable {
    private final CashileActivity$14 owner;

    private CashileActivity$14$$Lambda$2(CashileActivity$14 owner) {
        this.owner = owner;
    }

    public static Runnable lambdaFactory$(CashileActivity$14 owner) {
        return new CashileActivity$14$$Lambda$2(owner);
    }

    public void run() {
        CashileActivity$14._lambda$onAdFailedToLoad$1(this.owner);
    }
}
