/*
 * Holds the settings for a video placement: a placement ID, an EventAdListener, a weak Activity
 * reference and an autoplay flag. Builder.build returns the config only when the placement ID is
 * non-null and non-empty; otherwise it logs an error and returns null.
 */
package com.dorvinor.android.sdk.configs;

import android.app.Activity;

import com.dorvinor.android.sdk.listeners.EventAdListener;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.CreativeType;

import java.lang.ref.WeakReference;

public class DorvinorVideoConfig extends DorvinorPlacementConfig {

    private EventAdListener adListener;
    private boolean isAutoplay;

    @Override
    public EventAdListener getListener() {
        return adListener;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.VIDEO;
    }

    public boolean isAutoplay() {
        return isAutoplay;
    }

    public DorvinorVideoConfig(Builder b, Activity activity) {
        this.placementId = b.placementId;
        this.adListener = b.adListener;
        // A weak reference, so the config does not keep the Activity alive and get() may later
        // return null.
        this.activity = new WeakReference<>(activity);
        this.isAutoplay = b.isAutoplay;
    }

    public static class Builder {
        /**
         * Autoplay is on unless setAutoplayMode(false) is called before build.
         */
        private boolean isAutoplay = true;
        private String placementId = null;
        private EventAdListener adListener = null;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setListener(EventAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setAutoplayMode(boolean autoplayMode) {
            this.isAutoplay = autoplayMode;
            return this;
        }

        public DorvinorVideoConfig build(Activity activity) {
            // The constructor copies the builder's values at this point, so later setter calls on
            // the same Builder do not change an existing config.
            if (placementId != null && !placementId.isEmpty()) return new DorvinorVideoConfig(this, activity);
            else SdkErrorLogger.logE("placementId not found");
            return null;
        }
    }
}
