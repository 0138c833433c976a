package com.appnext.core.callbacks;

/** Stand-in for Appnext's callback OnAdClosed. */
public interface OnAdClosed {
    void onAdClosed();
}
