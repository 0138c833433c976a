/*
 * Describes a promoted campaign: a long campaignId, which reads 0 when unset, and string name, app
 * name, url, image URL, country and cost. cost is text, not a number, and the class has getters
 * only.
 */
package com.renbenix.cashile.model;

public class GeneralPromote {
    private long campaignId;
    private String name;
    private String nameApp;
    private String url;
    private String imageUrl;
    private String country;
    private String cost;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getCost() {
        return cost;
    }
}
