package com.apptracker.android.nativead;

/** Stand-in for the size that AppTracker (Leadbolt) native ads are asked for. */
public class ATNativeAdOptions {

    int width;
    int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
