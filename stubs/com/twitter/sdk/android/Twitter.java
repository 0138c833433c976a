package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit of Fabric, made with the app's Twitter key and secret; the login
 * stand-in (TwitterAuthClient) and Digits' signing are handed what they need directly.
 */
public class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}
