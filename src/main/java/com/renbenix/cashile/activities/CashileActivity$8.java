/*
 * Receives native ad load results for a CashileActivity and moves the handling onto the activity's
 * handler. onAdLoaded and onAdFailedToLoad each post a Runnable that calls back into the static
 * helpers here. A loaded list goes to showDorviNorNative, while a failure shows the fetching label
 * and hides the banner layout.
 */
package com.renbenix.cashile.activities;

import android.view.View;

import com.dorvinor.android.sdk.listeners.BaseNativeAdListener;
import com.dorvinor.android.sdk.models.NativeAd;

import java.util.List;

class CashileActivity$8 extends BaseNativeAdListener {
    final CashileActivity activity;

    CashileActivity$8(CashileActivity cashileActivity) {
        this.activity = cashileActivity;
    }

    static void _lambda$onAdLoaded$0(CashileActivity$8 listener, List list) {
        listener.activity.showDorviNorNative(list);
    }

    static void _lambda$onAdFailedToLoad$1(CashileActivity$8 listener) {
        // Either view may be null, so each one is checked before its visibility changes, and a
        // null view is skipped.
        if (listener.activity.mFetchingLabel != null) {
            listener.activity.mFetchingLabel.setVisibility(View.VISIBLE);
        }
        if (listener.activity.mBannerReadyLayout != null) {
            // INVISIBLE rather than GONE keeps the banner's space in the layout, so the
            // surrounding views do not shift.
            listener.activity.mBannerReadyLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onAdLoaded(List<NativeAd> list) {
        // Posting returns at once, and showDorviNorNative runs later when the handler processes
        // the Runnable. The list reference is handed over unchanged.
        this.activity.handler.post(CashileActivity$8$$Lambda$1.lambdaFactory$(this, list));
    }

    public void onAdFailedToLoad() {
        this.activity.handler.post(CashileActivity$8$$Lambda$2.lambdaFactory$(this));
    }
}
