/*
 * Holds the settings for an offerwall placement: a placement ID, a WebAdListener and a weakly
 * referenced Activity, with a Builder whose build logs an error and returns null when the
 * placement ID is null or empty.
 */
package com.dorvinor.android.sdk.configs;

import android.app.Activity;

import com.dorvinor.android.sdk.listeners.WebAdListener;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.CreativeType;

import java.lang.ref.WeakReference;

public class DorvinorOfferwallConfig extends DorvinorPlacementConfig {

    private WebAdListener adListener;

    public DorvinorOfferwallConfig(Builder b, Activity activity) {
        this.placementId = b.placementId;
        this.adListener = b.adListener;
        // Only a weak reference is kept, so the Activity can be collected while the config lives
        // and getActivity().get() may then return null.
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public WebAdListener getListener() {
        return adListener;
    }

    @Override
    public CreativeType getCreativeType() {
        // The fixed creative type is what tells this config apart from the interstitial one, which
        // holds the same fields.
        return CreativeType.OFFERWALL;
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

        public DorvinorOfferwallConfig build(Activity activity) {
            if (placementId != null && !placementId.isEmpty()) return new DorvinorOfferwallConfig(this, activity);
            else SdkErrorLogger.logE("placementId not found");
            return null;
        }
    }
}
