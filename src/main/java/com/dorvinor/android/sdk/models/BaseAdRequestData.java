/*
 * Plain holder for the device, app and session values that go with an ad request. Every value is a
 * public, mutable String, including numeric ones such as screen size, RAM size and GMT offset.
 */
package com.dorvinor.android.sdk.models;

public class BaseAdRequestData {

    public String deviceCompany;
    public String deviceModel;
    public String advertisingId;
    public String os;
    public String osVersion;
    public String osVersionCode;
    public String sdkVersion;
    public String carrier;
    public String deviceLanguage;
    public String screenWidth;
    public String screenHeight;
    public String bundleId;
    public String gmtMinutesOffset;
    public String sessionId;
    public String appStartTime;
    public String totalRAMSize;
    public String availableRAMSize;

    /**
     * Copies each of the seventeen arguments into the field of the same name with no checks, so
     * null or empty values are stored as given. All parameters are Strings, so callers must keep
     * this exact order; a swapped pair still compiles.
     */
    public BaseAdRequestData(String deviceCompany, String deviceModel, String advertisingId,
                             String os, String osVersion, String osVersionCode, String sdkVersion,
                             String carrier, String deviceLanguage, String screenWidth,
                             String screenHeight, String bundleId, String gmtMinutesOffset,
                             String sessionId, String appStartTime, String totalRAMSize, String availableRAMSize) {
        this.deviceCompany = deviceCompany;
        this.deviceModel = deviceModel;
        this.advertisingId = advertisingId;
        this.os = os;
        this.osVersion = osVersion;
        this.osVersionCode = osVersionCode;
        this.sdkVersion = sdkVersion;
        this.carrier = carrier;
        this.deviceLanguage = deviceLanguage;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bundleId = bundleId;
        this.gmtMinutesOffset = gmtMinutesOffset;
        this.sessionId = sessionId;
        this.appStartTime = appStartTime;
        this.totalRAMSize = totalRAMSize;
        this.availableRAMSize = availableRAMSize;
    }
}
