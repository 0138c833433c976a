package com.appnext.core.callbacks;

/** Stand-in for Appnext's callback OnAdLoaded. */
public interface OnAdLoaded {
    void adLoaded();
}
