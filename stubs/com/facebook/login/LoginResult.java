package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the result of a Facebook login. */
public class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
