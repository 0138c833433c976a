package net.pridedor.sdk.common.ads;

public enum AdStatus {
    IDLE,      // Ad is not loaded.
    LOADING,   // Load ad request is sent.
    LOADED,    // Ad is loaded.
    SHOWING,   // Ad is shown.
    /**
     * Set by onDestroy. Every notify step in PropellerInterstitial ignores events once an ad is in
     * this state.
     */
    DESTROYED;
}
