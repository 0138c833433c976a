/*
 * Bundles a network name, its token and a compatibility response for sign-in. Values, including
 * null, are stored as passed and are never exposed by accessors.
 */
package com.renbenix.cashile.model;

public class SignInNetworkRequest {
    private String network;
    private String token;
    private String compatibilityResponse;

    public SignInNetworkRequest(String network, String token, String compatibilityResponse) {
        this.network = network;
        this.token = token;
        this.compatibilityResponse = compatibilityResponse;
    }
}
