package com.startapp.android.publish.adsCommon;

/** Stand-in for StartApp's listener of a rewarded video. */
public interface VideoListener {
    void onVideoCompleted();
}
