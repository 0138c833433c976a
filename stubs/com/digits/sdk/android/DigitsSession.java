package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthToken;

/** Stand-in for a Digits session: the token of the confirmed phone number. */
public class DigitsSession {

    private final TwitterAuthToken authToken;

    DigitsSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
