/*
 * Holds two ints, facebook and twitter, set once by the constructor in that order and read through
 * getters.
 */
package com.renbenix.cashile.model;

public class NetworkModel {
    private int facebook;
    private int twitter;

    public NetworkModel(int facebook, int twitter) {
        this.facebook = facebook;
        this.twitter = twitter;
    }

    public int getFacebook() {
        return facebook;
    }

    public int getTwitter() {
        return twitter;
    }
}
