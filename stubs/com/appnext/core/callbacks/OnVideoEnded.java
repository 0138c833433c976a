package com.appnext.core.callbacks;

/** Stand-in for Appnext's callback OnVideoEnded. */
public interface OnVideoEnded {
    void videoEnded();
}
