package com.appnext.ads.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;

import standin.StandInActivity;

/**
 * Stand-in for Appnext's rewarded video, an ad network that can't be had here. loadAd() always
 * loads; showAd() opens a screen saying what it stands for and naming the user and postback it
 * rewards; a tap on it is a click, and closing it ends the video (watched to the end), then the
 * ad. Showing before a load is an error.
 */
public class RewardedVideo {

    private final Context context;
    private final String placementId;
    private String postback;
    private String rewardsUserId;
    private String rewardsCustomParameter;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnVideoEnded onVideoEnded;

    public RewardedVideo(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }

    public void setRewardsUserId(String userId) {
        this.rewardsUserId = userId;
    }

    public void setRewardsCustomParameter(String customParameter) {
        this.rewardsCustomParameter = customParameter;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        this.onAdLoaded = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        this.onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        this.onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        this.onAdError = callback;
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        this.onVideoEnded = callback;
    }

    public void loadAd() {
        StandInActivity.post(() -> {
            loaded = true;
            if (onAdLoaded != null) {
                onAdLoaded.adLoaded();
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            if (onAdError != null) {
                onAdError.adError("Ad not ready");
            }
            return;
        }
        loaded = false;
        StandInActivity.show(context, "Appnext stand-in rewarded video " + placementId + "\nfor user "
                + rewardsUserId + " (" + rewardsCustomParameter + "), postback " + postback, new StandInActivity.Events() {
            @Override
            public void submitted(Activity screen, String input) {
                if (onAdClicked != null) {
                    onAdClicked.adClicked();
                }
            }

            @Override
            public void closed() {
                if (onVideoEnded != null) {
                    onVideoEnded.videoEnded();
                }
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        });
    }
}
