package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's reasons why a player could not start; the
 * stand-in player always starts.
 */
public enum YouTubeInitializationResult {
}
