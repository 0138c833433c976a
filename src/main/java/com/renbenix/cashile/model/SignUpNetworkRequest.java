/*
 * Holds a network name and a token, set once by the constructor, with no accessors.
 */
package com.renbenix.cashile.model;

public class SignUpNetworkRequest {
    private String network;
    private String token;

    public SignUpNetworkRequest(String network, String token) {
        this.network = network;
        this.token = token;
    }
}
