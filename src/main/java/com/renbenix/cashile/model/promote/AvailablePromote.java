package com.renbenix.cashile.model.promote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so it can be passed in Intents and Bundles. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
public class AvailablePromote implements Parcelable {
    private long campaignId;
    private String nameApp;
    private String status;
    private String url;
    private String imageUrl;
    private String name;
    private String country;
    private String price;
    private int totalInstalls;
    private int currentInstalls;
    private String startDate;
    private String endDate;

    /**
     * Parameter order differs from field order: name comes before url, and currentInstalls before
     * totalInstalls. This constructor leaves nameApp and price null.
     */
    public AvailablePromote(long campaignId, String name, String url, String imageUrl, String status, int currentInstalls, int totalInstalls, String startDate, String endDate, String country) {
        this.campaignId = campaignId;
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
        this.status = status;
        this.currentInstalls = currentInstalls;
        this.totalInstalls = totalInstalls;
        this.startDate = startDate;
        this.endDate = endDate;
        this.country = country;
    }

    /**
     * Leaves name, status, country, price and the dates null, and both install counts 0.
     */
    public AvailablePromote(long campaignId, String nameApp, String url, String imageUrl){
        this.campaignId = campaignId;
        this.nameApp = nameApp;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public AvailablePromote(){

    }

    /**
     * The order must match writeToParcel: long, name, nameApp, status, url, imageUrl, country,
     * price, totalInstalls, currentInstalls, startDate, endDate. Any change to one side must be
     * made to the other.
     */
    protected AvailablePromote(Parcel in) {
        campaignId = in.readLong();
        name = in.readString();
        nameApp = in.readString();
        status = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        country = in.readString();
        price = in.readString();
        totalInstalls = in.readInt();
        currentInstalls = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here, because Parcel writes and reads them back as null.
        dest.writeLong(campaignId);
        dest.writeString(name);
        dest.writeString(nameApp);
        dest.writeString(status);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(country);
        dest.writeString(price);
        dest.writeInt(totalInstalls);
        dest.writeInt(currentInstalls);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<AvailablePromote> CREATOR = new Creator<AvailablePromote>() {
        @Override
        public AvailablePromote createFromParcel(Parcel in) {
            return new AvailablePromote(in);
        }

        @Override
        public AvailablePromote[] newArray(int size) {
            return new AvailablePromote[size];
        }
    };

    public long getCampaignId() {
        return campaignId;
    }

    public String getName() {
        return name;
    }

    public String getNameApp() {
        return nameApp;
    }

    public String getStatus() {
        return status;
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

    public String getPrice() {
        return price;
    }

    public int getTotalInstalls() {
        return totalInstalls;
    }

    public int getCurrentInstalls() {
        return currentInstalls;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
