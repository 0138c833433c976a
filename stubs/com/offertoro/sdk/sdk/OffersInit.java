package com.offertoro.sdk.sdk;

import android.app.Activity;

import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.interfaces.OfferWallListener;

import standin.StandInActivity;

/**
 * Stand-in for the OfferToro offer wall, which can't be had here. Once configured, showOfferWall()
 * opens a screen saying what it stands for and for which user; each tap on it completes one offer,
 * credited 1 (with the total so far); closing it closes the wall. Unconfigured, the wall fails to
 * start. The listener, which the app may set after asking for the wall, hears all this on the
 * main thread.
 */
public class OffersInit {

    private static final OffersInit INSTANCE = new OffersInit();

    private OfferWallListener listener;
    private double totalCredits;

    public static OffersInit getInstance() {
        return INSTANCE;
    }

    public void setOfferWallListener(OfferWallListener listener) {
        this.listener = listener;
    }

    public void showOfferWall(Activity activity) {
        String userId = OTOfferWallSettings.getInstance().getUserId();
        if (userId == null) {
            StandInActivity.post(() -> listener.onOTOfferWallInitFail("OfferToro is not configured"));
            return;
        }
        StandInActivity.post(() -> listener.onOTOfferWallInitSuccess());
        StandInActivity.show(activity, "OfferToro stand-in offer wall for user " + userId
                + "\n(tap to complete an offer)", new StandInActivity.Events() {
            @Override
            public void shown(Activity screen) {
                listener.onOTOfferWallOpened();
            }

            @Override
            public void submitted(Activity screen, String input) {
                totalCredits += 1;
                listener.onOTOfferWallCredited(1, totalCredits);
            }

            @Override
            public void closed() {
                listener.onOTOfferWallClosed();
            }
        });
    }
}
