package com.startapp.android.publish.ads.nativead;

/** Stand-in for what a StartApp native ad load asks for: how many ads. */
public class NativeAdPreferences {

    int adsNumber = 1;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    /** The stand-in's ads have no bitmaps to download. */
    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    /** The stand-in's ads have one image, whatever size is asked. */
    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
