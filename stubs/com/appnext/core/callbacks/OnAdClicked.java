package com.appnext.core.callbacks;

/** Stand-in for Appnext's callback OnAdClicked. */
public interface OnAdClicked {
    void adClicked();
}
