/*
 * Holds seven totals named after the counters in CountersData but typed as String rather than
 * long, so a caller that needs numbers must parse them and handle null or non-numeric text.
 * Nothing in the class assigns the fields; each getter returns its field as is.
 */
package com.renbenix.cashile.model;

public class CountersResponse {
    private String viewsCountTotal;
    private String bigViewsCountTotal;
    private String clicksCountTotal;
    private String videosCountTotal;
    private String installsCountTotal;
    private String surveysCountTotal;
    private String lockscreenViews;

    public String getViewsCountTotal() {
        return viewsCountTotal;
    }

    public String getBigViewsCountTotal() {
        return bigViewsCountTotal;
    }

    public String getClicksCountTotal() {
        return clicksCountTotal;
    }

    public String getVideosCountTotal() {
        return videosCountTotal;
    }

    public String getInstallsCountTotal() {
        return installsCountTotal;
    }

    public String getSurveysCountTotal() {
        return surveysCountTotal;
    }

    public String getLockscreenViews() {
        return lockscreenViews;
    }
}
