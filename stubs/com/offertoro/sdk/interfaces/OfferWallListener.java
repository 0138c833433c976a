package com.offertoro.sdk.interfaces;

/** Stand-in for OfferToro's listener of its offer wall. */
public interface OfferWallListener {
    void onOTOfferWallInitSuccess();

    void onOTOfferWallInitFail(String errorMessage);

    void onOTOfferWallOpened();

    void onOTOfferWallCredited(double credits, double totalCredits);

    void onOTOfferWallClosed();
}
