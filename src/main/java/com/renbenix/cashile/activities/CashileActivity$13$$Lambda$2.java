/*
 * Runnable that keeps a CashileActivity$13 and, when it runs, calls _lambda$onAdFailedToLoad$1 for
 * it. It carries no other data.
 */
package com.renbenix.cashile.activities;

final class CashileActivity$13$$Lambda$2 implements Runnable {
    private final CashileActivity$13 owner;

    private CashileActivity$13$$Lambda$2(CashileActivity$13 owner) {
        this.owner = owner;
    }

    public static Runnable lambdaFactory$(CashileActivity$13 owner) {
        return new CashileActivity$13$$Lambda$2(owner);
    }

    public void run() {
        CashileActivity$13._lambda$onAdFailedToLoad$1(this.owner);
    }
}
