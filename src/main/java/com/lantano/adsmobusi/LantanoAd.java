package com.lantano.adsmobusi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * A full-screen Lantano ad: {@link #load} fetches an ad of the zone from the ad server and shows
 * it in {@link LantanoAdActivity}; the listener, the ad server (events) and the ad's tracking URLs
 * (pings) hear what happens to it.
 */

public class LantanoAd {

    /** The ad whose screen is up; {@link LantanoAdActivity} reports to it. */
    static LantanoAd showing;

    private final Context context;
    private String zoneId;
    private LantanoAdListener listener;
    AdInfo adInfo;

    public LantanoAd(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public void setZoneId(@NonNull String zoneId) {
        this.zoneId = zoneId;
    }

    public void setListener(@NonNull LantanoAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad of the zone and opens its screen once it is there. */
    public void load(@NonNull String zoneId) {
        setZoneId(zoneId);
        LantanoAdLog.d("Loading an ad for zone " + zoneId);
        new AdInfoLoader(context, zoneId, new AdLoadCallback() {
            @Override
            public void onAdsLoaded(AdInfo[] ads) {
                if (ads.length == 0) {
                    listener.onAdReceiveFailed("No ad for zone " + zoneId);
                    return;
                }
                adInfo = ads[0];
                listener.onAdsLoaded(adInfo.type, zoneId);
                showing = LantanoAd.this;
                context.startActivity(new Intent(context, LantanoAdActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onAdsFailed() {
                listener.onAdReceiveFailed("No answer from the ad server for zone " + zoneId);
            }
        }).execute();
    }

    void opened() {
        listener.onAdScreenOpened(adInfo.type);
        track("impression");
    }

    void clicked(Activity screen) {
        listener.onAdScreenClicked(adInfo.type);
        track("click");
        if (!adInfo.targetUrl.isEmpty()) {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.targetUrl)));
        }
    }

    void completed() {
        track("complete");
    }

    void failed(String reason) {
        listener.onAdError(adInfo.type, reason);
        track("error");
    }

    void closed() {
        showing = null;
        listener.onAdScreenClosed(adInfo.type);
        track("close");
    }

    /** Reports an event of the shown ad to the ad server and pings the ad's tracking URL for it. */
    private void track(String event) {
        LantanoAdLog.d("Ad " + adInfo.id + ": " + event);
        new EventReporter(event, adInfo.id).execute();
        new UrlPinger(adInfo.trackingUrl(event)).execute();
    }
}
