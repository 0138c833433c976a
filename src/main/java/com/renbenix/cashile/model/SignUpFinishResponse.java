package com.renbenix.cashile.model;

/**
 * Answer of POST auth/signup/finish: the session token and user id.
 */
public class SignUpFinishResponse {
    private String token;
    private long id;

    public String getToken() {
        return token;
    }

    public long getId() {
        return id;
    }
}
