/*
 * Holds one native ad offer as built by NativeAdParser: display texts, image and icon references,
 * and the click, impression, close and info URLs. After construction only the image and two
 * impression flags can change. Both flags start false and change only through their setters.
 */
package com.dorvinor.android.sdk.models;

public class NativeAd {

    private String title;
    private String description;
    private String rating;
    private String downloads;
    private String image;
    private String icon;
    private String clickUrl;
    private String impUrl;
    private String closeUrl;
    private String infoUrl;
    /**
     * True once the impression has been recorded as sent; it changes only through
     * setImpressionSend.
     */
    private boolean isImpressionSend;
    /**
     * Marks an impression send as under way, kept apart from isImpressionSend so that pending and
     * done can be told apart.
     */
    private boolean impressionSendInProcessing;

    public NativeAd(String title, String description, String rating, String downloads, String image, String icon, String clickUrl, String impUrl, String closeUrl, String infoUrl) {
        this.title = title;
        this.description = description;
        this.rating = rating;
        this.downloads = downloads;
        this.image = image;
        this.icon = icon;
        this.clickUrl = clickUrl;
        this.impUrl = impUrl;
        this.closeUrl = closeUrl;
        this.infoUrl = infoUrl;
        isImpressionSend = false;
        impressionSendInProcessing = false;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRating() {
        return rating;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public boolean isImpressionSend() {
        return isImpressionSend;
    }

    public void setImpressionSend(boolean impressionSend) {
        isImpressionSend = impressionSend;
    }

    public boolean isImpressionSendInProcessing() {
        return impressionSendInProcessing;
    }

    public void setImpressionSendInProcessing(boolean impressionSendInProcessing) {
        this.impressionSendInProcessing = impressionSendInProcessing;
    }

    /**
     * The only setter for text, so the image reference can be replaced after parsing while every
     * other text field stays as parsed.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
