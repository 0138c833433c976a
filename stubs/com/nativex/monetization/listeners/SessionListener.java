package com.nativex.monetization.listeners;

/** Stand-in for NativeX's listener of a session start. */
public interface SessionListener {
    void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String message);
}
