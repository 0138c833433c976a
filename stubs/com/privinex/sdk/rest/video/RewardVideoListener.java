package com.privinex.sdk.rest.video;

import android.content.Intent;

/**
 * Stand-in for the Privinex rewarded-video listener (an outside ad service that can't be had
 * here): the callbacks the app implements.
 */
public interface RewardVideoListener {

    /** The video is ready; pass the intent to RewardedVideoActivity.showVideo. */
    void onSuccess(Intent intent);

    void onFailure(int errorCode, String reason);

    void onError(int errorCode, int extra);

    /** The video was watched to its end: the user earns the reward. */
    void onRerwarded();

    void onClosed();
}
