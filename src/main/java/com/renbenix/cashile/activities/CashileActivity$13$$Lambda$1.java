/*
 * Runnable that captures a CashileActivity$13 and the List it was created with. When it runs
 * later, it calls _lambda$onAdLoaded$0 with exactly that list.
 */
package com.renbenix.cashile.activities;

import java.util.List;

final class CashileActivity$13$$Lambda$1 implements Runnable {
    private final CashileActivity$13 owner;
    private final List list;

    private CashileActivity$13$$Lambda$1(CashileActivity$13 owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    public static Runnable lambdaFactory$(CashileActivity$13 owner, List list) {
        return new CashileActivity$13$$Lambda$1(owner, list);
    }

    public void run() {
        CashileActivity$13._lambda$onAdLoaded$0(this.owner, this.list);
    }
}
