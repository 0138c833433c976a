package com.appnext.core.callbacks;

/** Stand-in for Appnext's callback OnAdError. */
public interface OnAdError {
    void adError(String error);
}
