package com.vungle.publisher;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import standin.StandInActivity;

/**
 * Stand-in for Vungle, an ad network that can't be had here. After init() playAd() opens a screen
 * saying what it stands for (the ad starts); a tap on it is the call to action; closing it is a
 * completed view as long as the time it was on screen, then the end of the ad. Before init() the
 * ad is unavailable.
 */
public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private Context context;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public void playAd(AdConfig config) {
        final EventListener[] current = listeners;
        if (context == null) {
            StandInActivity.post(() -> {
                for (EventListener listener : current) {
                    listener.onAdUnavailable("Vungle is not initialized");
                }
            });
            return;
        }
        StandInActivity.show(context, "Vungle stand-in video (" + config + ")", new StandInActivity.Events() {
            private long start;
            private boolean clicked;

            @Override
            public void shown(Activity screen) {
                start = SystemClock.uptimeMillis();
                for (EventListener listener : current) {
                    listener.onAdStart();
                }
            }

            @Override
            public void submitted(Activity screen, String input) {
                clicked = true;
            }

            @Override
            public void closed() {
                int watched = (int) (SystemClock.uptimeMillis() - start);
                for (EventListener listener : current) {
                    listener.onVideoView(true, watched, watched);
                    listener.onAdEnd(true, clicked);
                }
            }
        });
    }
}
