/*
 * Declares how device, OS, app and session attributes are gathered as strings and bundled into a
 * BaseAdRequestData for an ad request.
 */
package com.dorvinor.android.sdk.collector;

import android.content.Context;

import com.dorvinor.android.sdk.models.BaseAdRequestData;

public interface BaseAdRequestDataCollector {

    /**
     * Builds the full request record; the getters return the individual fields one by one.
     */
    BaseAdRequestData collect(Context context);

    String getLibrarySdkVersion();

    String getLibrarySdkVersionCode();

    String getDeviceCompany();

    String getDeviceModel();

    String getGoogleAdvertisingId();

    String getOS();

    String getOsVersion();

    String getOsVersionCode();

    String getCarrier();

    String getDeviceLanguage();

    String getDeviceWidth();

    String getDeviceHeight();

    String getBundleId();

    String gmtMinutesOffset();

    String getSessionId();

    String getStartAppDate();

    String getTotalRAMSize();

    String getAvailableRAMSize();

    String getInstalledApp();
}
