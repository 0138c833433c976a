/*
 * Runnable posted by onAdFailedToLoad. When it runs, it calls _lambda$onAdFailedToLoad$1 for its
 * listener, which shows the fetching label and hides the banner layout.
 */
package com.renbenix.cashile.activities;

final class CashileActivity$8$$Lambda$2 implements Runnable {
    private final CashileActivity$8 listener;

    private CashileActivity$8$$Lambda$2(CashileActivity$8 listener) {
        this.listener = listener;
    }

    public static Runnable lambdaFactory$(CashileActivity$8 listener) {
        return new CashileActivity$8$$Lambda$2(listener);
    }

    public void run() {
        CashileActivity$8._lambda$onAdFailedToLoad$1(this.listener);
    }
}
