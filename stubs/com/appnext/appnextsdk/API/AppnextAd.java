package com.appnext.appnextsdk.API;

/** Stand-in for one Appnext native ad: its title and image address. */
public class AppnextAd {

    private final String adTitle;
    private final String imageURL;

    public AppnextAd(String adTitle, String imageURL) {
        this.adTitle = adTitle;
        this.imageURL = imageURL;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getImageURL() {
        return imageURL;
    }
}
