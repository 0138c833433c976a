package com.appodeal.ads;

/** Stand-in for Appodeal's callbacks of rewarded videos. */
public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded();

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(int amount, String name);

    void onRewardedVideoClosed(boolean finished);
}
