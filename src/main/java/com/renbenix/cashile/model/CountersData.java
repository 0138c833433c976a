/*
 * Bundles seven long counters, a float rate and three strings (platform, deviceId, imei). Values
 * are set once in the constructor, and the class has no getters or setters.
 */
package com.renbenix.cashile.model;

public class CountersData {
    private long viewsCount;
    private long bigViewsCount;
    private long clicksCount;
    private long videosCount;
    private long installsCount;
    private long surveysCount;
    private long lockscreenViewsCount;
    private float rate;
    private String platform;
    private String deviceId;
    private String imei;

    /**
     * The seven counters are all long and the last three all String, so order matters: swapping
     * clicksCount and videosCount, for example, compiles but stores each in the other's field.
     */
    public CountersData(long viewsCount,
                        long bigViewsCount,
                        long clicksCount,
                        long videosCount,
                        long installsCount,
                        long surveysCount,
                        long lockscreenViewsCount,
                        float rate,
                        String platform,
                        String deviceId,
                        String imei) {
        this.viewsCount = viewsCount;
        this.bigViewsCount = bigViewsCount;
        this.clicksCount = clicksCount;
        this.videosCount = videosCount;
        this.installsCount = installsCount;
        this.surveysCount = surveysCount;
        this.lockscreenViewsCount = lockscreenViewsCount;
        this.rate = rate;
        this.platform = platform;
        this.deviceId = deviceId;
        this.imei = imei;
    }
}
