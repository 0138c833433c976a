package com.google.android.youtube.player;

/** Stand-in for the YouTube Android Player API's player. */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void pause();

    /** What gives players: the player fragment. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
