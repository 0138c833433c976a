package com.offertoro.sdk;

/** Stand-in for OfferToro's settings: the app's id and secret key and the user credited. */
public class OTOfferWallSettings {

    private static final OTOfferWallSettings INSTANCE = new OTOfferWallSettings();

    private String appId;
    private String userId;

    public static OTOfferWallSettings getInstance() {
        return INSTANCE;
    }

    public void configInit(String appId, String secretKey, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    /** The user credited, or null before configInit. */
    public String getUserId() {
        return appId == null ? null : userId;
    }
}
