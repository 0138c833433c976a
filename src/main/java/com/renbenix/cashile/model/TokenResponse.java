/*
 * Getter-only result holding a token, an id, a message, a platform version and a finishedSignUp
 * long. With no constructor or setters, the fields keep their defaults (0 or null) unless filled
 * by reflection.
 */
package com.renbenix.cashile.model;

public class TokenResponse {
    private long finishedSignUp;

    private long id;

    private String message;

    private int platformVersion;

    private String token;

    public String getToken() {
        return token;
    }

    public long getFinishedSignUp() {
        return finishedSignUp;
    }

    public String getMessage() {
        return message;
    }

    public long getId() {
        return id;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }
}
