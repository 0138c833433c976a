package com.renbenix.cashile.model;

/**
 * Holds a single token string, read-only; unset, it reads as null.
 */
public class CompatibilityToken {
    private String token;

    public String getToken() {
        return token;
    }
}
