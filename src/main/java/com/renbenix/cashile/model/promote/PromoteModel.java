package com.renbenix.cashile.model.promote;

/**
 * Immutable after construction. startDate is a long here, while AvailablePromote keeps its dates
 * as strings. totalInstalls may be null.
 */
public class PromoteModel {
    private long campaignId;
    private String name;
    private String nameApp;
    private String url;
    private String country;
    private Integer totalInstalls;
    private long startDate;

    public PromoteModel(long campaignId, String name, String nameApp, String url, String country, Integer totalInstalls, long startDate) {
        this.campaignId = campaignId;
        this.name = name;
        this.nameApp = nameApp;
        this.url = url;
        this.country = country;
        this.totalInstalls = totalInstalls;
        this.startDate = startDate;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getName() {
        return name;
    }

    public String getNameApp() {
        return nameApp;
    }

    public String getUrl() {
        return url;
    }

    public String getCountry() {
        return country;
    }

    public Integer getTotalInstalls() {
        return totalInstalls;
    }

    public long getStartDate() {
        return startDate;
    }
}
