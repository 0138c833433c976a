/*
 * Read-only set of six long totals for views, big views, clicks, videos, installs and surveys,
 * exposed through getters only.
 */
package com.renbenix.cashile.model;

public class TodayCountersResponse {
    private long viewsCountTotal;
    private long bigViewsCountTotal;
    private long clicksCountTotal;
    private long videosCountTotal;
    private long installsCountTotal;
    private long surveysCountTotal;

    /**
     * Leaves every total at 0. With no setters, only the six-argument constructor or reflection
     * can give the fields other values.
     */
    public TodayCountersResponse(){

    }

    /**
     * Arguments must follow the field order: views, big views, clicks, videos, installs, surveys.
     * All six are longs, so a swapped pair still compiles.
     */
    public TodayCountersResponse(long viewsCountTotal, long bigViewsCountTotal, long clicksCountTotal, long videosCountTotal, long installsCountTotal, long surveysCountTotal) {
        this.viewsCountTotal = viewsCountTotal;
        this.bigViewsCountTotal = bigViewsCountTotal;
        this.clicksCountTotal = clicksCountTotal;
        this.videosCountTotal = videosCountTotal;
        this.installsCountTotal = installsCountTotal;
        this.surveysCountTotal = surveysCountTotal;
    }

    public long getViewsCountTotal() {
        return viewsCountTotal;
    }

    public long getBigViewsCountTotal() {
        return bigViewsCountTotal;
    }

    public long getClicksCountTotal() {
        return clicksCountTotal;
    }

    public long getVideosCountTotal() {
        return videosCountTotal;
    }

    public long getInstallsCountTotal() {
        return installsCountTotal;
    }

    public long getSurveysCountTotal() {
        return surveysCountTotal;
    }
}
