package com.lantano.adsmobusi;

import android.support.annotation.NonNull;

/**
 * What happens to a {@link LantanoAd}, told on the main thread.
 */

public interface LantanoAdListener {

    /** An ad arrived; its screen opens next. The string is the zone id. */
    void onAdsLoaded(@NonNull LantanoAdType type, @NonNull String zoneId);

    void onAdReceiveFailed(@NonNull String reason);

    void onAdBannerShowed();

    void onAdBannerClosed();

    void onAdBannerClicked();

    void onAdScreenClicked(@NonNull LantanoAdType type);

    void onAdScreenClosed(@NonNull LantanoAdType type);

    void onAdScreenOpened(@NonNull LantanoAdType type);

    /** The ad could not be played; its screen closes. */
    void onAdError(@NonNull LantanoAdType type, @NonNull String reason);
}
