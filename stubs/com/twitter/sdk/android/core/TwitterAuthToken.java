package com.twitter.sdk.android.core;

/** Stand-in for a Twitter (OAuth 1.0a) user token and its secret. */
public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
