package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import standin.StandInActivity;

/**
 * Stand-in for StartApp's full-screen ad, an ad network that can't be had here. loadAd() always
 * loads; showAd() opens a screen saying what it stands for, and a rewarded video counts as watched
 * to the end when the user closes that screen.
 */
public class StartAppAd extends Ad {

    public enum AdMode {
        REWARDED_VIDEO
    }

    private final Context context;
    private VideoListener videoListener;
    private AdMode mode;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        this.mode = mode;
        StandInActivity.post(() -> listener.onReceiveAd(this));
    }

    /** Shows the loaded ad; before a load there is none to show. */
    public void showAd() {
        if (mode == null) {
            return;
        }
        StandInActivity.show(context, "StartApp stand-in " + mode, new StandInActivity.Events() {
            @Override
            public void closed() {
                if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }
        });
    }
}
