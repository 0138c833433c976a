/*
 * Holds the settings for an interstitial placement: a placement ID, a WebAdListener and a weakly
 * held Activity, created through Builder.build, which rejects a null or empty placement ID.
 */
package com.dorvinor.android.sdk.configs;

import android.app.Activity;

import com.dorvinor.android.sdk.listeners.WebAdListener;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.CreativeType;

import java.lang.ref.WeakReference;

public class DorvinorInterstitialConfig extends DorvinorPlacementConfig {
    private WebAdListener adListener;

    /**
     * Private, so instances only come from Builder.build after its placement ID check.
     */
    private DorvinorInterstitialConfig(Builder b, Activity activity) {
        this.placementId = b.placementId;
        this.adListener = b.adListener;
        // The weak reference keeps the config from holding the Activity alive; getActivity().get()
        // returns null once it is collected.
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public WebAdListener getListener() {
        return adListener;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.INTERSTITIAL;
    }

    public static class Builder {
        private String placementId = null;
        private WebAdListener adListener = null;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setListener(WebAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public DorvinorInterstitialConfig build(Activity activity) {
            // A null or empty placement ID logs an error and returns null, so callers must check
            // the result.
            if (placementId != null && !placementId.isEmpty()) return new DorvinorInterstitialConfig(this, activity);
            else SdkErrorLogger.logE("placementId not found");
            return null;
        }
    }
}
