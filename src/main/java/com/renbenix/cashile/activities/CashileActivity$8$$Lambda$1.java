package com.renbenix.cashile.activities;

import java.util.List;

/**
 * Posted by onAdLoaded so that showDorviNorNative runs on the handler's thread rather than the
 * thread of the ad callback.
 */
final class CashileActivity$8$$Lambda$1 implements Runnable {
    private final CashileActivity$8 listener;
    private final List list;

    private CashileActivity$8$$Lambda$1(CashileActivity$8 listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    public static Runnable lambdaFactory$(CashileActivity$8 listener, List list) {
        return new CashileActivity$8$$Lambda$1(listener, list);
    }

    public void run() {
        CashileActivity$8._lambda$onAdLoaded$0(this.listener, this.list);
    }
}
