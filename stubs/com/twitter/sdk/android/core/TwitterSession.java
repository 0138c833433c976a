package com.twitter.sdk.android.core;

/** Stand-in for a signed-in Twitter user's session: the user's id. */
public class TwitterSession {

    private final long id;

    public TwitterSession(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
