/*
 * Holds the settings for a native ad placement, a placement ID and a NativeAdListener, built
 * through Builder, which logs an error and returns null when the placement ID is null or empty.
 */
package com.dorvinor.android.sdk.configs;

import com.dorvinor.android.sdk.listeners.NativeAdListener;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.CreativeType;

public class DorvinorNativeAdConfig extends DorvinorPlacementConfig {

    private NativeAdListener adListener;

    /**
     * No Activity is stored, so the inherited getActivity returns null for this type.
     */
    private DorvinorNativeAdConfig(Builder b) {
        this.placementId = b.placementId;
        this.adListener = b.adListener;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.NATIVE;
    }

    @Override
    public NativeAdListener getListener() {
        // Covariant override of the base method that returns EventAdListener, so NativeAdListener
        // must be a subtype of it.
        return adListener;
    }

    public static class Builder {
        private String placementId = null;
        private NativeAdListener adListener = null;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public DorvinorNativeAdConfig build() {
            if (placementId != null && !placementId.isEmpty()) return new DorvinorNativeAdConfig(this);
            else SdkErrorLogger.logE("placementId not found");
            return null;
        }
    }
}
