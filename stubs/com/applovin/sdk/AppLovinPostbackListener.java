package com.applovin.sdk;

/** Stand-in for AppLovin's listener of a postback sent. */
public interface AppLovinPostbackListener {
    void onPostbackSuccess(String postbackUrl);

    void onPostbackFailure(String postbackUrl, int errorCode);
}
