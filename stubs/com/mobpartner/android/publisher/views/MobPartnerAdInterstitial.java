package com.mobpartner.android.publisher.views;

import android.app.Activity;

/**
 * Stand-in for MobPartner's interstitial, an ad network that can't be had here. The app only
 * makes it and sets its listener (it never loads one), so the stand-in holds just those.
 */
public class MobPartnerAdInterstitial {

    private final String poolId;
    private MobPartnerAdListener listener;

    public MobPartnerAdInterstitial(Activity activity, String poolId) {
        this.poolId = poolId;
    }

    public void setMobPartnerAdListener(MobPartnerAdListener listener) {
        this.listener = listener;
    }
}
